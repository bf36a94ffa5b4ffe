/*
 * Builds a line chart view with three lines (sales, income and average price) either from a paged
 * response or from a JSON array string. Both methods copy each record into three parallel value
 * arrays plus label data, and turn each array into a category series in one multi-series dataset.
 * They then place text labels on the x axis and give each line its own renderer with a gradient;
 * only the first line gets an area gradient and a fill. Shared axis, label and margin settings
 * follow, and the chart is wrapped in a GraphicalView. The paged version divides values by 100 and
 * labels positions 1..n by sno; the JSON version keeps raw values, uses sno as the x position, and
 * returns null if anything fails.
 */
package com.wellatro.ydstore.ui.view.linechat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.wellatro.ydstore.model.basemodel.PageResponse;
import com.wellatro.ydstore.model.manager.analyze.LineChatRes;
import com.wellatro.ydstore.ui.view.linechat.chart.LineChart;
import com.wellatro.ydstore.ui.view.linechat.chart.PointStyle;
import com.wellatro.ydstore.ui.view.linechat.model.CategorySeries;
import com.wellatro.ydstore.ui.view.linechat.model.XYMultipleSeriesDataset;
import com.wellatro.ydstore.ui.view.linechat.renderer.XYMultipleSeriesRenderer;
import com.wellatro.ydstore.ui.view.linechat.renderer.XYSeriesRenderer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphicalFactory {

    /**
     * 带日期的折线图
     *
     * @param context
     * @param pageResponse
     * @param titSize      未使用
     * @return
     */
    public static View getView(Context context, PageResponse<LineChatRes> pageResponse, int titSize) {
        // The list size fixes the length of every array below; an empty list gives three empty
        // series and no x labels.
        int size = pageResponse.getList().size();

        List<double[]> seriesValues = new ArrayList<>();
        double[] d1 = new double[size];
        double[] d2 = new double[size];
        double[] d3 = new double[size];
        String[] roles = new String[size];
        // Index i in d1, d2, d3 and roles always refers to the same record, so the three lines
        // stay aligned point by point.
        for (int i = 0; i < size; i++) {
            roles[i] = pageResponse.getList().get(i).getSno() + "";
            // Floating division keeps the fraction, e.g. sales of 12345 becomes 123.45; income and
            // average price are scaled the same way.
            d1[i] = pageResponse.getList().get(i).getSales() / 100.0;
            d2[i] = pageResponse.getList().get(i).getIncome() / 100.0;
            d3[i] = pageResponse.getList().get(i).getAvgPrice() / 100.0;
        }

        // Insertion order fixes series index 0, 1, 2, which the renderer loop matches by index to
        // colors and styles.
        seriesValues.add(d1);
        seriesValues.add(d2);
        seriesValues.add(d3);
        XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
        for (int i = 0; i < seriesValues.size(); i++) {
            // Values are appended in record order, and the resulting XY series is what the dataset
            // stores.
            CategorySeries series = new CategorySeries(null);//数据源的3条数据设计
            double[] v = seriesValues.get(i);
            int seriesLength = v.length;
            for (int k = 0; k < seriesLength; k++) {
                series.add(v[k]);
            }
            dataSet.addSeries(series.toXYSeries());
        }
        // Row i holds the start and stop gradient colors for series i; the renderer loop runs
        // colors.length times, so this row count must match the three series and the styles array.
        int[][] colors = new int[][]{{Color.parseColor("#027AC9"), Color.parseColor("#00E9BB")},
                {Color.parseColor("#FF6E02"), Color.parseColor("#FFE400")},
                {Color.parseColor("#8F45F2"), Color.parseColor("#F192AF")}};//{that top end,that bottom end}
        // There is only one area color pair because only the first series draws an area.
        int[][] areaColors = new int[][]{{Color.parseColor("#bdfbf4"), Color.parseColor("#FFffff")}};
        PointStyle[] styles = new PointStyle[]{PointStyle.POINT, PointStyle.POINT,PointStyle.POINT};//点的显示形式，比如点 钻石，方块，弯23度，叉，三角形，星，颈带形状
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        for (int j = 0; j < roles.length; j++) {//设置剧中显示的下标和内容
            // Labels sit at positions starting from 1, e.g. three records with sno 7, 8 and 9 put
            // "7", "8" and "9" at x 1, 2 and 3.
            renderer.addXTextLabel(j + 1, roles[j]);
        }

        // A fourth color row without a fourth entry in styles would throw on styles[i], and
        // without a fourth series it would leave an unused renderer.
        for (int i = 0; i < colors.length; i++) {//3条数据 循环设置

            XYSeriesRenderer renderers = new XYSeriesRenderer();
            renderers.setPointStyle(styles[i]);
            // Only series 0 (sales) gets the area gradient and the BOUNDS_ALL fill; the other two
            // draw a gradient line only.
            if (i == 0) {
                renderers.setGradientStart(0, colors[i][0]);
                renderers.setGradientStop(0, colors[i][1]);//折线的颜色
                renderers.setGradientAreaStartColor(areaColors[0][0]);//折线顶点的颜色
                renderers.setGradientAreaStopColor(areaColors[0][1]);//折线底点的颜色
                renderers.addFillOutsideLine(new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL));
            } else {
                renderers.setGradientStart(0, colors[i][0]);
                renderers.setGradientStop(0, colors[i][1]);//折线的颜色
            }
            renderers.setFillPoints(true);
            renderers.setLineWidth(2.5f);//线宽
            // Values are not drawn on the points, so the text size set next only matters if that
            // is turned on.
            renderers.setDisplayChartValues(false);//是否显示详细信息
            renderers.setChartValuesTextSize(10);//详细信息的字体大小
            renderer.addSeriesRenderer(renderers);
        }
        renderer.setPointSize(5f);// 点的大小

        renderer.setYLabels(10);
        renderer.setShowLegend(false);//不显示图例
        renderer.setTextTypeface("sans_serif", Typeface.BOLD);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setYLabelsPadding(20f);
        renderer.setXLabelsPadding(20f);
        renderer.setYLabelsVerticalPadding(-10);
        renderer.setLabelsColor(Color.parseColor("#666666"));
        renderer.setLabelsTextSize(28);
        // With a left margin of 120, room is kept for the right-aligned y labels at text size 28.
        renderer.setMargins(new int[]{0, 120, 30, 40});// 上左下右边距
        LineChart chart = new LineChart(dataSet, renderer);//chart 部分
        // titSize is never read, so the look depends only on the settings above.
        return new GraphicalView(context, chart);
    }


    /**
     * 带日期的折线图
     *
     * @param context
     * @param unParse 传过来的是json
     * @return
     */
    public static View getView(Context context, String unParse) {
        // Declared before the try, but it is only used inside it.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(unParse);
            List<double[]> seriesValues = new ArrayList<>();
            double[] d1 = new double[jsonArray.length()];
            double[] d2 = new double[jsonArray.length()];
            double[] d3 = new double[jsonArray.length()];
            String[] roles = new String[jsonArray.length()];
            // x positions come from each record's sno rather than its array index, unlike the
            // paged version.
            int[] rolesSno = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getInt, getString and getLong throw JSONException if a key is missing or cannot
                // be converted, which ends in the catch below and a null result.
                rolesSno[i] = jsonObject.getInt("sno");
                roles[i] = jsonObject.getString("xlabel");
                // Values are not divided by 100 here, and getLong drops any fraction, e.g. 12.7
                // becomes 12.0 once widened to double.
                d1[i] = jsonObject.getLong("sales");
                d2[i] = jsonObject.getLong("income");
                d3[i] = jsonObject.getLong("avgPrice");
            }

            seriesValues.add(d1);
            seriesValues.add(d2);
            seriesValues.add(d3);
            XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
            for (int i = 0; i < seriesValues.size(); i++) {
                CategorySeries series = new CategorySeries(null);//数据源的3条数据设计
                double[] v = seriesValues.get(i);
                int seriesLength = v.length;
                for (int k = 0; k < seriesLength; k++) {
                    series.add(v[k]);
                }
                dataSet.addSeries(series.toXYSeries());
            }
            int[][] colors = new int[][]{{Color.parseColor("#027AC9"), Color.parseColor("#00E9BB")},
                    {Color.parseColor("#FF6E02"), Color.parseColor("#FFE400")},
                    {Color.parseColor("#8F45F2"), Color.parseColor("#F192AF")}};//{that top end,that bottom end}
            int[][] areaColors = new int[][]{{Color.parseColor("#bdfbf4"), Color.parseColor("#FFffff")}};
            PointStyle[] styles = new PointStyle[]{PointStyle.POINT, PointStyle.POINT, PointStyle.POINT};//点的显示形式，比如点 钻石，方块，弯23度，叉，三角形，星，颈带形状
            XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

            for (int j = 0; j < rolesSno.length; j++) {//设置剧中显示的下标和内容
                // Each label goes at the record's own sno, e.g. sno 3 with xlabel "Mon" puts "Mon"
                // at x 3.
                renderer.addXTextLabel(rolesSno[j], roles[j]);
            }

            for (int i = 0; i < colors.length; i++) {//3条数据 循环设置

                XYSeriesRenderer renderers = new XYSeriesRenderer();
                renderers.setPointStyle(styles[i]);
                if (i == 0) {
                    renderers.setGradientStart(0, colors[i][0]);
                    renderers.setGradientStop(0, colors[i][1]);//折线的颜色
                    renderers.setGradientAreaStartColor(areaColors[0][0]);//折线顶点的颜色
                    renderers.setGradientAreaStopColor(areaColors[0][1]);//折线底点的颜色
                    renderers.addFillOutsideLine(new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL));
                } else {
                    renderers.setGradientStart(0, colors[i][0]);
                    renderers.setGradientStop(0, colors[i][1]);//折线的颜色
                }
                renderers.setFillPoints(true);
                renderers.setLineWidth(2.5f);//线宽
                renderers.setDisplayChartValues(false);//是否显示详细信息
                renderers.setChartValuesTextSize(10);//详细信息的字体大小
                renderer.addSeriesRenderer(renderers);
            }
            renderer.setPointSize(5f);// 点的大小

            renderer.setYLabels(10);
            renderer.setShowLegend(false);//不显示图例
            renderer.setTextTypeface("sans_serif", Typeface.BOLD);
            renderer.setYLabelsAlign(Paint.Align.RIGHT);
            renderer.setYLabelsPadding(20f);
            renderer.setXLabelsPadding(20f);
            renderer.setYLabelsVerticalPadding(-10);
            renderer.setLabelsColor(Color.parseColor("#666666"));
            renderer.setLabelsTextSize(28);
            renderer.setMargins(new int[]{0, 120, 30, 40});// 上左下右边距
            LineChart chart = new LineChart(dataSet, renderer);//chart 部分
            return new GraphicalView(context, chart);
        } catch (Exception e) {
            return null;
        }
    }
}
