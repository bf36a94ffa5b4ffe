/*
 * Holds the chart-wide drawing settings that LineChart reads on every draw, plus one
 * XYSeriesRenderer per series in the same order as the dataset. Values are plain fields with
 * defaults, so a change shows at the next redraw.
 */
package com.wellatro.ydstore.ui.view.linechat.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 整张折线图的画法：边距、坐标轴标签，以及每条折线的 XYSeriesRenderer
 */
public class XYMultipleSeriesRenderer {
    /**
     * TreeMap keeps labels sorted by X; adding the same X again replaces its text.
     */
    private Map<Double, String> mXTextLabels = new TreeMap<>();
    private List<XYSeriesRenderer> mSeriesRenderers = new ArrayList<>();
    private float mPointSize = 3f;
    private int mYLabels = 5;
    private Typeface mTextTypeface = Typeface.DEFAULT;
    /**
     * RIGHT with LineChart's x position makes Y labels end just left of the axis, less the
     * padding.
     */
    private Paint.Align mYLabelsAlign = Paint.Align.RIGHT;
    private float mYLabelsPadding;
    private float mXLabelsPadding;
    private float mYLabelsVerticalPadding;
    private int mLabelsColor = Color.GRAY;
    /**
     * Used both as the label font size and as the height LineChart reserves below the X axis and
     * above the plot.
     */
    private float mLabelsTextSize = 10f;
    private int[] mMargins = new int[]{20, 30, 10, 20};// 上左下右边距

    /**
     * 在 X = x 处显示的标签
     */
    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mSeriesRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mSeriesRenderers.get(index);
    }

    /**
     * 点的半径
     */
    public float getPointSize() {
        return mPointSize;
    }

    public void setPointSize(float pointSize) {
        mPointSize = pointSize;
    }

    /**
     * Y 轴标签的大约个数
     */
    public int getYLabels() {
        return mYLabels;
    }

    public void setYLabels(int yLabels) {
        // Zero or less is treated as one by LineChart.
        mYLabels = yLabels;
    }

    /**
     * 本图不画图例，设置无效
     */
    public void setShowLegend(boolean showLegend) {
    }

    public Typeface getTextTypeface() {
        return mTextTypeface;
    }

    public void setTextTypeface(String familyName, int style) {
        // Typeface.create picks a font family by name with the given style.
        mTextTypeface = Typeface.create(familyName, style);
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    /**
     * Y 标签与 Y 轴的水平距离
     */
    public float getYLabelsPadding() {
        return mYLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        mYLabelsPadding = padding;
    }

    /**
     * X 标签与 X 轴的垂直距离
     */
    public float getXLabelsPadding() {
        return mXLabelsPadding;
    }

    public void setXLabelsPadding(float padding) {
        mXLabelsPadding = padding;
    }

    /**
     * Y 标签基线比刻度高出的距离，负值往下
     */
    public float getYLabelsVerticalPadding() {
        return mYLabelsVerticalPadding;
    }

    public void setYLabelsVerticalPadding(float padding) {
        mYLabelsVerticalPadding = padding;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    /**
     * @return 上左下右边距
     */
    public int[] getMargins() {
        // Returns the stored array itself, so changing its elements changes the chart.
        return mMargins;
    }

    public void setMargins(int[] margins) {
        // The caller's array is kept, not copied, and must have at least four elements.
        mMargins = margins;
    }
}
