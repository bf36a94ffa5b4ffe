/*
 * Callbacks for a tap and a long press on a list item, given its view and position.
 */
package com.wellatro.ydstore.imageselect.listener;

import android.view.View;

public interface OnRecyclerViewClickListener {

    void onItemClick( View view, int position);

    void onItemLongClick(View view, int position);
}
