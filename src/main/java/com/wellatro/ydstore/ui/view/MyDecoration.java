/*
 * Draws a thin horizontal line under every item of a vertical RecyclerView: getItemOffsets
 * reserves the line's height below each item, and onDraw paints a rectangle of that height in the
 * reserved space.
 */
package com.wellatro.ydstore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线（竖直列表：每项下方画横线）
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mDividerSize;

    /**
     * @param orientation 列表方向，只用竖直列表 VERTICAL_LIST(1)
     */
    public MyDecoration(Context context, int orientation) {
        // Half a dp, never below 1px: density 3 gives 1, density 4 gives 2.
        mDividerSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFE5E5E5);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        // Lines span the list's width inside its padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line under a child while it animates.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            final int bottom = top + mDividerSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item also gets the space.
        outRect.set(0, 0, 0, mDividerSize);
    }
}
