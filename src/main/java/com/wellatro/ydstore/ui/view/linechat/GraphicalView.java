/*
 * View that hands its whole area and one reused Paint to a LineChart on every draw.
 */
package com.wellatro.ydstore.ui.view.linechat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.wellatro.ydstore.ui.view.linechat.chart.LineChart;

/**
 * 显示折线图的 View，大小由父布局给定
 */
public class GraphicalView extends View {
    private LineChart mChart;
    private Paint mPaint = new Paint();

    public GraphicalView(Context context, LineChart chart) {
        super(context);
        mChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read at each draw, so the chart refits after resizing; the chart must be
        // non-null.
        mChart.draw(canvas, getWidth(), getHeight(), mPaint);
    }
}
