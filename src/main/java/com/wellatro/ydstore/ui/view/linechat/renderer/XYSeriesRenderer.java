/*
 * Holds how one chart line is drawn: a top-to-bottom line color gradient, a top-to-bottom fill
 * gradient under the line, a line width and a flag that turns the fill on. Setters store values in
 * fields that drawing code reads back through the getters. The point style, point fill, value
 * display and value text size setters take arguments and change nothing.
 */
package com.wellatro.ydstore.ui.view.linechat.renderer;

import android.graphics.Color;

import com.wellatro.ydstore.ui.view.linechat.chart.PointStyle;

/**
 * 一条折线的画法：颜色、线宽、点的形式、折线下方的填充
 */
public class XYSeriesRenderer {
    /**
     * Both line colors start as black, so a series with neither gradient setter called reads as a
     * solid black line.
     */
    private int mGradientStartColor = Color.BLACK;//图区顶端的线色
    private int mGradientStopColor = Color.BLACK;//图区底端的线色
    /**
     * Area colors start at 0, which as an ARGB color is fully transparent, until their setters are
     * called.
     */
    private int mGradientAreaStartColor;//填充区顶端的颜色
    private int mGradientAreaStopColor;//填充区底端的颜色
    /**
     * Turns true on the first addFillOutsideLine call, and no method sets it back to false.
     */
    private boolean mFillOutsideLine;
    private float mLineWidth = 1f;

    /**
     * 折线下方的填充（只有 BOUNDS_ALL：折线与 X 轴之间全部填充）
     */
    public static class FillOutsideLine {
        public enum Type {
            BOUNDS_ALL
        }

        /**
         * The type is not kept; an instance only serves as the argument to addFillOutsideLine.
         */
        public FillOutsideLine(Type type) {
        }
    }

    /**
     * 点总是实心圆点（POINT），设置无效
     */
    public void setPointStyle(PointStyle pointStyle) {
    }

    /**
     * 线色从图区顶端的 start 色渐变到底端的 stop 色
     *
     * @param start 未使用
     * @param color 顶端的颜色
     */
    public void setGradientStart(double start, int color) {
        // The position value is ignored and only the color is kept.
        mGradientStartColor = color;
    }

    /**
     * @param stop  未使用
     * @param color 底端的颜色
     */
    public void setGradientStop(double stop, int color) {
        mGradientStopColor = color;
    }

    public int getGradientStartColor() {
        return mGradientStartColor;
    }

    public int getGradientStopColor() {
        return mGradientStopColor;
    }

    public int getGradientAreaStartColor() {
        return mGradientAreaStartColor;
    }

    public void setGradientAreaStartColor(int color) {
        mGradientAreaStartColor = color;
    }

    public int getGradientAreaStopColor() {
        return mGradientAreaStopColor;
    }

    public void setGradientAreaStopColor(int color) {
        mGradientAreaStopColor = color;
    }

    public boolean isFillOutsideLine() {
        return mFillOutsideLine;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        // The passed object is not stored, so any FillOutsideLine gives the same result: the fill
        // flag is set.
        mFillOutsideLine = true;
    }

    /**
     * 点总是实心，设置无效
     */
    public void setFillPoints(boolean fillPoints) {
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * 本图不显示数值，设置无效
     */
    public void setDisplayChartValues(boolean display) {
    }

    public void setChartValuesTextSize(float textSize) {
    }
}
