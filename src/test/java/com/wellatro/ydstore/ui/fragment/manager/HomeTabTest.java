/*
 * Checks MainActivity's home and college tabs, the notice list, and the web screens they open,
 * against records placed in the server's tables. The home test writes orders timed now and at the
 * start of the month and reads the income, performance and order-count figures. The list tests add
 * ten records on top of the two seeded ones and page from 10 to 12 rows. tab() keeps the
 * MainActivity it opens in main, so later calls can read the activities it starts. The last tests
 * empty the tables and expect the empty-state views or toast.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.ui.activity.Html5Activity;
import com.wellatro.ydstore.ui.activity.MainActivity;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The home tab (MainActivity's 首页: figures, latest notice, function grid), notices (ManagerActivity
 * fragment 2), the business college tab and Html5Activity.
 */
public class HomeTabTest extends ServerTestCase {
    /**
     * Set by tab(); holds the MainActivity whose started intents the grid and college tests read.
     */
    private Activity main;

    // MainActivity with one of its tabs shown; answers the tab's page
    private View tab(int tab, int index) throws Exception {
        signIn("13800000001");
        main = follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(tab));
        // The child of main_content at this index is the tab's page: index 1 for the manager tab,
        // 2 for the college tab.
        return ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(index);
    }

    // an order of a store (box 0: a store order), paid at this time, with one goods line at this price
    private static JsonObject order(long storeId, long boxId, int status, long paid, long price) {
        // Gson parses this text leniently, which allows the unquoted keys and strings. The order
        // id is 900 plus the table size, and the order is added one minute before its payment
        // time.
        JsonObject o = new JsonParser().parse(String.format("{orderId: %d, storeId: %d, boxId: %d, status: %d, sn: x,"
                + " customerId: 1, nickName: 张三, addTime: %d, paymentTime: %d, goodsList: [{goodsId: 1001, name: 可乐,"
                + " price: %d, quantity: 1}]}", 900 + server.table("orders").size(), storeId, boxId, status, paid - 60000,
                paid, price)).getAsJsonObject();
        server.table("orders").add(o);
        return o;
    }

    // notices or articles: this many more, newest first, after the seeded ones
    private static void articles(String table, int count) {
        JsonArray list = server.table(table);
        for (int i = 1; i <= count; i++) {
            // Each new item copies the first record and gets the title 新i and an addTime i
            // milliseconds before the same base, so 新1 is the newest.
            JsonObject item = list.get(0).getAsJsonObject().deepCopy();
            item.addProperty("title", "新" + i);
            item.addProperty("addTime", 1770000000000L - i);
            list.add(item);
        }
    }

    // the list of a page, with its first page come; then scrolled to its end to load the next one
    private static RecyclerView list(View page, int count) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first page must hold at least 10 items before the scroll asks for the next one.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    // a row of a list, scrolled to
    private static View row(RecyclerView list, int position) {
        // Scrolling to the row and idling lets it be bound, so findViewHolderForAdapterPosition
        // finds it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // clicks a row and runs the Html5Activity it starts; answers it
    private static Activity open(Activity from, RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The row must open Html5Activity and nothing else.
        assertEquals(Html5Activity.class.getName(), intent.getComponent().getClassName());
        return follow(intent);
    }

    // the page that a web screen loaded, as the server serves it
    private static String served(Activity web) {
        // Fetches the URL the WebView last loaded from the server and decodes the bytes as UTF-8.
        return new String(served(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }

    // the goods page's 解释说明, and the web screen it opens
    private static Activity terms() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putLong("goodsid", 1001);
        Activity goods = manager(ManagerActivity.CommodityDetailFragment, bundle);
        click(goods.findViewById(R.id.navigation_bar_right));
        // Follows the activity that the goods page's right-hand navigation button starts.
        return follow(shadowOf(goods).getNextStartedActivity());
    }

    @Test
    public void theHomeTabShowsTheFiguresAndTheLatestNoticeAndRefreshes() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        long now = System.currentTimeMillis();
        long monthStart = LocalDate.now(zone).withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli();
        // An order paid at the start of the month also falls on today when today is the 1st, so
        // several expected figures depend on this.
        boolean firstDay = LocalDate.now(zone).getDayOfMonth() == 1;
        clear("orders");
        // The orders cover store 101 today (box 0 and box 301), a status-70 order, an order of
        // store 102, and one paid at the start of the month. The figures come only from the first
        // two and the month-start one.
        JsonObject withCoupons = order(101, 0, 20, now, 1250);
        withCoupons.addProperty("deliverAmount", 100);
        withCoupons.addProperty("couponAmount", 50);
        withCoupons.addProperty("hqCouponAmount", 100);
        order(101, 301, 40, now, 500);
        order(101, 0, 70, now, 1000);
        order(102, 0, 40, now, 1000);
        order(101, 0, 50, monthStart, 800);
        // The second seeded notice becomes the latest by taking the current time.
        JsonObject notice = server.table("notices").get(1).getAsJsonObject();
        notice.addProperty("title", "最新：元旦放假通知");
        notice.addProperty("addTime", now);

        View home = tab(R.id.tab_manager, 1);
        await(() -> text(home, R.id.cash).length() > 0 && text(home, R.id.notice).length() > 0);
        assertEquals("最新：元旦放假通知", text(home, R.id.notice));
        // Today counts 1800 from the two orders paid now. On the 1st the month-start order's 800
        // joins them, making 2600, the same as the month figure.
        assertEquals(firstDay ? "¥26.00" : "¥18.00", text(home, R.id.today_income));
        assertEquals("本月¥26.00", text(home, R.id.month_income));
        assertEquals(firstDay ? "¥25.00" : "¥17.00", text(home, R.id.today_performance));
        assertEquals("本月¥25.00", text(home, R.id.month_performance));
        // Today has two orders, or three on the 1st; the month has three.
        assertEquals(firstDay ? "3单" : "2单", text(home, R.id.today_order_num));
        assertEquals("本月3单", text(home, R.id.month_order_num));
        assertEquals("¥860.00", text(home, R.id.property));
        assertEquals("可提现¥360.00", text(home, R.id.cash));

        // A further status-25 order of 300, paid now, is added; pulling to refresh must pick it
        // up: 2500 + 300 = 2800 for the month, and 4 orders.
        order(101, 0, 25, now, 300);
        pull(home.findViewById(R.id.srl));
        await(() -> text(home, R.id.month_order_num).equals("本月4单"));
        assertEquals("本月¥28.00", text(home, R.id.month_performance));
    }

    @Test
    public void aRecreatedMainScreenHasOneSetOfTabPagesThatTheTabsShow() throws Exception {
        signIn("13800000001");
        // After set-up and a recreate, the four tab pages must not be added again, and only the
        // page of the tapped tab may be visible.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        click(recreated.findViewById(R.id.tab_more));
        ViewGroup pages = recreated.findViewById(R.id.main_content);
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown += pages.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(4, pages.getChildCount());
        assertEquals(1, shown);
    }

    @Test
    public void theFunctionGridAndTheLinksOpenTheManagerScreens() throws Exception {
        View home = tab(R.id.tab_manager, 1);
        GridView grid = home.findViewById(R.id.grid_view);
        assertNotNull(find(grid.getChildAt(7), 0, "退货管理"));
        for (int i = 0; i < 9; i++) {
            // Grid items 0 to 6 open the manager screens numbered 3 to 9, and item 7 opens the
            // returns screen. Item 8 starts nothing, read here as 0, and shows the 敬请期待 toast.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(i < 7 ? i + 3 : i == 7 ? ManagerActivity.RetureGoodsFragment : 0, started == null ? 0 : started.getIntExtra("fragment", 0));
        }
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.notice_ll).performClick();
        // The notice line opens the notice list, and the cash figure opens withdrawal.
        assertEquals(ManagerActivity.NoticeFragment, shadowOf(main).getNextStartedActivity().getIntExtra("fragment", 0));
        home.findViewById(R.id.cash).performClick();
        assertEquals(ManagerActivity.CashWithDrawDepositFragment, shadowOf(main).getNextStartedActivity().getIntExtra("fragment", 0));
    }

    @Test
    public void noticesPageAndOpenTheirPage() throws Exception {
        articles("notices", 10);
        Activity activity = manager(ManagerActivity.NoticeFragment, null);
        // Two seeded notices plus ten added make 12 rows across two pages; the newest, 新1, comes
        // first.
        RecyclerView list = list(activity.getWindow().getDecorView(), 12);
        assertEquals("新1", text(row(list, 0), R.id.title));

        // Row 11 is the last of the two seeded notices; the page served for it holds that notice's
        // heading.
        Activity web = open(activity, list, 11);
        assertEquals("通知公告", text(web, R.id.navigation_bar_title));
        assertTrue(served(web).contains("<h3>关于调整配送费的通知</h3>"));
    }

    @Test
    public void theBusinessCollegePagesAndOpensAnArticle() throws Exception {
        articles("collegeArticles", 10);
        View college = tab(R.id.tab_college, 2);
        assertEquals("易点商学院", text(college, R.id.navigation_bar_title));
        // The college list also pages from 10 to 12 rows; row 10 is the first of its two seeded
        // articles.
        RecyclerView list = list(college, 12);
        assertEquals("新1", text(row(list, 0), R.id.text));

        Activity web = open(main, list, 10);
        assertEquals("内容详情", text(web, R.id.navigation_bar_title));
        assertTrue(served(web).contains("<h3>如何提高宿舍零食盒复购率</h3>"));
    }

    @Test
    public void theGoodsPageExplainsItsTermsFromTheServer() throws Exception {
        server.table("informations").get(0).getAsJsonObject().addProperty("content", "<p>库存：门店现有数量</p>");
        Activity web = terms();
        WebView webView = web.findViewById(R.id.webView);
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("名词解释", text(web, R.id.navigation_bar_title));
        // The terms page loads the first information record's content straight into the WebView,
        // with no URL.
        assertEquals("<p>库存：门店现有数量</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void withNothingToShowTheScreensSaySo() throws Exception {
        server.table("notices").remove(1);
        server.table("notices").remove(0);
        Activity notices = manager(ManagerActivity.NoticeFragment, null);
        // With both seeded notices removed, the notice screen shows its empty-state layout.
        await(() -> notices.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);

        server.table("informations").remove(0);
        terms();
        // With no information record left, the terms screen shows a toast instead of content.
        await(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
