/*
 * Adds to the channel move callbacks one that receives the holder whose drag should start.
 */
package com.wellatro.ydstore.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {

    /**
     * 我的频道开启拖拽事件
     */
    void onStarDrag(BaseViewHolder baseViewHolder);
}
