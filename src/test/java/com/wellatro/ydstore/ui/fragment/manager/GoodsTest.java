/*
 * Drives the manager's goods and category screens end to end and checks each change both in the
 * rows shown and in the server's storeGoods and goodsCats tables. Every action goes through the
 * real views: taps, dialog inputs and confirmations. After each action idle waits for the answers
 * and for the loading view to go. Rows are found by the text they show, and texts() reads only
 * rows that are laid out, which is why the screen is configured tall. Several tests rely on the
 * seed's goods and category ids (1001, 1004, 1006, catIds 11, 13 and 14).
 */
package com.wellatro.ydstore.ui.fragment.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods and categories: goods management (ManagerActivity fragment 5), goods detail and deal records (14, 15),
 * categories (23, 24) and the goods of a category (25), against the store server stand-in. A tall screen, so
 * that each list shows all its rows.
 */
@Config(qualifiers = "h1600dp")
public class GoodsTest extends ServerTestCase {

    // a ManagerActivity screen of the manager of store 101, once its answers have come
    private static Activity open(int fragment, Bundle bundle) throws Exception {
        // Opens the screen, then waits for it to finish loading before returning.
        Activity a = manager(fragment, bundle);
        idle(a);
        return a;
    }

    // waits until the answers have come and the screen's loading view has gone
    private static void idle(Activity a) {
        // Waits until no loading view is left, then idles the main looper a little longer so
        // posted layout and adapter work has run before rows are read.
        settle();
        await(() -> find(screen(a), R.id.loading_view_ll, null) == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // the texts that the rows of the shown list show in the view with this id (the first id shown in a row)
    private static List<String> texts(View root, int... ids) {
        // Only child views are read, so rows that are not laid out are missed.
        RecyclerView list = (RecyclerView) find(root, R.id.recyclerView, null);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View v = find(list.getChildAt(i), id, null);
                if (v != null) {
                    texts.add(((TextView) v).getText().toString());
                    // Stops at the first id the row has, so each row adds at most one text. This
                    // lets a category header (classify_name) and its goods rows (goods_name) share
                    // one list.
                    break;
                }
            }
        }
        return texts;
    }

    // the row of the shown list that shows this text
    private static View row(View root, String text) {
        RecyclerView list = (RecyclerView) find(root, R.id.recyclerView, null);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Id 0 with a text means the lookup is by shown text alone.
            if (find(list.getChildAt(i), 0, text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    // the goods list of the shown category on goods management
    private static View page(Activity a) {
        ViewPager vp = a.findViewById(R.id.vp);
        // The pager adapter's item for the current position; its view holds that tab's list.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    // types the text into the shown YDAlertFragment's input (null: none) and agrees
    private static void agree(Activity a, String text) {
        // Confirmations without an input are passed null, which skips the typing step.
        if (text != null) {
            ((EditText) find(dialog(), R.id.et_textarea, null)).setText(text);
        }
        click(find(dialog(), R.id.tv_action_agree, null));
        idle(a);
    }

    // ticks the check box of each row that shows one of these texts, as a finger does
    private static void tick(Activity a, String... rows) {
        for (String text : rows) {
            View box = find(row(screen(a), text), R.id.cb_choose, null);
            // Pressed state is set around the click so the box is handled as a real touch would
            // be; idling after each box lets the adapter apply it before the next lookup.
            box.setPressed(true);
            box.performClick();
            box.setPressed(false);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // the goods of a category on ClassifyShopManageFragment (its loading view goes before the goods come)
    private static Activity category(long catId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putLong("catId", catId);
        Activity a = open(ManagerActivity.ClassifyShopManageFragment, bundle);
        // The loading view can disappear before the goods arrive, so this waits for adapter data
        // first and only then runs idle.
        await(() -> adapter(a).getData().size() > 0);
        idle(a);
        return a;
    }

    private static BaseQuickAdapter adapter(Activity a) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    // picks an item of the screen's "更多" menu
    private static void more(Activity a, String item) {
        click(a.findViewById(R.id.tv_more));
        click(find(dialog(), 0, item));
    }

    // store 101's goods (the seed lists them before store 102's)
    private static int goods(long goodsId, String field) {
        // Returns the first storeGoods record with this goodsId; when none is left, record answers
        // null (as the category test checks), and this call would then fail.
        return record("storeGoods", "goodsId", goodsId).get(field).getAsInt();
    }

    @Test
    public void goodsManagementShowsEachCategorysGoodsAndOperatesOnThem() throws Exception {
        Activity a = open(ManagerActivity.GoodsManagerFragment, null);
        ViewPager vp = a.findViewById(R.id.vp);
        // Four category tabs in all.
        assertEquals(4, vp.getAdapter().getCount());
        // The first tab shows the 饮料 header followed by its three goods.
        assertEquals(asList("饮料", "可口可乐", "农夫山泉", "旺仔牛奶"), texts(page(a), R.id.classify_name, R.id.goods_name));
        // The first two goods are on the shelf (their button offers 下架) and the third is off.
        assertEquals(asList("下架", "下架", "上架"), texts(page(a), R.id.put_away));

        // off shelf, on shelf, new price
        click(find(row(page(a), "可口可乐"), R.id.put_away, null));
        click(find(dialog(), R.id.ok, null));
        idle(a);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        click(find(row(page(a), "旺仔牛奶"), R.id.put_away, null));
        click(find(dialog(), R.id.ok, null));
        idle(a);
        click(find(row(page(a), "农夫山泉"), R.id.change_price, null));
        ((EditText) find(dialog(), R.id.delivery_fee, null)).setText("2.5");
        click(find(dialog(), R.id.ok, null));
        idle(a);
        // 1001 has gone off the shelf and 1006 has come on.
        assertEquals(0, goods(1001, "isMarketable"));
        assertEquals(1, goods(1006, "isMarketable"));
        // The price typed as 2.5 is stored as 250, in hundredths.
        assertEquals(250, goods(1004, "price"));
        // The shelf buttons now show the opposite of their starting state.
        assertEquals(asList("上架", "下架", "下架"), texts(page(a), R.id.put_away));
        assertEquals(asList("¥3.00", "¥2.50", "¥4.50"), texts(page(a), R.id.goods_price));

        // a goods moved to a custom category shows there
        clickTab(a, "人气推荐");
        idle(a);
        // 奥利奥 is listed under the custom category 人气推荐, not under its own category.
        assertEquals(asList("人气推荐", "奥利奥"), texts(page(a), R.id.classify_name, R.id.goods_name));
    }

    @Test
    public void goodsDetailShowsItsStockAndDealTotalsAndEachRecordOpensItsOrder() throws Exception {
        Activity list = open(ManagerActivity.GoodsManagerFragment, null);
        click(find(row(page(list), "可口可乐"), R.id.detail, null));
        Activity a = follow(shadowOf(list).getNextStartedActivity());
        idle(a);
        // The detail values are read in row order; each row that shows one is listed.
        assertEquals(asList("可口可乐", "330ml", "0", "3", "0", "27", "22", "20", "2", "5", "4", "1"),
                texts(screen(a), R.id.value));

        // the sales: the paid orders of the goods (order 4, then order 1), neither refunded nor cancelled
        click(row(screen(a), "累计销售"));
        Activity deals = follow(shadowOf(a).getNextStartedActivity());
        idle(deals);
        assertEquals("可口可乐", text(deals, R.id.navigation_bar_title));
        // One sales row per order that counts, numbered 1 and 2.
        assertEquals(asList("1", "2"), texts(screen(deals), R.id.value));
        click(row(screen(deals), "1"));
        background(deals);
        // The order dialog must survive the app going to the background.
        assertEquals("订单单号：2025120600004", text(dialog(), R.id.order_num));
        click(find(dialog(), R.id.order_know, null));
        Activity search = follow(shadowOf(deals).getNextStartedActivity());
        idle(search);
        // Acknowledging the dialog opens an order search that is already filled in with that order
        // number and finds exactly that one order.
        assertEquals(ManagerActivity.OrderSearch, search.getIntent().getIntExtra("fragment", 0));
        assertEquals("2025120600004", text(search, R.id.search));
        assertEquals(1, ((RecyclerView) find(screen(search), R.id.recyclerView, null)).getAdapter().getItemCount());
    }

    @Test
    public void customCategoriesAreCreatedRenamedSortedAndDeleted() throws Exception {
        Activity a = open(ManagerActivity.ClassifyManageFragment, null);
        // Custom categories carry the [自定义分类] suffix; the counts show 饮料 with three goods and each
        // other category with one.
        assertEquals(asList("饮料", "休闲零食", "方便速食", "人气推荐[自定义分类]"), texts(screen(a), R.id.tv_food_name));
        assertEquals(asList("3个商品", "1个商品", "1个商品", "1个商品"), texts(screen(a), R.id.tv_food_count));
        click(a.findViewById(R.id.tv_create_class));
        agree(a, "夜宵");
        click(find(row(screen(a), "人气推荐[自定义分类]"), R.id.tv_editor_food, null));
        agree(a, "店长推荐");
        assertEquals(asList("饮料", "休闲零食", "方便速食", "店长推荐[自定义分类]", "夜宵[自定义分类]"),
                texts(screen(a), R.id.tv_food_name));
        // The rename is stored on catId 14.
        assertEquals("店长推荐", record("goodsCats", "catId", 14).get("catName").getAsString());

        // sort and batch delete
        click(a.findViewById(R.id.tv_sort_management));
        Activity sort = follow(shadowOf(a).getNextStartedActivity());
        idle(sort);
        tick(sort, "夜宵[自定义分类]");
        click(sort.findViewById(R.id.tv_delete));
        agree(sort, null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("饮料", "休闲零食", "方便速食", "店长推荐[自定义分类]"), texts(screen(sort), R.id.tv_food_class_name));
        // Deleting the new category leaves six records in goodsCats.
        assertEquals(6, server.table("goodsCats").size());
        // The top button moved 店长推荐 one place up, above 方便速食, which saves sortIds 3 (catId 14) and
        // 4 (catId 13).
        click(find(row(screen(sort), "店长推荐[自定义分类]"), R.id.iv_food_class_top, null));
        click(sort.findViewById(R.id.navigation_bar_right));
        idle(sort);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, record("goodsCats", "catId", 14).get("sortId").getAsInt());
        assertEquals(4, record("goodsCats", "catId", 13).get("sortId").getAsInt());
        // The category screen opened first also shows the saved order once its answers come.
        idle(a);
        assertEquals(asList("饮料", "休闲零食", "店长推荐[自定义分类]", "方便速食"), texts(screen(a), R.id.tv_food_name));
    }

    @Test
    public void theGoodsOfACategoryAreSortedMovedPutOnOrOffShelfRecoveredAndRemoved() throws Exception {
        Activity a = category(11);
        assertEquals("饮料", text(a, R.id.navigation_bar_title));
        assertEquals(asList("可口可乐", "农夫山泉", "旺仔牛奶"), texts(screen(a), R.id.tv_shop_name));
        // 旺仔牛奶 starts off the shelf; only off-shelf goods show this label.
        assertEquals(asList("已下架"), texts(screen(a), R.id.tv_shop_off));
        tick(a, "可口可乐", "农夫山泉");
        click(a.findViewById(R.id.tv_undercarriage));
        agree(a, null);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Both ticked goods are now stored as off the shelf.
        assertEquals(asList(0, 0), asList(goods(1001, "isMarketable"), goods(1004, "isMarketable")));
        assertEquals(asList("已下架", "已下架", "已下架"), texts(screen(a), R.id.tv_shop_off));
        tick(a, "旺仔牛奶");
        more(a, "添加至自定义分类");
        // Picks the first custom category in the chooser, which the next assertion shows is catId
        // 14.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        agree(a, null);
        assertEquals(14, goods(1006, "customCatId"));
        // A goods moved to a custom category drops out of its own category's list.
        assertEquals(asList("可口可乐", "农夫山泉"), texts(screen(a), R.id.tv_shop_name));
        // dragged to the top, then saved
        adapter(a).onItemDragMoving(1, 0);
        click(a.findViewById(R.id.navigation_bar_right));
        idle(a);
        assertEquals(asList(1, 2), asList(goods(1004, "sortId"), goods(1001, "sortId")));

        a = category(14);
        assertEquals("人气推荐", text(a, R.id.navigation_bar_title));
        // The custom category now holds the seeded 奥利奥 and the just-moved 旺仔牛奶.
        assertEquals(asList("奥利奥", "旺仔牛奶"), texts(screen(a), R.id.tv_shop_name));
        tick(a, "奥利奥");
        more(a, "从自定义分类移回原分类");
        agree(a, null);
        // Moving a goods back sets its customCatId to 0.
        assertEquals(0, goods(1005, "customCatId"));
        tick(a, "旺仔牛奶");
        more(a, "从店铺中删除");
        agree(a, null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the storeGoods record itself.
        assertEquals(null, record("storeGoods", "goodsId", 1006));
        // With one goods moved back and the other deleted, the category list is empty.
        assertEquals(0, texts(screen(a), R.id.tv_shop_name).size());
    }

    @Test
    public void aCategoryNoLongerListedHasNoMoreMenuAndNoMenuComesBackEmpty() throws Exception {
        // Without catId 14 in goodsCats, opening its goods screen and tapping 更多 shows no dialog
        // at all.
        server.table("goodsCats").remove(record("goodsCats", "catId", 14));
        Bundle bundle = new Bundle();
        bundle.putLong("catId", 14);
        click(open(ManagerActivity.ClassifyShopManageFragment, bundle).findViewById(R.id.tv_more));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // the menu and a confirmation, open when the screen is recreated, are not restored without their items
        for (int opens : new int[]{R.id.tv_more, R.id.tv_undercarriage}) {
            Activity a = category(11);
            tick(a, "可口可乐");
            click(a.findViewById(opens));
            a.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
    }

    @Test
    public void theServerRefusesAFourthCustomCategoryAndDeletingASystemOrNonEmptyOne() throws Exception {
        // Two copies of catId 14 as catIds 15 and 16 bring the custom categories to three.
        for (long catId = 15; catId <= 16; catId++) {
            JsonObject cat = record("goodsCats", "catId", 14).deepCopy();
            cat.addProperty("catId", catId);
            server.table("goodsCats").add(cat);
        }
        Activity a = open(ManagerActivity.ClassifyManageFragment, null);
        click(a.findViewById(R.id.tv_create_class));
        agree(a, "夜宵");
        assertEquals("自定义分类最多可创建3个", ShadowToast.getTextOfLatestToast());
        // The seed's six records plus the two copies; the refused fourth category adds nothing.
        assertEquals(8, server.table("goodsCats").size());

        Activity sort = open(ManagerActivity.ClassifySortFragment, null);
        // Each pair is a category and the toast that refuses deleting it: 饮料 is a system category,
        // and 人气推荐 still holds goods.
        String[][] refused = {{"饮料", "“饮料”不是自定义分类"}, {"人气推荐[自定义分类]", "分类“人气推荐”下有商品，不可删除"}};
        for (String[] cat : refused) {
            tick(sort, cat[0]);
            click(sort.findViewById(R.id.tv_delete));
            agree(sort, null);
            assertEquals(cat[1], ShadowToast.getTextOfLatestToast());
            // The second tick clears the box, so the next round deletes only its own category.
            tick(sort, cat[0]);
        }
        assertEquals(8, server.table("goodsCats").size());
    }

    @Test
    public void theServerRefusesAZeroPriceAndRemovingGoodsInStock() throws Exception {
        Activity a = open(ManagerActivity.GoodsManagerFragment, null);
        click(find(row(page(a), "可口可乐"), R.id.change_price, null));
        ((EditText) find(dialog(), R.id.delivery_fee, null)).setText("0");
        click(find(dialog(), R.id.ok, null));
        idle(a);
        // A price of 0 is refused, and the stored 300 stays as it was.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertEquals(300, goods(1001, "price"));

        a = category(11);
        tick(a, "可口可乐");
        more(a, "从店铺中删除");
        agree(a, null);
        // Goods still in stock cannot be deleted from the store, and the list keeps all three
        // goods.
        assertEquals("“可口可乐”还有库存，库存为0的商品才可删除", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("可口可乐", "农夫山泉", "旺仔牛奶"), texts(screen(a), R.id.tv_shop_name));
    }
}
