package com.wellatro.ydstore.ui.fragment.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Snack boxes (ManagerActivity fragment 6), creating and editing a box (18, with its dormitory picked on 19) and
 * a box's goods and notice (20), against the store server stand-in.
 */
public class SnackBoxTest extends ServerTestCase {

    // a ManagerActivity screen of the manager of store 101, once its answers have come
    private static Activity open(int fragment, Bundle bundle) throws Exception {
        return idle(manager(fragment, bundle));
    }

    // the screen of the activity that this one started, once its answers have come
    private static Activity next(ShadowActivity.IntentForResult started) throws Exception {
        return idle(follow(started.intent));
    }

    // waits until the answers have come and no loading view is shown
    private static Activity idle(Activity a) {
        settle();
        await(() -> shown(a, R.id.loading_view_ll).isEmpty());
        // The 50 ms also runs main-looper tasks posted slightly ahead, which idle() alone would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return a;
    }

    // the shown views of the screen with this id (0: all), in layout order
    private static List<View> shown(Activity a, int id) {
        List<View> found = new ArrayList<>();
        shown(a.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void shown(View v, int id, List<View> found) {
        if (v.isShown() && (id == 0 || v.getId() == id)) {
            found.add(v);
        }
        // Children of a hidden group are never visited. Views are collected parent first and depth
        // first, which is layout order.
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    // the shown list of the screen (the goods list of a box, not its categories)
    private static RecyclerView list(Activity a) {
        List<View> lists = shown(a, R.id.recyclerView);
        return (RecyclerView) lists.get(lists.size() - 1);
    }

    // the texts of the shown views with these ids, in layout order
    private static List<String> texts(Activity a, int... ids) {
        List<String> texts = new ArrayList<>();
        // The order follows the views, not the ids, so texts of several ids come interleaved as on
        // screen. Every matched view must be a TextView.
        for (View v : shown(a, 0)) {
            for (int id : ids) {
                if (v.getId() == id) {
                    texts.add(((TextView) v).getText().toString());
                }
            }
        }
        return texts;
    }

    private static JsonObject box(long id) {
        return record("boxes", "id", id);
    }

    // the row of the shown list whose view with this id shows this text
    private static View row(Activity a, int id, String text) {
        for (View v : shown(a, id)) {
            if (((TextView) v).getText().toString().equals(text)) {
                // Climbs to the direct child of a RecyclerView, which is the row's item view. The
                // first match in layout order wins.
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    // a box's detail screen
    private static Activity detail(long boxId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", box(boxId).get("name").getAsString());
        bundle.putLong("boxid", boxId);
        return open(ManagerActivity.BoxDetailFragment, bundle);
    }

    // the box detail screen's menu item with this id
    private static void menu(Activity a, int item) {
        BoxDetailFragment f = (BoxDetailFragment) ((ManagerActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The search button opens the box's menu window, whose item is then clicked.
        click(a.findViewById(R.id.navigation_bar_search));
        click(f.window.getContentView().findViewById(item));
    }

    // the count of a goods in a box, and the goods' store and box stock, as the server holds them
    private static List<Integer> stock(long boxId, long goodsId) {
        // Adds up every entry of that goods in the box. Returns null when store 101 has no such
        // goods.
        int inBox = 0;
        for (JsonElement e : box(boxId).getAsJsonArray("goodsList")) {
            inBox += e.getAsJsonObject().get("goodsId").getAsLong() == goodsId ? e.getAsJsonObject().get("stock").getAsInt() : 0;
        }
        for (JsonElement e : server.table("storeGoods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsId").getAsLong() == goodsId && g.get("storeId").getAsLong() == 101) {
                return asList(inBox, g.get("storeSalesStock").getAsInt(), g.get("boxSalesStock").getAsInt());
            }
        }
        return null;
    }

    @Test
    public void boxesAreListedWithPagingAndTheCommonNoticeIsSaved() throws Exception {
        // a box order paid today counts in box 301's seven days' sales
        long now = System.currentTimeMillis();
        server.table("orders").add(new JsonParser().parse("{\"orderId\":100,\"storeId\":101,\"boxId\":301,\"status\":40,"
                + "\"customerId\":1,\"addTime\":" + now + ",\"paymentTime\":" + now + ",\"deliverAmount\":0,"
                + "\"goodsList\":[{\"goodsId\":1001,\"name\":\"可口可乐\",\"price\":300,\"quantity\":2}]}"));
        // Ten more boxes of store 101, so the list pages: ten on the first page, then twelve with
        // 301 and 302.
        for (int i = 1; i <= 10; i++) {
            server.table("boxes").add(new JsonParser().parse("{\"id\":" + (400 + i) + ",\"storeId\":101,\"name\":\"盒子" + i
                    + "\",\"dormitoryId\":13,\"notice\":\"\",\"qrcode\":\"\",\"goodsList\":[]}"));
        }
        Activity a = open(ManagerActivity.SnackMangerFragment, null);
        assertEquals("扫码购买，付款后取走", text(a, R.id.notice_tv));
        assertEquals(10, list(a).getAdapter().getItemCount());
        assertEquals(asList("1号楼101盒子", "2号楼203盒子"), texts(a, R.id.address).subList(0, 2));
        // ¥6.00 is the paid order's 2 × 300.
        assertEquals(asList("七日销售额¥6.00", "七日销售额¥0.00"), texts(a, R.id.seven_box_sold).subList(0, 2));
        assertEquals(asList("商品 3", "库存 6", "缺货 1"), asList(texts(a, R.id.goods).get(0), texts(a, R.id.warehouse).get(0),
                texts(a, R.id.stockout).get(0)));
        scrollToEnd(list(a));
        await(() -> list(a).getAdapter().getItemCount() == 12);

        // the common notice, for every box too (the dialog's box is ticked)
        click(a.findViewById(R.id.alert_notice));
        ((TextView) dialog().findViewById(R.id.alert_notice)).setText("今晚补货");
        click(dialog().findViewById(R.id.ok_notice));
        idle(a);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今晚补货", text(a, R.id.notice_tv));
        assertEquals("今晚补货", server.table("boxNotices").get(0).getAsJsonObject().get("notice").getAsString());
        // Box 303 is not among the store's twelve listed boxes and keeps its empty notice.
        assertEquals(asList("今晚补货", "今晚补货", ""), asList(box(301).get("notice").getAsString(),
                box(302).get("notice").getAsString(), box(303).get("notice").getAsString()));
    }

    @Test
    public void aBoxIsCreatedWithADormitoryPickedBySearchAndListedThenEdited() throws Exception {
        // Ten more dormitories: ten show first, and fourteen once paged, with the store's other
        // four. None of the added names contains "402".
        for (int i = 1; i <= 10; i++) {
            server.table("dormitories").add(new JsonParser().parse("{\"id\":" + (30 + i) + ",\"storeId\":101,\"floor\":6,\"name\":\"6号楼6"
                    + i + "\"}"));
        }
        Activity boxes = open(ManagerActivity.SnackMangerFragment, null);
        click(boxes.findViewById(R.id.navigation_bar_right));
        ShadowActivity.IntentForResult create = shadowOf(boxes).getNextStartedActivityForResult();
        Activity a = next(create);
        assertEquals("创建盒子", text(a, R.id.navigation_bar_title));
        ((TextView) a.findViewById(R.id.edit_text)).setText("4号楼盒子");

        // the store's dormitories, paged, then searched
        click(a.findViewById(R.id.documitory));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity select = next(pick);
        assertEquals(10, list(select).getAdapter().getItemCount());
        scrollToEnd(list(select));
        await(() -> list(select).getAdapter().getItemCount() == 14);
        ((TextView) select.findViewById(R.id.search)).setText("402");
        idle(select);
        assertEquals(asList("4号楼402"), texts(select, R.id.name));
        click(row(select, R.id.name, "4号楼402"));
        // The picker's result is handed back by hand, as its starting activity would receive it.
        shadowOf(a).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("4号楼402", text(a, R.id.documitory));
        click(a.findViewById(R.id.ok));
        idle(a);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The whole record is compared as a string, so key order counts. 304 follows 301 to 303,
        // the notice is the common one, and dormitory 14 is the one picked.
        assertEquals("{\"id\":304,\"storeId\":101,\"notice\":\"扫码购买，付款后取走\",\"qrcode\":\"\",\"goodsList\":[],"
                + "\"name\":\"4号楼盒子\",\"dormitoryId\":14}", box(304).toString());
        // back on the list (Robolectric keys results by the intent's filter, alike for each ManagerActivity screen:
        // the list's fragment is handed its result as the activity would)
        click(a.findViewById(R.id.navigation_bar_back));
        ((ManagerActivity) boxes).getSupportFragmentManager().findFragmentById(R.id.fl_content)
                .onActivityResult(create.requestCode, shadowOf(a).getResultCode(), null);
        idle(boxes);
        assertEquals(asList("1号楼101盒子", "2号楼203盒子", "4号楼盒子"), texts(boxes, R.id.address));

        // edited from the box's menu: its name and dormitory are shown, and the same box is saved
        Activity detail = detail(301);
        menu(detail, R.id.edit);
        Activity edit = next(shadowOf(detail).getNextStartedActivityForResult());
        assertEquals(asList("编辑盒子", "1号楼101盒子", "1号楼101"), asList(text(edit, R.id.navigation_bar_title),
                text(edit, R.id.edit_text), text(edit, R.id.documitory)));
        ((TextView) edit.findViewById(R.id.edit_text)).setText("1号楼大盒子");
        click(edit.findViewById(R.id.ok));
        idle(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Dormitory 11 is kept and there are still four boxes, so the edit changed box 301 rather
        // than adding one.
        assertEquals(asList("1号楼大盒子", "11", "4"), asList(box(301).get("name").getAsString(),
                box(301).get("dormitoryId").getAsString(), String.valueOf(server.table("boxes").size())));
    }

    /**
     * A tall screen lays out every category and goods row at once, since shown() only finds views
     * that are laid out.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aBoxShowsItsGoodsByCategoryTakesGoodsInAndOutAndSavesItsNotice() throws Exception {
        Activity a = detail(301);
        assertEquals(asList("饮料", "休闲零食", "方便速食", "人气推荐"), texts(a, R.id.text));
        // Headings and goods names come interleaved, in screen order.
        assertEquals(asList("饮料", "可口可乐", "农夫山泉", "旺仔牛奶"), texts(a, R.id.classify_name, R.id.goods_name));
        assertEquals(asList("3", "0", "0"), texts(a, R.id.box_num));
        click(row(a, R.id.goods_name, "可口可乐").findViewById(R.id.box_subtract));
        idle(a);
        assertEquals("已从盒子取出", ShadowToast.getTextOfLatestToast());
        click(row(a, R.id.goods_name, "农夫山泉").findViewById(R.id.box_add));
        idle(a);
        assertEquals("已放入盒子", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("2", "1", "0"), texts(a, R.id.box_num));
        assertEquals(asList("零食店可售：21", "零食店可售：29", "零食店可售：0"), texts(a, R.id.goods_stock));
        // Putting one water (1004) in moves its store stock from 30 to 29 and its box stock from 0
        // to 1; the untouched box in the last test shows 30 and 0.
        assertEquals(asList(asList(2, 21, 3), asList(1, 29, 1)), asList(stock(301, 1001), stock(301, 1004)));
        click(row(a, R.id.text, "人气推荐"));
        idle(a);
        // After the category is picked, only its heading and goods are shown.
        assertEquals(asList("人气推荐", "奥利奥", "3"), texts(a, R.id.classify_name, R.id.goods_name, R.id.box_num));

        // seen after, on the screen opened again
        a = detail(301);
        // The counts are read again from the server and are kept.
        assertEquals(asList("2", "1", "0"), texts(a, R.id.box_num));

        // the box's own notice
        menu(a, R.id.notice);
        assertEquals("扫码购买，付款后取走", text(dialog(), R.id.alert_notice));
        ((TextView) dialog().findViewById(R.id.alert_notice)).setText("周末补货");
        click(dialog().findViewById(R.id.ok_notice));
        idle(a);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only box 301's notice changes. Box 302 and the common notice keep theirs.
        assertEquals(asList("周末补货", "扫码购买，付款后取走", "扫码购买，付款后取走"), asList(box(301).get("notice").getAsString(),
                box(302).get("notice").getAsString(), server.table("boxNotices").get(0).getAsJsonObject().get("notice").getAsString()));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theBoxsLimitsAndTheCreateChecksHold() throws Exception {
        // no store stock left to put in, nothing in the box to take out
        Activity a = detail(301);
        // Goods 1006 has no store stock (all zeros below), so nothing can be put in.
        click(row(a, R.id.goods_name, "旺仔牛奶").findViewById(R.id.box_add));
        idle(a);
        assertEquals(a.getString(R.string.box_add_commoridy_max_error), ShadowToast.getTextOfLatestToast());
        click(row(a, R.id.goods_name, "农夫山泉").findViewById(R.id.box_subtract));
        idle(a);
        assertEquals("盒子里没有该商品", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("3", "0", "0"), texts(a, R.id.box_num));
        // Neither refusal changes box or store stock.
        assertEquals(asList(asList(0, 0, 0), asList(0, 30, 0)), asList(stock(301, 1006), stock(301, 1004)));

        // a box needs a name and a dormitory
        Bundle bundle = new Bundle();
        bundle.putString("title", "创建盒子");
        a = open(ManagerActivity.CreateBoxFragment, bundle);
        // An empty name is refused at once. The missing dormitory is refused only after idling.
        click(a.findViewById(R.id.ok));
        assertEquals("请输入盒子名称", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.edit_text)).setText("4号楼盒子");
        click(a.findViewById(R.id.ok));
        idle(a);
        assertEquals("请选择所属寝室", ShadowToast.getTextOfLatestToast());
        // Still three boxes: nothing was created.
        assertEquals(3, server.table("boxes").size());
    }
}
