/*
 * Series are kept in insertion order, and LineChart pairs series i with renderer i, so both must
 * be added in the same order.
 */
package com.wellatro.ydstore.ui.view.linechat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图的全部数据，一条折线一个 XYSeries
 */
public class XYMultipleSeriesDataset {
    private List<XYSeries> mSeries = new ArrayList<>();

    public void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }
}
