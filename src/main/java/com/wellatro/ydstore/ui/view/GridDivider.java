/*
 * Adds an 8dp gap between neighbouring RecyclerView grid cells, both across and down, and none at
 * the outer edges.
 */
package com.wellatro.ydstore.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距，各列等宽
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public GridDivider(Context context) {
        // 8dp rounded to pixels, e.g. density 2 gives 16.
        mSpacing = (int) (context.getResources().getDisplayMetrics().density * 8 + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets.
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Assumes each item fills one span.
        int column = position % spanCount;
        //左右间距按列分摊，保证各列宽度一致
        outRect.left = column * mSpacing / spanCount;
        // Each right offset plus the next column's left offset always equals mSpacing; with 3
        // spans and 16px, columns get left/right 0/11, 5/6 and 10/0.
        outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
        outRect.top = position >= spanCount ? mSpacing : 0;
        outRect.bottom = 0;
    }
}
