/*
 * Point display styles for the chart; POINT is the only one defined.
 */
package com.wellatro.ydstore.ui.view.linechat.chart;

/**
 * 折线上点的显示形式
 */
public enum PointStyle {
    POINT //圆点
}
