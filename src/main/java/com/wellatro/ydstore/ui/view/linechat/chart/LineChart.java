/*
 * Draws a line chart onto a canvas in one pass. draw first works out the plot rectangle from the
 * renderer's margins and label sizes, then calcRange finds the data range; both go into fields
 * that toScreenX and toScreenY read, so both must be set before any point is mapped. Axes and
 * labels come next, then each series in dataset order, styled by the renderer at the same index.
 */
package com.wellatro.ydstore.ui.view.linechat.chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.wellatro.ydstore.ui.view.linechat.model.XYMultipleSeriesDataset;
import com.wellatro.ydstore.ui.view.linechat.model.XYSeries;
import com.wellatro.ydstore.ui.view.linechat.renderer.XYMultipleSeriesRenderer;
import com.wellatro.ydstore.ui.view.linechat.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 折线图：坐标轴、X/Y 标签、每条数据一条折线
 */
public class LineChart {
    private XYMultipleSeriesDataset mDataset;
    private XYMultipleSeriesRenderer mRenderer;
    /**
     * Drops trailing zeros: 2.0 prints as 2, 0.25 as 0.25.
     */
    private DecimalFormat mFormat = new DecimalFormat("0.##");

    //图区（坐标轴围成的区域）和数值范围，每次 draw 时算出
    private float mLeft, mTop, mRight, mBottom;
    private double mMinX, mMaxX, mMinY, mMaxY;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    /**
     * 在 canvas 的 (0, 0, width, height) 内画出整张图
     */
    public void draw(Canvas canvas, int width, int height, Paint paint) {
        int[] margins = mRenderer.getMargins();
        float textSize = mRenderer.getLabelsTextSize();
        //边距之内，底部再留出 X 标签，顶部留出半行给最上面的 Y 标签
        mLeft = margins[1];
        mRight = width - margins[3];
        mTop = margins[0] + textSize / 2;
        // With default margins, 10px text and no X padding, a 300x200 canvas gives left 30, right
        // 280, top 25, bottom 180.
        mBottom = height - margins[2] - mRenderer.getXLabelsPadding() - textSize;
        // Too small a canvas draws nothing.
        if (mRight <= mLeft || mBottom <= mTop) {
            return;
        }
        calcRange();

        // The paint is shared with the view, so every setting is rebuilt from a reset.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(mRenderer.getLabelsColor());
        paint.setTextSize(textSize);
        paint.setTypeface(mRenderer.getTextTypeface());
        canvas.drawLine(mLeft, mTop, mLeft, mBottom, paint);//Y 轴
        canvas.drawLine(mLeft, mBottom, mRight, mBottom, paint);//X 轴
        drawYLabels(canvas, paint);
        drawXLabels(canvas, paint, textSize);

        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            // The renderer needs at least as many series renderers as the dataset has series;
            // later series paint over earlier ones.
            drawSeries(canvas, paint, mDataset.getSeriesAt(i), mRenderer.getSeriesRendererAt(i));
        }
    }

    /**
     * 数值范围取自全部数据
     */
    private void calcRange() {
        mMinX = Double.MAX_VALUE;
        mMaxX = -Double.MAX_VALUE;
        mMinY = Double.MAX_VALUE;
        mMaxY = -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            for (int k = 0; k < series.getItemCount(); k++) {
                mMinX = Math.min(mMinX, series.getX(k));
                mMaxX = Math.max(mMaxX, series.getX(k));
                mMinY = Math.min(mMinY, series.getY(k));
                mMaxY = Math.max(mMaxY, series.getY(k));
            }
        }
        if (mMinX > mMaxX) {//没有数据
            mMinX = 0;
            mMaxX = 1;
            mMinY = 0;
            mMaxY = 1;
        }
        if (mMinX == mMaxX) {//只有一个点，放在中间
            mMinX -= 1;
            mMaxX += 1;
        }
        // A flat line gets a range of 1 above it, so it lies on the X axis; together these steps
        // keep both divisors in the mapping nonzero.
        if (mMinY == mMaxY) {
            mMaxY = mMinY + 1;
        }
    }

    private float toScreenX(double x) {
        return mLeft + (float) ((x - mMinX) / (mMaxX - mMinX) * (mRight - mLeft));
    }

    private float toScreenY(double y) {
        // Screen y grows downward, so mMinY maps to mBottom and mMaxY to mTop.
        return mBottom - (float) ((y - mMinY) / (mMaxY - mMinY) * (mBottom - mTop));
    }

    /**
     * Y 标签取整齐的间隔（1、2、5 乘 10 的幂），个数约为 getYLabels()
     */
    private void drawYLabels(Canvas canvas, Paint paint) {
        // Max with 1 guards against a zero or negative label count.
        double raw = (mMaxY - mMinY) / Math.max(1, mRenderer.getYLabels());
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        // Example: range 0 to 37 with 5 labels gives raw 7.4, magnitude 1, step 10, labels 0, 10,
        // 20, 30; the empty range 0 to 1 gives step 0.2 and six labels.
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;

        paint.setTextAlign(mRenderer.getYLabelsAlign());
        float x = mLeft - mRenderer.getYLabelsPadding();
        // The 1e-9 slack keeps multiples that land a hair outside the range through floating-point
        // error.
        long first = (long) Math.ceil(mMinY / step - 1e-9);
        long last = (long) Math.floor(mMaxY / step + 1e-9);
        for (long k = first; k <= last; k++) {
            double value = k * step;
            // Text is anchored at mLeft minus the padding with the renderer's alignment, and its
            // baseline sits above the tick by the vertical padding.
            canvas.drawText(mFormat.format(value), x, toScreenY(value) - mRenderer.getYLabelsVerticalPadding(), paint);
        }
    }

    private void drawXLabels(Canvas canvas, Paint paint, float textSize) {
        paint.setTextAlign(Paint.Align.CENTER);
        // This baseline, height minus the bottom margin, falls inside the strip that draw reserved
        // below the axis.
        float y = mBottom + mRenderer.getXLabelsPadding() + textSize;
        for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
            // Only labels within the X range are drawn, in ascending key order.
            if (label.getKey() >= mMinX && label.getKey() <= mMaxX) {
                canvas.drawText(label.getValue(), toScreenX(label.getKey()), y, paint);
            }
        }
    }

    private void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer renderer) {
        int count = series.getItemCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        // Points are joined in the order stored, not sorted by x.
        for (int k = 0; k < count; k++) {
            float x = toScreenX(series.getX(k));
            float y = toScreenY(series.getY(k));
            if (k == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }

        //折线与 X 轴之间的填充，颜色从顶端渐变到底端
        if (renderer.isFillOutsideLine()) {
            // The fill follows the line, then drops to the axis at the last and first points.
            Path area = new Path(line);
            area.lineTo(toScreenX(series.getX(count - 1)), mBottom);
            area.lineTo(toScreenX(series.getX(0)), mBottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            // Gradients run over the whole plot height, so a color marks a screen height rather
            // than a place on the series.
            paint.setShader(new LinearGradient(0, mTop, 0, mBottom, renderer.getGradientAreaStartColor(),
                    renderer.getGradientAreaStopColor(), Shader.TileMode.CLAMP));
            canvas.drawPath(area, paint);
        }

        //折线，颜色从图区顶端渐变到底端
        paint.setShader(new LinearGradient(0, mTop, 0, mBottom, renderer.getGradientStartColor(),
                renderer.getGradientStopColor(), Shader.TileMode.CLAMP));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(renderer.getLineWidth());
        canvas.drawPath(line, paint);

        //实心圆点
        paint.setStyle(Paint.Style.FILL);
        // Dots reuse the line's gradient shader, with the renderer's point size as radius.
        for (int k = 0; k < count; k++) {
            canvas.drawCircle(toScreenX(series.getX(k)), toScreenY(series.getY(k)), mRenderer.getPointSize(), paint);
        }
        // Keeps the shader from carrying over to whatever next uses this paint.
        paint.setShader(null);
    }
}
