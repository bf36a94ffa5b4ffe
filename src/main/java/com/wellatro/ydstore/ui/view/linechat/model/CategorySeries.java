/*
 * Ordered list of values that becomes chart points on demand.
 */
package com.wellatro.ydstore.ui.view.linechat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类别排列的一组数值，第 i 个数值落在 X = i + 1 处
 */
public class CategorySeries {
    private List<Double> mValues = new ArrayList<>();

    /**
     * @param title 图例名称，本图不画图例，未使用
     */
    public CategorySeries(String title) {
    }

    public void add(double value) {
        mValues.add(value);
    }

    /**
     * Builds a new series on each call, so later add calls leave earlier results unchanged.
     */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries();
        for (int i = 0; i < mValues.size(); i++) {
            series.add(i + 1, mValues.get(i));
        }
        return series;
    }
}
