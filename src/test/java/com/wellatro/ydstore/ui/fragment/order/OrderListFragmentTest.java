/*
 * Robolectric tests that drive the order screens against the tables of a test server: each signs
 * in, opens MainActivity or a ManagerActivity screen, and reads the list fragment the ViewPager
 * shows. A test seeds or edits JSON records, acts through row buttons and dialogs, then waits with
 * await until the fragment's networkCount is zero or a server record reaches the expected status.
 * page is called again after a tab change or a refresh, so a test works on the fragment that is
 * shown then. row idles the main looper first, so the RecyclerView has laid out its rows before
 * one is clicked.
 */
package com.wellatro.ydstore.ui.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.model.order.Order;
import com.wellatro.ydstore.ui.activity.LoginActivity;
import com.wellatro.ydstore.ui.activity.MainActivity;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Store and box orders (MainActivity's order tab), their operations and search; stock and return orders
 * (ManagerActivity fragments 4 and 16).
 */
public class OrderListFragmentTest extends ServerTestCase {

    private static Activity main() throws Exception {
        signIn("13800000001");
        return follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    // the order list of the shown tab, once its answer has come
    private static OrderListFragment page(Activity activity) {
        // The pager's adapter gives the fragment for the current item. Waiting for networkCount to
        // be zero and mAdapter to be set means the list has its answer, so ids can be read without
        // racing the request.
        settle();
        ViewPager vp = (ViewPager) find(activity.getWindow().getDecorView(), R.id.vp, null);
        OrderListFragment page = (OrderListFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        await(() -> page.networkCount.get() == 0 && page.mAdapter != null);
        return page;
    }

    // the ids of the orders a list shows
    private static List<Long> ids(BaseQuickAdapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (Object order : adapter.getData()) {
            // The adapter is raw, so each item is cast; operateOrderId is the id compared in the
            // assertions.
            ids.add(((Order) order).operateOrderId());
        }
        return ids;
    }

    private static void click(View root, int id) {
        click(find(root, id, null));
    }

    // selects the tab with this title
    private static OrderListFragment tab(Activity activity, String title) {
        clickTab(activity, title);
        return page(activity);
    }

    // the first row of a list
    private static View row(OrderListFragment page) {
        // Without this idle the RecyclerView may have no children yet and getChildAt(0) would give
        // null. Child 0 is the first row shown, which is the list's first row only when the list
        // is at its top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return page.recyclerView.getChildAt(0);
    }

    private static int status(String table, String idField, long id) {
        // record gives the server's JSON object for that id, so this reads the status as the
        // server holds it now.
        return record(table, idField, id).get("status").getAsInt();
    }

    // more store orders of this status, ids from..to-1, older than the seeded ones
    private static void addOrders(int from, int to, int status) {
        for (int i = from; i < to; i++) {
            // deepCopy keeps order 2's record apart; adding properties to a shared object would
            // change order 2 itself.
            JsonObject order = record("orders", "orderId", 2).deepCopy();
            order.addProperty("orderId", i);
            order.addProperty("status", status);
            // addTime falls as i rises, so in addOrders(100, 111, 20) order 100 is the newest of
            // the eleven added and order 110 the oldest.
            order.addProperty("addTime", 1764000000000L - i);
            server.table("orders").add(order);
        }
    }

    private static String tabCount(Activity activity, String title) {
        // The tab's title text is found by its text, and its parent holds the count view, so the
        // tab's custom view has both.
        return text((View) find(activity.getWindow().getDecorView(), 0, title).getParent(), R.id.tab_tv_number);
    }

    // the orders the search screen finds for this code
    private static List<Long> search(OrderSearchFragment search, String code) {
        search.search.setText(code);
        // The button is clicked, and the IME action is not used, so the search runs through the
        // button's listener.
        click(search.getView(), R.id.search_btn);
        await(() -> search.networkCount.get() == 0);
        return ids(search.mAdapter);
    }

    private static void scrollToEnd(OrderListFragment page) {
        scrollToEnd(page.recyclerView);
        await(() -> page.networkCount.get() == 0);
    }

    @Test
    public void storeOrdersListByStatusWithCountsPagingAndRefresh() throws Exception {
        // Eleven status-20 orders, ids 100 to 110. With the seeded orders 2 and 1 this makes 13,
        // which the tab count is expected to show.
        addOrders(100, 111, 20);
        Activity activity = main();
        OrderListFragment page = page(activity);
        // A first page of ten, newest first. The seeded orders 2 and 1 come before 100 to 107, and
        // 108 to 110 are held back for paging.
        assertEquals(Arrays.asList(2L, 1L, 100L, 101L, 102L, 103L, 104L, 105L, 106L, 107L), ids(page.mAdapter));
        assertEquals("13", tabCount(activity, "新订单"));

        scrollToEnd(page);
        // The second page brings the last three, 108 to 110, giving 13.
        assertEquals(13, page.mAdapter.getItemCount());
        scrollToEnd(page);
        // A third scroll finds nothing more and is expected to show the last-page toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.last_page_info), ShadowToast.getTextOfLatestToast());

        // pulled down: the first page again, with the order that came meanwhile
        addOrders(111, 112, 20);
        // The added order is given a later addTime than all the others, so after the refresh it is
        // expected to come first.
        record("orders", "orderId", 111).addProperty("addTime", 1766000000000L);
        // The list is scrolled back up first, so the pull starts from the top of the list.
        page.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        pull(page.srl);
        page = page(activity);
        assertEquals(Arrays.asList(111L, 2L, 1L), ids(page.mAdapter).subList(0, 3));
        assertEquals("14", tabCount(activity, "新订单"));

        assertEquals(Arrays.asList(3L), ids(tab(activity, "待配送").mAdapter));
        assertEquals(Arrays.asList(1L), ids(tab(activity, "催单").mAdapter));
        assertEquals(Arrays.asList(8L), ids(tab(activity, "已取消").mAdapter));
    }

    @Test
    public void boxOrdersListByStatus() throws Exception {
        Activity activity = main();
        // The parent of the title text is clicked, so the click reaches the tab's view that holds
        // the title.
        click((View) find(activity.getWindow().getDecorView(), 0, "零食盒订单").getParent());
        assertEquals(Arrays.asList(11L, 10L), ids(page(activity).mAdapter));
        assertEquals(Arrays.asList(12L), ids(tab(activity, "已完成").mAdapter));
    }

    @Test
    public void orderOperationsMoveTheOrderOn() throws Exception {
        Activity activity = main();
        // accept: the newest new order goes to be received
        click(row(page(activity)), R.id.receipt_tv);
        // The server record is polled, because the list changes only after the request has come
        // back.
        await(() -> status("orders", "orderId", 2) == 30);
        OrderListFragment page = page(activity);
        // Order 2 has left the new-order tab, so order 1 is now the first row for the delay step.
        assertEquals(Arrays.asList(1L), ids(page.mAdapter));
        assertEquals("1", tabCount(activity, "新订单"));

        // delay: a delivery time from the picker, then it waits to be delivered
        click(row(page), R.id.receipt_delay_tv);
        // The picker's confirm button is taken as it comes, so some delivery time is set. The test
        // checks only that reserveDeliveryTime is above zero.
        find(dialog(), 0, "确定").performClick();
        await(() -> status("orders", "orderId", 1) == 25);
        assertTrue(record("orders", "orderId", 1).get("reserveDeliveryTime").getAsLong() > 0);
        // Delayed order 1 now shows after the seeded order 3 in the to-deliver tab.
        assertEquals(Arrays.asList(3L, 1L), ids(tab(activity, "待配送").mAdapter));

        // refuse a refund: with a reason, back to where it was
        click(row(tab(activity, "退款")), R.id.refuse_refund_tv);
        ((TextView) find(dialog(), R.id.input_view, null)).setText("已送达");
        find(dialog(), R.id.ok, null).performClick();
        await(() -> status("orders", "orderId", 6) == 30);
        assertEquals("已送达", record("orders", "orderId", 6).get("refundRespRemark").getAsString());
        // The refused order is the refund tab's only one, so the tab is expected to be left empty.
        assertEquals(0, page(activity).mAdapter.getItemCount());
    }

    @Test
    public void searchByOrderCodeAndOperateOnTheResult() throws Exception {
        Activity main = main();
        click(main.getWindow().getDecorView(), R.id.iv_order_search);
        // The search icon starts a new activity, and follow brings that activity up so its
        // fragment can be used.
        Activity activity = follow(shadowOf(main).getNextStartedActivity());
        OrderSearchFragment search = (OrderSearchFragment) ((ManagerActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content);
        // The shorter code is expected to find five orders and the longer one only order 2.
        assertEquals(Arrays.asList(13L, 12L, 8L, 7L, 5L), search(search, "202512050000"));

        assertEquals(Arrays.asList(2L), search(search, "2025120600002"));
        click(row(search), R.id.receipt_tv);
        // Waiting on networkCount as well lets the search list's own update finish before the
        // row's text is read.
        await(() -> status("orders", "orderId", 2) == 30 && search.networkCount.get() == 0);
        // The result row is expected to show its new state in place, without a new search.
        assertEquals("待收货", text(row(search), R.id.order_type));

        // A code that matches nothing is expected to give an empty list and show the no-data
        // layout.
        assertEquals(0, search(search, "2025000").size());
        assertTrue(find(activity.getWindow().getDecorView(), R.id.no_data_layout, null) != null);
    }

    @Test
    public void stockOrdersCancelAndSign() throws Exception {
        Activity activity = manager(ManagerActivity.StockManagerFragment, null);
        OrderListFragment page = page(activity);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), ids(page.mAdapter));

        // cancel, after its confirm dialog (the app sent to the background and back while it is open)
        click(row(page), R.id.cancel_order);
        // The confirm dialog must survive the activity going to the background and coming back,
        // and its OK must still send the cancel.
        background(activity);
        find(dialog(), R.id.ok, null).performClick();
        await(() -> status("stockOrders", "id", 1) == 8);

        // confirm receipt, with a remark
        click(row(tab(activity, "待签收")), R.id.sign);
        ((TextView) find(dialog(), R.id.remark, null)).setText("少一箱");
        background(activity);
        find(dialog(), R.id.submit, null).performClick();
        await(() -> status("stockOrders", "id", 3) == 7);
        assertEquals("少一箱", record("stockOrders", "id", 3).get("completeRemark").getAsString());
        // Order 3 leaves the to-sign tab once it is signed, leaving it empty.
        assertEquals(0, page(activity).mAdapter.getItemCount());
    }

    @Test
    public void returnOrdersCancelAndDelete() throws Exception {
        Activity activity = manager(ManagerActivity.RetureGoodsFragment, null);
        OrderListFragment page = page(activity);
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(page.mAdapter));

        click(row(page), R.id.cancel_return_order);
        find(dialog(), R.id.ok, null).performClick();
        // After the cancel, order 1 is still the first row, so the delete below acts on the same
        // order.
        await(() -> status("returnOrders", "id", 1) == 60);

        click(row(page(activity)), R.id.return_delete_order);
        find(dialog(), R.id.ok, null).performClick();
        // Deleting takes the record out of the server table, so record gives null.
        await(() -> record("returnOrders", "id", 1) == null);
        assertEquals(Arrays.asList(2L, 3L), ids(page(activity).mAdapter));
    }

    @Test
    public void refusalsAreShownAndASignedOutManagerIsSentToSignIn() throws Exception {
        Activity activity = main();
        // the order changed on the server since the list was loaded
        record("orders", "orderId", 2).addProperty("status", 70);
        click(row(page(activity)), R.id.receipt_tv);
        await(() -> "订单状态已改变，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));

        // a refund refused without a reason
        click(row(tab(activity, "退款")), R.id.refuse_refund_tv);
        find(dialog(), R.id.ok, null).performClick();
        await(() -> "请输入拒绝原因".equals(ShadowToast.getTextOfLatestToast()));
        // The refused refund sends nothing, so order 6 keeps status 50.
        assertEquals(50, status("orders", "orderId", 6));

        // The stale token makes the next request, the one the tab switch starts, fail its sign-in
        // check.
        SharedPreferencesMgr.setString("accessToken", "stale");
        tab(activity, "已完成");
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to read
        // below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
