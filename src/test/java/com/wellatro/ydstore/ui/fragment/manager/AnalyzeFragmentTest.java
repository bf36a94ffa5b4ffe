package com.wellatro.ydstore.ui.fragment.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyzeFragmentTest extends ServerTestCase {
    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Map<Long, JsonObject> goods = new HashMap<>();
    /**
     * One "now" is shared by all sales of a test.
     */
    private final long now = System.currentTimeMillis();

    // the seeded orders give way to the test's own; their goods lines are the goods it sells
    @Before
    public void onlyTheTestsOrders() {
        // The goods lines are collected before the orders are cleared; a later line for the same
        // goodsId replaces an earlier one.
        for (JsonElement o : server.table("orders")) {
            for (JsonElement line : o.getAsJsonObject().getAsJsonArray("goodsList")) {
                goods.put(line.getAsJsonObject().get("goodsId").getAsLong(), line.getAsJsonObject());
            }
        }
        clear("orders");
    }

    // a paid and done order of the store, of goods lines (goodsId, quantity) at the seeded prices
    private void sale(int storeId, long paymentTime, long... goodsAndQuantity) {
        JsonArray lines = new JsonArray();
        // The arguments come in pairs of goodsId and quantity; an odd count, or a goodsId not seen
        // in the seed, throws.
        for (int i = 0; i < goodsAndQuantity.length; i += 2) {
            JsonObject line = goods.get(goodsAndQuantity[i]).deepCopy();
            line.addProperty("quantity", goodsAndQuantity[i + 1]);
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("storeId", storeId);
        order.addProperty("status", 40);
        order.addProperty("paymentTime", paymentTime);
        order.add("goodsList", lines);
        server.table("orders").add(order);
    }

    // the screen as ManagerActivity shows fragment 9 (home grid's 数据分析), once its four answers are in
    private static Activity open(String mobile) throws Exception {
        Activity activity = manager(mobile, ManagerActivity.AnalyzeFragment, null);
        loaded(activity);
        return activity;
    }

    private static void loaded(Activity a) {
        settle();
        // The loading view goes away once the screen's answers are in.
        await(() -> a.findViewById(R.id.loading_view_ll).getVisibility() == View.GONE);
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : " ").append(((TextView) a.findViewById(id)).getText());
        }
        return s.toString();
    }

    // the labels the chart draws: [0] the X labels (centred), [1] the Y labels, bottom up
    private static List<List<String>> chart(Activity a, int period) {
        a.findViewById(period).performClick();
        loaded(a);
        View chart = ((ViewGroup) a.findViewById(R.id.chat_container)).getChildAt(0);
        // The outer list is fixed; the two inner lists collect the labels.
        List<List<String>> labels = List.of(new ArrayList<>(), new ArrayList<>());
        // The chart is drawn onto a canvas that records text instead of painting it. Centred text
        // is an X label, any other text a Y label.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.get(paint.getTextAlign() == Paint.Align.CENTER ? 0 : 1).add(text);
            }
        });
        return labels;
    }

    // the ranking's rows: place (the cup for the first), name, sales
    private static String rows(Activity a) {
        ViewGroup list = a.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // First place shows the cup instead of a number.
            String place = row.findViewById(R.id.cup).getVisibility() == View.VISIBLE ? "cup"
                    : ((TextView) row.findViewById(R.id.sno)).getText().toString();
            rows.add(place + " " + ((TextView) row.findViewById(R.id.name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.sales_count)).getText());
        }
        return String.join(", ", rows);
    }

    @Test
    public void myStatisticsAndMyRankAmongTheManagers() throws Exception {
        // Prices from these sales: goods 1001 is 3.00 each and 1005 is 8.50.
        sale(101, now, 1001, 2);
        sale(101, now, 1005, 1);
        sale(101, now - 40 * DAY, 1002, 1);
        sale(102, now, 1001, 3);
        sale(102, now - 40 * DAY, 1001, 10);
        Activity a = open("13800000001");
        // today (6.00 + 8.50) / 2, in all 21.00 / 3; income 3.00 + 5.50 + 2.50 over the floor prices: 52%;
        // the stock at floor prices: the seeded goods of store 101, in the store and in boxes
        assertEquals("¥7.25 ¥7.00 52% ¥192.50 ¥169.50 ¥23.00", texts(a, R.id.today_avg_price,
                R.id.total_avg_price, R.id.profit_rate, R.id.total_floor_price, R.id.store_floor_price,
                R.id.box_floor_price));
        // today and this month 14.50 against 9.00 of store 102 (their sales 40 days ago don't count)
        int[] rank = {R.id.to_day_sales, R.id.last_today_sales_title, R.id.last_today_sales, R.id.month_sales,
                R.id.last_month_sales_title, R.id.last_month_sales};
        assertEquals("第1名 与下一名差距只有 ¥5.50 第1名 与下一名差距只有 ¥5.50", texts(a, rank));
        // Manager 13800000002, whose 9.00 comes second to the 14.50 of store 101.
        assertEquals("第2名 与上一名差距只有 ¥5.50 第2名 与上一名差距只有 ¥5.50", texts(open("13800000002"), rank));
    }

    @Test
    public void theSalesLineChartOfEachPeriodInYuan() throws Exception {
        sale(101, now, 1001, 10);
        sale(101, now - 2 * DAY, 1004, 25);
        sale(102, now, 1005, 10);
        Activity a = open("13800000001");
        // today by the hour: 30.00 yuan at most
        List<List<String>> day = chart(a, R.id.day);
        assertEquals(24, day.get(0).size());
        // The top Y label is the highest hour: 10 × 3.00 = 30; store 102's sale does not count.
        assertEquals("30", day.get(1).get(day.get(1).size() - 1));
        // the last 7 days, a point a day, today last: 50.00 yuan two days ago
        List<List<String>> week = chart(a, R.id.week);
        // The X labels are the points 1 to 7.
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), week.get(0));
        // 25 of goods 1004 at 2.00 = 50.
        assertEquals("50", week.get(1).get(week.get(1).size() - 1));
        // The month chart has 31 points.
        assertEquals(31, chart(a, R.id.month).get(0).size());
    }

    @Test
    public void theGoodsRankingOfTheStoreAndOfTheSchool() throws Exception {
        sale(101, now, 1004, 5, 1001, 2);
        sale(101, now - 5 * DAY, 1001, 1);
        // Eight days old, this sale is outside the 7-day ranking.
        sale(101, now - 8 * DAY, 1005, 50);
        sale(102, now, 1003, 4);
        Activity a = open("13800000001");
        // This is the store's last 7 days: 5 of 1004, and 2 + 1 = 3 of 1001; store 102's sale does
        // not count.
        assertEquals("cup 农夫山泉 5, 2 可口可乐 3", rows(a));
        a.findViewById(R.id.school_seven_day).performClick();
        loaded(a);
        // The school ranking also counts store 102's 4 of goods 1003.
        assertEquals("cup 农夫山泉 5, 2 康师傅红烧牛肉面 4, 3 可口可乐 3", rows(a));
    }
}
