/*
 * Checks the manager's customer ranking and dormitory screens against orders that each test writes
 * into the server's orders table. The customer test ranks by order count and then by amount, and
 * pages through two pages. The dormitory tests check the count, the coverage and the per-dormitory
 * figures, and the add-dormitory dialog on both its accepted and refused paths. The helpers build
 * orders, wait until a screen has no request in flight, and read the adapters' data back as short
 * strings so that a whole ranking can be compared in one assertion.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.model.manager.CustomManagerListRes;
import com.wellatro.ydstore.model.manager.DormitoryStatisticsRes;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Customers ranked (ManagerActivity fragment 7) and dormitories (fragment 8): figures worked out from the
 * store's orders, paging, and adding a dormitory.
 */
public class CustomAndDormitoryManagerTest extends ServerTestCase {

    // a store order of the manager's store, one goods line per price, of this customer and dormitory
    private static void order(int customerId, long dormitoryId, int status, long... prices) {
        // The order id comes from the table size, so ids stay distinct across calls within one
        // test; every order belongs to store 101 and carries the same addTime.
        JsonArray orders = server.table("orders");
        StringBuilder goods = new StringBuilder();
        for (long price : prices) {
            // Each price becomes one goods line of quantity 1, joined by commas, so an order's
            // amount is the sum of its prices: order(1, 11, 40, 100, 50) is worth 150.
            goods.append(goods.length() > 0 ? "," : "").append("{\"goodsId\":1,\"name\":\"可乐\",\"price\":").append(price).append(",\"quantity\":1}");
        }
        orders.add(new JsonParser().parse("{\"orderId\":" + (1000 + orders.size()) + ",\"storeId\":101,\"boxId\":0,\"status\":" + status
                + ",\"customerId\":" + customerId + ",\"nickName\":\"客户" + customerId + "\",\"dormitoryId\":" + dormitoryId
                + ",\"addTime\":1765000000000,\"deliverAmount\":0,\"goodsList\":[" + goods + "]}"));
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    private static CustomManagerListFragment page(Activity activity) {
        settle();
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp);
        CustomManagerListFragment page = (CustomManagerListFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        // Waiting for no request in flight and at least one row means the assertions read a first
        // page that has fully arrived, not an empty or half-filled list.
        await(() -> page.getView() != null && page.networkCount.get() == 0 && list(page.getView()).getAdapter().getItemCount() > 0);
        return page;
    }

    private static List<String> customers(CustomManagerListFragment page) {
        List<String> names = new ArrayList<>();
        for (Object c : ((BaseQuickAdapter) list(page.getView()).getAdapter()).getData()) {
            // Rank number and nickname are joined with nothing between them, so "3客户12" is
            // customer 12 in third place.
            names.add(((CustomManagerListRes) c).getSno() + ((CustomManagerListRes) c).getNickName());
        }
        return names;
    }

    @Test
    public void customersRankedByOrderCountAndByAmountWithPaging() throws Exception {
        clear("orders");
        order(1, 11, 20, 100);
        order(1, 11, 40, 100, 50);
        order(1, 11, 70, 90000); // cancelled: not counted
        order(2, 12, 20, 5000);
        for (int i = 3; i <= 12; i++) {
            order(i, 13, 40, 200 + i);
        }
        Activity activity = manager(ManagerActivity.CustomManagerFragment, null);
        CustomManagerListFragment page = page(activity);
        // Customer 1 has two counted orders (status 20 and 40; the status-70 one is left out), and
        // every other customer has one. The one-order customers then fall in order of amount:
        // 5000, 212, 211.
        assertEquals(Arrays.asList("1客户1", "2客户2", "3客户12", "4客户11"), customers(page).subList(0, 4));
        assertEquals(10, customers(page).size());
        // Lets the list lay out its rows, so that getChildAt returns a bound row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list(page.getView()).getChildAt(0);
        assertEquals("客户1", text(row, R.id.name));
        // Customer 1's counted orders hold 100 + 100 + 50 = 250, shown as ¥2.50.
        assertEquals("消费¥2.50", text(row, R.id.amount));
        click(row);
        assertEquals("累计下单2次", text(list(page.getView()).getChildAt(0), R.id.order_count));

        scrollToEnd(list(page.getView()));
        // The first page holds 10 of the 12 customers, and scrolling to the end loads the other
        // two; the last is customer 3, whose 203 is the smallest amount.
        await(() -> customers(page).size() == 12);
        assertEquals("12客户3", customers(page).get(11));
        scrollToEnd(list(page.getView()));
        // Scrolling again once all 12 have come loads nothing more and shows the last-page toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.last_page_info), ShadowToast.getTextOfLatestToast());

        // the other tab ranks by amount
        clickTab(activity, "消费金额排行");
        // By amount: customer 2's 5000, then customer 1's 250, then customer 12's 212.
        assertEquals(Arrays.asList("1客户2", "2客户1", "3客户12"), customers(page(activity)).subList(0, 3));
    }

    // the dormitory screen once its figures and first page have come
    private static DormitoryManagerFragment dormitories() throws Exception {
        Activity activity = manager(ManagerActivity.DormitoryManagerFragment, null);
        DormitoryManagerFragment fragment = (DormitoryManagerFragment) ((ManagerActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Waits until the figures and the first page have both answered.
        await(() -> fragment.networkCount.get() == 0);
        return fragment;
    }

    private static List<String> rows(DormitoryManagerFragment fragment) {
        List<String> rows = new ArrayList<>();
        for (Object d : ((BaseQuickAdapter) fragment.recyclerView.getAdapter()).getData()) {
            DormitoryStatisticsRes res = (DormitoryStatisticsRes) d;
            // Name, order count and amount, the amount as the raw number before it is formatted.
            rows.add(res.getName() + " " + res.getOrderCount() + " " + res.getAmount());
        }
        return rows;
    }

    @Test
    public void dormitoryFiguresAndStatisticsWithPaging() throws Exception {
        clear("orders");
        order(1, 11, 20, 1000);
        order(2, 11, 40, 300, 200);
        order(3, 12, 30, 3000);
        order(4, 13, 70, 9000); // cancelled: not counted
        for (int i = 15; i <= 22; i++) {
            // Eight more dormitories of store 101 (ids 15 to 22), which with the four seeded ones
            // make 12.
            server.table("dormitories").add(new JsonParser().parse("{\"id\":" + i + ",\"storeId\":101,\"floor\":6,\"name\":\"6号楼" + i + "\"}"));
        }
        DormitoryManagerFragment fragment = dormitories();
        assertEquals("12间寝室", fragment.dormitory_num.getText().toString());
        // Only dormitories 11 and 12 have counted orders, and 2 of 12 is 16.7%, shown as 16%.
        assertEquals("覆盖率16%", fragment.coverage_num.getText().toString());
        // Dormitory 12 has one order of 3000. Dormitory 11 has two orders, 1000 and 300 + 200, so
        // 1500. Dormitory 13's only order has status 70, which leaves it at 0 0.
        assertEquals(Arrays.asList("2号楼203 1 3000", "1号楼101 2 1500", "3号楼305 0 0"), rows(fragment).subList(0, 3));
        assertEquals(10, rows(fragment).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = fragment.recyclerView.getChildAt(1);
        // The second row is dormitory 11: 2 orders and 1500 shown as ¥15.00.
        assertEquals("1号楼101 2单 ¥15.00", text(row, R.id.name) + " " + text(row, R.id.order_count) + " " + text(row, R.id.amount));

        scrollToEnd(fragment.recyclerView);
        await(() -> rows(fragment).size() == 12);
        // The second page adds the last two dormitories; the one with the highest id comes last.
        assertEquals("6号楼22 0 0", rows(fragment).get(11));
    }

    // the add-dormitory dialog (the app sent to the background and back while it is open), filled in and confirmed
    private static void add(DormitoryManagerFragment fragment, String floor, String name) {
        click(fragment.navigation_bar_right);
        // The dialog must still be open after the app returns from the background for dialog() to
        // find it.
        background(fragment.getActivity());
        View dialog = dialog();
        ((TextView) dialog.findViewById(R.id.floor_et)).setText(floor);
        ((TextView) dialog.findViewById(R.id.dormitory_name_et)).setText(name);
        click(dialog.findViewById(R.id.ok_add_dormitory));
    }

    @Test
    public void addedDormitoryIsListed() throws Exception {
        DormitoryManagerFragment fragment = dormitories();
        assertEquals("4间寝室", fragment.dormitory_num.getText().toString());
        add(fragment, "5", "5号楼501");
        await(() -> fragment.networkCount.get() == 0 && "5间寝室".equals(fragment.dormitory_num.getText().toString()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Index 5 is the new sixth record: the seed holds five dormitories, four of them store
        // 101's, as the last test's counts show.
        JsonObject added = server.table("dormitories").get(5).getAsJsonObject();
        assertEquals("{\"id\":22,\"storeId\":101,\"floor\":5,\"name\":\"5号楼501\"}", added.toString());
        assertTrue(rows(fragment).contains("5号楼501 0 0"));
        assertEquals(5, rows(fragment).size());
        // Once a dormitory exists, the empty-state layout is hidden.
        assertEquals(View.GONE, fragment.noDataLayout.getVisibility());
    }

    @Test
    public void aStoreWithNoDormitoriesShowsNoDormitories() throws Exception {
        clear("dormitories");
        DormitoryManagerFragment fragment = dormitories();
        assertEquals("0间寝室", fragment.dormitory_num.getText().toString());
        assertTrue(fragment.noDataLayout.isShown());
    }

    @Test
    public void emptyOrKnownDormitoryIsRefused() throws Exception {
        DormitoryManagerFragment fragment = dormitories();
        // A blank name is refused with a toast, and the dialog stays open for correction.
        add(fragment, "1", " ");
        assertEquals("请输入寝室号", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Closes the refused dialog, then tries a dormitory name that already exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_add_dormitory).performClick();
        add(fragment, "1", "1号楼101");
        await(() -> "该寝室已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The server answers with a toast and stores nothing; the table keeps its five records and
        // the list keeps its four rows.
        assertEquals(5, server.table("dormitories").size());
        assertEquals(4, rows(fragment).size());
    }
}
