/*
 * Each point is a two-element array, x at index 0 and y at 1; points keep insertion order and are
 * not sorted, so the drawn line follows that order.
 */
package com.wellatro.ydstore.ui.view.linechat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条折线的数据：按顺序排列的 (x, y) 点
 */
public class XYSeries {
    private List<double[]> mPoints = new ArrayList<>();

    public void add(double x, double y) {
        mPoints.add(new double[]{x, y});
    }

    public int getItemCount() {
        return mPoints.size();
    }

    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    public double getY(int index) {
        return mPoints.get(index)[1];
    }
}
