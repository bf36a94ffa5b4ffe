/*
 * Robolectric tests cover a store manager buying stock from the warehouse into a cart and
 * submitting a purchase order. They also cover paying such orders from balance and WeChat, and
 * applying for goods returns, all against the store server kept by ServerTestCase. Helpers open
 * ManagerActivity screens and follow the activities that clicks start. Other helpers find the
 * goods list inside the screen's fragments and read the stockOrders, accounts and returnOrders
 * tables. Money is held in cents. Order status 1 is an unpaid order and 2 a paid one. The stock
 * field carries the purchase orders screen that payFromTheList opened, so a test can later hand it
 * the payment screen's result.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.ui.fragment.order.OrderListFragment;
import com.wellatro.ydstore.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stock purchase from the warehouse (ManagerActivity fragments 4, 11, 13), paying a purchase order (12),
 * returns (16, 17).
 */
public class StockPurchaseAndReturnTest extends ServerTestCase {
    // the purchase orders (fragment 4) that payFromTheList opened
    private Activity stock;

    // the screen that a click on this view starts
    private static Activity clickStarts(Activity activity, View view) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so the wait can poll it;
        // getNextStartedActivity then takes it and follow opens the started screen.
        click(view);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return follow(shadowOf(activity).getNextStartedActivity());
    }

    // the warehouse goods list of a purchase or search screen
    private static RecyclerView goodsList(Activity activity) {
        // On the purchase screen, fl_content holds a StockGoodsFragment that holds the goods list
        // in a child fragment under the same id. On the search screen, the list is in the screen's
        // own fragment.
        Fragment screen = ((ManagerActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        Fragment list = screen instanceof StockGoodsFragment
                ? screen.getChildFragmentManager().findFragmentById(R.id.fl_content) : screen;
        return (RecyclerView) list.getView().findViewById(R.id.recyclerView);
    }

    // the category headings and goods names that a goods list shows, once it shows this many rows
    private static List<String> shown(RecyclerView list, int rows) {
        // The adapter's data holds category headings as well as goods, all as QueryStockGoodsRes,
        // so the names include the heading first, for example "饮料". Waiting for an exact count
        // makes sure the page being checked has replaced the one before.
        await(() -> list.getAdapter().getItemCount() == rows);
        List<String> names = new ArrayList<>();
        for (Object goods : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((QueryStockGoodsRes) goods).getName());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // Passing the current count makes shown return at once. The row is then scrolled into view
        // and the looper idled so that its holder is bound.
        int position = shown(list, list.getAdapter().getItemCount()).indexOf(name);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject stockOrder(long id) {
        return record("stockOrders", "id", id);
    }

    // an order's goods lines as "goodsId amount price", in goods order
    private static List<String> lines(JsonObject order, String amount) {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goodsList")) {
            JsonObject line = e.getAsJsonObject();
            // line.get gives JsonElements, so numbers print bare, as in "5001 2 3600". Sorting the
            // strings makes the result independent of the order in which the server stored the
            // lines.
            lines.add(line.get("goodsId") + " " + line.get(amount) + " " + line.get("price"));
        }
        lines.sort(null);
        return lines;
    }

    private static long balance() {
        // This is the first account's total money in cents, 86000 at the start of the payment
        // tests.
        return server.table("accounts").get(0).getAsJsonObject().get("currentTotalMoney").getAsLong();
    }

    // a purchase order of the store of 13800000001 waiting for its payment: cokes at 36.00 each
    private static long unpaidOrder(int cokes) {
        // The seeded order 1 is deep-copied so that it stays as it is. The copy gets id 10, a
        // payment deadline 1800000 ms (30 minutes) ahead, and only the coke line, with its
        // quantity set. Two cokes cost 72.00; twelve cost 432.00, which is more than the 360.00
        // that the balance may pay.
        JsonObject order = stockOrder(1).deepCopy();
        order.addProperty("id", 10);
        order.addProperty("addTime", System.currentTimeMillis());
        order.addProperty("paymentExpireTime", System.currentTimeMillis() + 1800000);
        order.getAsJsonArray("goodsList").remove(1);
        order.getAsJsonArray("goodsList").get(0).getAsJsonObject().addProperty("quantity", cokes);
        server.table("stockOrders").add(order);
        return 10;
    }

    // the purchase orders (fragment 4), and the payment screen opened from the newest one's 去支付 button
    private Activity payFromTheList() throws Exception {
        // The screen is kept in the stock field so a test can later deliver the payment result to
        // it.
        stock = manager(ManagerActivity.StockManagerFragment, null);
        RecyclerView list = stockOrders(stock);
        // Row 0 is the newest order; its 去支付 button starts the payment screen, which is followed.
        await(() -> list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.payment));
        return follow(shadowOf(stock).getNextStartedActivity());
    }

    private static RecyclerView stockOrders(Activity stock) {
        ViewPager vp = (ViewPager) stock.findViewById(R.id.vp);
        // The list is read from the recyclerView field of the OrderListFragment that is the
        // pager's first page.
        return ((OrderListFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(0)).recyclerView;
    }

    // the balance and WeChat parts, once the server has answered them
    private static void paymentParts(Activity payment) {
        // The balance amount is filled in only after the server's answer, so a non-empty text
        // marks both parts as come.
        await(() -> text(payment, R.id.tv_my_money).length() > 0);
    }

    // 支付, confirmed; until the server's answer has been dealt with
    private static void confirmPayment(Activity payment) {
        click(payment.findViewById(R.id.payment));
        // Payment goes through a confirmation dialog; its agree button sends the request, and the
        // loading view hides once the answer has been handled.
        click(dialog().findViewById(R.id.tv_action_agree));
        await(() -> payment.findViewById(R.id.loading_view_ll).getVisibility() == View.GONE);
    }

    // WeChat's part: its answer to the payment
    private static void weChatAnswers() throws Exception {
        PayResp resp = new PayResp();
        // An ERR_OK answer only says WeChat returned; as the tests show, the order is paid only
        // once the server holds the WeChat payment.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(resp, WXPayEntryActivity.class);
    }

    @Test
    public void stockIsPickedFromTheWarehouseAndThePurchaseOrderSubmitted() throws Exception {
        // this week's sales of the store's cokes: an order of two delivered, one cancelled
        for (int status : new int[]{40, 70}) {
            JsonObject sale = server.table("orders").get(0).getAsJsonObject().deepCopy();
            sale.addProperty("status", status);
            sale.addProperty("addTime", System.currentTimeMillis() - 86400000);
            server.table("orders").add(sale);
        }
        Activity stock = manager(ManagerActivity.StockManagerFragment, null);
        Activity buy = clickStarts(stock, stock.findViewById(R.id.navigation_bar_right));
        RecyclerView goods = goodsList(buy);
        // The first entry is the category heading, followed by its three goods.
        assertEquals(Arrays.asList("饮料", "可口可乐(整箱)", "农夫山泉(整箱)", "旺仔牛奶(整箱)"), shown(goods, 4));
        assertEquals("校园中心仓", text(buy, R.id.navigation_bar_title));
        assertEquals("当前最低采购底价100.00元", text(buy, R.id.tv_min_price));
        assertEquals("仓库库存：80", text(row(goods, "农夫山泉(整箱)"), R.id.warehouse_stock));
        assertEquals("可售库存：零食店：20 盒子：4", text(row(goods, "可口可乐(整箱)"), R.id.my_count));
        assertEquals("七日销售：2", text(row(goods, "可口可乐(整箱)"), R.id.week_sales));

        click(row(goods, "可口可乐(整箱)").findViewById(R.id.delivery_add));
        click(row(goods, "可口可乐(整箱)").findViewById(R.id.delivery_add));
        click(row(goods, "农夫山泉(整箱)").findViewById(R.id.delivery_add));
        assertEquals("2", text(row(goods, "农夫山泉(整箱)"), R.id.delivery_fee));
        assertEquals("4", text(buy, R.id.shopping_badge));
        assertEquals("¥120.00", text(buy, R.id.shopping_price));

        // another category; a goods' detail adds to the cart too
        RecyclerView cats = (RecyclerView) buy.findViewById(R.id.recyclerView);
        // Tapping the second category replaces the goods list with that category's goods.
        click(cats.getChildAt(1));
        assertEquals(Arrays.asList("零食", "乐事薯片(整箱)", "奥利奥(整箱)"), shown(goods, 3));
        // Tapping a goods' name opens its detail dialog, whose add button also adds to the cart.
        click(row(goods, "乐事薯片(整箱)").findViewById(R.id.goods_name));
        assertEquals("仓库库存：30", text(dialog(), R.id.total_count));
        click(dialog().findViewById(R.id.add));
        assertEquals("5", text(buy, R.id.shopping_badge));
        // The chips add 48.00 to the cart, so 120.00 becomes 168.00.
        assertEquals("¥168.00", text(buy, R.id.shopping_price));

        // the cart: one goods taken out, then submitted with a remark
        click(buy.findViewById(R.id.shopping_cart));
        View cart = dialog();
        assertEquals("¥168.00", text(cart, R.id.shopping_price));
        ListView items = (ListView) cart.findViewById(R.id.listview);
        // Only the cart rows on screen are children of the ListView; the water row among them is
        // taken out, which brings the total back to 120.00.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (text(item, R.id.goods_name).equals("农夫山泉(整箱)")) {
                click(item.findViewById(R.id.goods_subscribe));
            }
        }
        assertEquals("¥120.00", text(cart, R.id.shopping_price));
        assertEquals("¥120.00", text(buy, R.id.shopping_price));
        click(cart.findViewById(R.id.submit));
        ((TextView) dialog().findViewById(R.id.remark)).setText("周五送");
        // The cart's submit asks for a remark, and that dialog's submit creates the order and
        // starts the payment screen.
        Activity payment = clickStarts(buy, dialog().findViewById(R.id.submit));

        // The new order gets id 6 after the five seeded ones. It is unpaid and holds two cokes at
        // 36.00 and one goods 5002 at 48.00, which is 120.00.
        JsonObject order = stockOrder(6);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("周五送", order.get("remark").getAsString());
        assertEquals(Arrays.asList("5001 2 3600", "5002 1 4800"), lines(order, "quantity"));
        assertEquals("¥120.00", text(payment, R.id.payment_money));
        assertEquals("可使用余额¥360.00", text(payment, R.id.my_money));
        // The 30 minutes left may already have run down by some seconds when the text is read.
        assertTrue(text(payment, R.id.remaining_time).matches("剩余时间 (29:5\\d|30:00)"));

        // the purchase orders list it
        RecyclerView list = stockOrders(manager(ManagerActivity.StockManagerFragment, null));
        await(() -> list.getChildCount() > 0);
        assertEquals(order.get("sn").getAsString(), text(list.getChildAt(0), R.id.order_code));
    }

    @Test
    public void aWarehouseWithNoCategoriesYetShowsNone() throws Exception {
        // With no warehouse categories, the lowest price still shows and the category list stays
        // empty.
        clear("warehouseCats");
        Activity buy = manager(ManagerActivity.StockBuyFragment, null);
        await(() -> buy.findViewById(R.id.loading_view_ll).getVisibility() == View.GONE);
        assertEquals("当前最低采购底价100.00元", text(buy, R.id.tv_min_price));
        assertEquals(0, ((RecyclerView) buy.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void searchShowsTheCartsAmountsAndAddsToIt() throws Exception {
        Activity buy = manager(ManagerActivity.StockBuyFragment, null);
        RecyclerView goods = goodsList(buy);
        shown(goods, 4);
        click(row(goods, "可口可乐(整箱)").findViewById(R.id.delivery_add));

        Activity search = clickStarts(buy, buy.findViewById(R.id.navigation_bar_search));
        ((TextView) search.findViewById(R.id.search)).setText("乐");
        // The search for "乐" matches both 可口可乐 and 乐事薯片.
        click(search.findViewById(R.id.navigation_bar_right));
        RecyclerView found = goodsList(search);
        assertEquals(Arrays.asList("可口可乐(整箱)", "乐事薯片(整箱)"), shown(found, 2));
        // The search results show the quantity already in the purchase screen's cart.
        assertEquals("1", text(row(found, "可口可乐(整箱)"), R.id.delivery_fee));
        click(row(found, "乐事薯片(整箱)").findViewById(R.id.delivery_add));
        assertEquals("2", text(buy, R.id.shopping_badge));
        // Adding from the search goes into the same cart: 36.00 + 48.00 = 84.00.
        assertEquals("¥84.00", text(buy, R.id.shopping_price));

        // the cart emptied
        click(buy.findViewById(R.id.shopping_cart));
        // Emptying the cart hides the badge and sets each row's quantity back to 0.
        click(dialog().findViewById(R.id.clear_goods));
        assertEquals(View.INVISIBLE, buy.findViewById(R.id.shopping_badge).getVisibility());
        assertEquals("¥0.00", text(buy, R.id.shopping_price));
        assertEquals("0", text(row(goods, "可口可乐(整箱)"), R.id.delivery_fee));
    }

    @Test
    public void aPurchaseOrderIsPaidWithTheBalance() throws Exception {
        long id = unpaidOrder(2);
        Activity payment = payFromTheList();
        paymentParts(payment);
        // Two cokes at 36.00 make 72.00, which the balance covers whole, so the WeChat part is
        // 0.00.
        assertEquals("¥72.00", text(payment, R.id.payment_money));
        assertEquals("¥72.00", text(payment, R.id.tv_my_money));
        assertEquals("¥0.00", text(payment, R.id.tv_wechat_money));

        confirmPayment(payment);
        await(payment::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stockOrder(id).get("status").getAsInt());
        // The balance goes down by 72.00, from 86000 to 78800 cents.
        assertEquals(86000 - 7200, balance());

        // the purchase orders hear of it and show the order again, paid
        shadowOf(stock).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        RecyclerView list = stockOrders(stock);
        await(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.order_type).equals("待审核"));
    }

    @Test
    public void aWeChatPartLeavesTheOrderUnpaidUntilWeChatIsPaid() throws Exception {
        long id = unpaidOrder(12);
        Activity payment = payFromTheList();
        paymentParts(payment);
        // 432.00 is split into the 360.00 the balance may pay and 72.00 by WeChat.
        assertEquals("¥360.00", text(payment, R.id.tv_my_money));
        assertEquals("¥72.00", text(payment, R.id.tv_wechat_money));

        // WeChat answers, yet its payment never came: the order stays unpaid
        confirmPayment(payment);
        weChatAnswers();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Until WeChat's payment reaches the server, neither part is taken: the order stays unpaid
        // and the balance unchanged.
        assertEquals(1, stockOrder(id).get("status").getAsInt());
        assertEquals(86000, balance());

        confirmPayment(payment);
        // The server is told that WeChat was paid for order 10. Only then does the same answer
        // complete the order and take 360.00 from the balance.
        server.testOnlyWechatPaid(id);
        weChatAnswers();
        await(payment::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stockOrder(id).get("status").getAsInt());
        assertEquals(86000 - 36000, balance());
    }

    @Test
    public void refusedPurchasesAndPayments() throws Exception {
        Activity buy = manager(ManagerActivity.StockBuyFragment, null);
        RecyclerView goods = goodsList(buy);
        shown(goods, 4);
        // nothing picked
        click(buy.findViewById(R.id.submit));
        click(dialog().findViewById(R.id.submit));
        assertEquals("先选择商品再提交哦", ShadowToast.getTextOfLatestToast());
        // below the warehouse's lowest amount
        click(row(goods, "可口可乐(整箱)").findViewById(R.id.delivery_add));
        click(buy.findViewById(R.id.submit));
        click(dialog().findViewById(R.id.submit));
        // One coke at 36.00 is below the 100.00 minimum; the server refuses it and no sixth order
        // is made.
        await(() -> "采购金额不能低于最低采购底价100.00元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.table("stockOrders").size());

        // past its payment time (the seeded order): no payment parts, so no payment
        Activity payment = payFromTheList();
        await(() -> "订单已超过支付时间".equals(ShadowToast.getTextOfLatestToast()));
        click(payment.findViewById(R.id.payment));
        assertTrue(ShadowToast.showedToast("数据异常"));
        assertEquals(1, stockOrder(1).get("status").getAsInt());

        // the balance went down after the payment page came: balance alone no longer covers it
        unpaidOrder(2);
        payment = payFromTheList();
        paymentParts(payment);
        // The balance is lowered to 550.00 after the page showed 72.00 as payable from it, so the
        // server refuses the payment and order 10 stays unpaid.
        server.table("accounts").get(0).getAsJsonObject().addProperty("currentTotalMoney", 55000);
        confirmPayment(payment);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stockOrder(10).get("status").getAsInt());
    }

    // the manager of store 101 binds WeChat, as ApplyForWithdrawalFragment's two steps leave it
    private static void bindWechat() {
        // Only managerId and realName are set, which is what the return screen needs to count
        // WeChat as bound.
        JsonObject bind = new JsonObject();
        bind.addProperty("managerId", 1);
        bind.addProperty("realName", "王小店");
        server.table("weixinBinds").add(bind);
    }

    @Test
    public void storeGoodsAreReturnedAndTheReturnListed() throws Exception {
        bindWechat();
        // The return records screen has the same pager of order lists, so stockOrders also reads
        // its list.
        Activity returns = manager(ManagerActivity.RetureGoodsFragment, null);
        click(returns.findViewById(R.id.navigation_bar_right));
        await(() -> shadowOf(returns).peekNextStartedActivity() != null);
        Activity apply = follow(shadowOf(returns).getNextStartedActivity());
        RecyclerView goods = goodsList(apply);
        // Returns list the store's own goods, named without (整箱), under the same kind of category
        // headings.
        assertEquals(Arrays.asList("饮料", "可口可乐", "农夫山泉", "旺仔牛奶"), shown(goods, 4));
        assertEquals("申请退货", text(apply, R.id.navigation_bar_title));
        click(row(goods, "可口可乐").findViewById(R.id.delivery_add));
        click(row(goods, "可口可乐").findViewById(R.id.delivery_add));
        click(((RecyclerView) apply.findViewById(R.id.recyclerView)).getChildAt(1));
        assertEquals(Arrays.asList("休闲零食", "乐事薯片"), shown(goods, 2));
        click(row(goods, "乐事薯片").findViewById(R.id.delivery_add));
        assertEquals("3", text(apply, R.id.shopping_badge));
        // Two cokes at 1.50 and one chips at 4.00 make 7.00, as the order lines below show.
        assertEquals("¥7.00", text(apply, R.id.shopping_price));

        click(apply.findViewById(R.id.submit));
        ((TextView) dialog().findViewById(R.id.remark)).setText("临期");
        click(dialog().findViewById(R.id.submit));
        await(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new return is the fourth row of returnOrders; it is saved with status 10.
        JsonObject order = server.table("returnOrders").get(3).getAsJsonObject();
        assertEquals(10, order.get("status").getAsInt());
        assertEquals("临期", order.get("remark").getAsString());
        // the store's goods in pieces at their floor price, as the warehouse's goods
        assertEquals(Arrays.asList("5001 2 150", "5002 1 400"), lines(order, "returnCount"));

        // the return records hear of it and show it first
        shadowOf(returns).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        // The result makes the return records reload, and the wait holds until the new return's sn
        // heads the list.
        RecyclerView list = stockOrders(returns);
        await(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.order_code).equals(order.get("sn").getAsString()));
    }

    @Test
    public void withoutWeChatBoundNoReturnIsAppliedFor() throws Exception {
        Activity returns = manager(ManagerActivity.RetureGoodsFragment, null);
        click(returns.findViewById(R.id.navigation_bar_right));
        // Without a binding, the apply screen is never started, only the toast is shown.
        await(() -> "请先绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(returns).getNextStartedActivity());
    }
}
