/*
 * Adjusts drag handling for a quick adapter's list so that a picked-up row turns slightly
 * transparent and raised, then returns to normal when released. The last picked-up holder is kept
 * in vh, because the deselect event arrives with a null holder and the row must still be restored.
 */
package com.wellatro.ydstore.ui.adapter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * 拖拽回调
 */
public class ClassifyEditorDragCallback extends ItemDragAndSwipeCallback {
    private RecyclerView.ViewHolder vh;

    public ClassifyEditorDragCallback(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A non-null holder means a row was just picked up. It gets alpha 0.9, and on API 21 and
        // above an elevation and translation Z of 10.
        if (viewHolder != null) {
            vh = viewHolder;
            vh.itemView.setScaleX(1f);
            vh.itemView.setScaleY(1f);
            vh.itemView.setAlpha(0.9f);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vh.itemView.setElevation(10f);
                vh.itemView.setTranslationZ(10f);
            }
        }

        // A null holder ends the selection, and the saved row goes back to full opacity and zero
        // elevation.
        if (viewHolder == null && vh != null) {
            vh.itemView.setScaleX(1f);
            vh.itemView.setScaleY(1f);
            vh.itemView.setAlpha(1f);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vh.itemView.setElevation(0f);
                vh.itemView.setTranslationZ(0f);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the same defaults on the holder passed in, which covers the case where it
        // differs from vh.
        if (viewHolder != null) {
            vh = viewHolder;
            vh.itemView.setScaleX(1f);
            vh.itemView.setScaleY(1f);
            vh.itemView.setAlpha(1f);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                vh.itemView.setElevation(0f);
                vh.itemView.setTranslationZ(0f);
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always returns true without calling the superclass, so a drag over any target row is
        // accepted whatever its type.
        return true;
    }

}
