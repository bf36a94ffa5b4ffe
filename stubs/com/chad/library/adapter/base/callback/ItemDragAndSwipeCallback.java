// Stand-in for BaseRecyclerViewAdapterHelper com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback (members the app calls or overrides).
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * ItemTouchHelper callback that drags the items of a {@link BaseQuickAdapter} up and down and
 * moves them in the adapter's data. No swipe; the adapter starts drags from its handle view
 * ({@link BaseQuickAdapter#enableDragItem}).
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseQuickAdapter<?> adapter;

    public ItemDragAndSwipeCallback(BaseQuickAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is fixed to up and down and swipe is off here; the library's callback takes its
        // drag and swipe flags from fields the app can set.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        adapter.onItemDragMoving(fromPos, toPos);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Swiping does nothing in this stub; the library's callback hands a swiped item to the
     * adapter.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
