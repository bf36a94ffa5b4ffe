/*
 * Drives the store settings screen of ManagerActivity under Robolectric against the test server
 * from ServerTestCase, checking both the views and the row the server keeps in its stores table.
 * The helpers build on one another: open waits for the loading view to hide, click returns the
 * newest dialog, confirm fills a dialog's input, presses ok and waits for the loading view again,
 * and change chains click and confirm. Tests change or read store() directly, so data the screen
 * should show has to be set before open.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.ui.activity.ManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

public class StoreSettingFragmentTest extends ServerTestCase {

    // store 101, of the manager 13800000001
    private static JsonObject store() {
        // Tests call addProperty on this object and later read edits back from it, relying on it
        // being the row the server answers from.
        return server.table("stores").get(0).getAsJsonObject();
    }

    // the screen as ManagerActivity shows fragment 3, once store/info has answered
    private static Activity open() throws Exception {
        Activity activity = manager(ManagerActivity.StoreSettingFragment, null);
        // Without this wait, reads of the text views could see the layout's defaults instead of
        // the server's values.
        await(() -> activity.findViewById(R.id.loading_view_ll).getVisibility() == View.GONE);
        return activity;
    }

    // clicks a row of the screen: the dialog it shows
    private static Dialog click(Activity a, int id) {
        click(a.findViewById(id));
        // This relies on the row's click showing its dialog at once; a row that shows no dialog
        // would hand back whatever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    // types the text into the input of the row's dialog (input 0: none) and confirms
    private static void change(Activity a, int id, int input, String text) {
        confirm(a, click(a, id), input, text);
    }

    // waits for store/edit's answer
    private static void confirm(Activity a, Dialog dialog, int input, String text) {
        // Zero marks a dialog without a text field, as with day_off_ll, so only ok is pressed.
        if (input != 0) {
            ((EditText) dialog.findViewById(input)).setText(text);
        }
        dialog.findViewById(R.id.ok).performClick();
        // The same wait as in open, here covering the request that the ok button starts.
        await(() -> a.findViewById(R.id.loading_view_ll).getVisibility() == View.GONE);
    }

    @Test
    public void theScreenShowsTheStoresSettingsFromTheServer() throws Exception {
        // These values are set before open so the info answer carries them; businessStatus 2
        // selects do_order_iv and leaves the other two status icons unselected, as the asserts
        // below check.
        store().addProperty("businessStatus", 2);
        store().addProperty("name", "一号楼小卖部");
        store().addProperty("deliverAmount", 150);
        Activity a = open();
        assertEquals("一号楼小卖部", text(a, R.id.store_name));
        assertEquals("13800000001", text(a, R.id.phone));
        assertEquals("一号宿舍楼101", text(a, R.id.store_address));
        // deliverAmount is held in hundredths, so 150 is shown as ¥1.50; the threshold's ¥20.00
        // comes from the fixture row in the same way.
        assertEquals("¥1.50", text(a, R.id.delivery_fee));
        assertEquals("¥20.00", text(a, R.id.without_delivery_fee));
        assertEquals("每天18:00-23:00", text(a, R.id.work_time));
        assertEquals("新到一批饮料，欢迎选购", text(a, R.id.notice_tv));
        assertEquals("5分", text(a, R.id.integral));
        assertTrue(a.findViewById(R.id.do_order_iv).isSelected());
        assertFalse(a.findViewById(R.id.do_busniess_iv).isSelected() || a.findViewById(R.id.day_off_iv).isSelected());

        // the mobile is changed on the change-of-mobile screen
        a.findViewById(R.id.phone).performClick();
        // The phone row opens no dialog: it starts an activity whose intent carries the
        // ChangeMobileFragment code and the current mobile in its bundle.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ManagerActivity.ChangeMobileFragment, next.getIntExtra("fragment", 0));
        assertEquals("13800000001", next.getBundleExtra("bundle").getString("mobile"));
    }

    @Test
    public void eachChangeIsSentWithStoreEditAndHeldByTheServer() throws Exception {
        Activity a = open();
        // Confirming the do_order_ll dialog sends businessStatus 2 together with the typed text as
        // reserveNotice.
        change(a, R.id.do_order_ll, R.id.input_view, "今晚9点后送货");
        assertEquals(2, store().get("businessStatus").getAsInt());
        assertEquals("今晚9点后送货", store().get("reserveNotice").getAsString());
        assertTrue(a.findViewById(R.id.do_order_iv).isSelected());
        // The day_off_ll dialog has no input; confirming it sets businessStatus 3 and moves the
        // selection to day_off_iv.
        change(a, R.id.day_off_ll, 0, null);
        assertEquals(3, store().get("businessStatus").getAsInt());
        assertTrue(a.findViewById(R.id.day_off_iv).isSelected());

        change(a, R.id.alert_notice, R.id.input_view, "周末全场九折");
        change(a, R.id.store_name, R.id.input_view, "王小店二号");
        change(a, R.id.store_address, R.id.input_view, "三号宿舍楼303");
        change(a, R.id.work_time, R.id.input_view, "周一到周五20:30");
        // The fee dialog's input has the same id as the row; 2.5 typed there is stored as 250 and
        // shown as ¥2.50.
        change(a, R.id.delivery_fee, R.id.delivery_fee, "2.5");
        Dialog fee = click(a, R.id.without_delivery_fee);
        // Each delivery_add press raises the threshold by 100: from the fixture's 2000, two
        // presses give 2200, shown as ¥22.00.
        fee.findViewById(R.id.delivery_add).performClick();
        fee.findViewById(R.id.delivery_add).performClick();
        confirm(a, fee, 0, null);

        // Only the last edit's toast can be seen here, so the loop below checks every edit through
        // both the server row and the view.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Each entry holds the field name, the value the server must hold and the text the screen
        // must show, in the same order as the view ids in shown.
        String[][] held = {{"notice", "周末全场九折", "周末全场九折"}, {"name", "王小店二号", "王小店二号"},
                {"address", "三号宿舍楼303", "三号宿舍楼303"}, {"businessTime", "周一到周五20:30", "周一到周五20:30"},
                {"deliverAmount", "250", "¥2.50"}, {"fullFreeDeliverAmount", "2200", "¥22.00"}};
        int[] shown = {R.id.notice_tv, R.id.store_name, R.id.store_address, R.id.work_time, R.id.delivery_fee,
                R.id.without_delivery_fee};
        for (int i = 0; i < held.length; i++) {
            // getAsString also reads the numeric fields, giving 250 and 2200 as text.
            assertEquals(held[i][1], store().get(held[i][0]).getAsString());
            assertEquals(held[i][2], text(a, shown[i]));
        }
    }

    @Test
    public void theLogoPickedIsCroppedUploadedAndSaved() throws Exception {
        // Without this grant the album option only toasts and starts no picker, as the last test
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = open();
        pick(a, a.findViewById(R.id.store_head), "shop.png");
        crop(a);
        ImageView logo = (ImageView) a.findViewById(R.id.store_head);
        // A drawable on the logo marks the end of picking, cropping, uploading and saving.
        await(() -> logo.getDrawable() != null);

        // The first upload in this test gets the 1_ prefix, and its URL is what the store keeps as
        // bannerImg.
        assertEquals("/files/1_cropped.jpg", store().get("bannerImg").getAsString());
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to check the 20 by 20 crop without building
        // the bitmap.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(served("/files/1_cropped.jpg")), null, saved);
        assertEquals(20, saved.outWidth);
        assertEquals(20, saved.outHeight);
    }

    @Test
    public void whatTheDialogOrTheServerRefusesLeavesTheStoreAsItWas() throws Exception {
        Activity a = open();
        // Cancel closes the dialog and only toasts.
        click(a, R.id.store_name).findViewById(R.id.cancel).performClick();
        assertEquals("取消修改", ShadowToast.getTextOfLatestToast());

        // An empty amount is refused inside the dialog: a toast appears and the dialog stays open,
        // so it must be cancelled before the next row is clicked.
        Dialog fee = click(a, R.id.delivery_fee);
        ((EditText) fee.findViewById(R.id.delivery_fee)).setText("");
        fee.findViewById(R.id.ok).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(fee.isShowing());
        fee.findViewById(R.id.cancel).performClick();

        // A lone space counts as empty: it is refused with a toast, and the shown name keeps its
        // fixture value.
        change(a, R.id.store_name, R.id.input_view, " ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("王小店零食铺", text(a, R.id.store_name));

        // without the storage permission no picker opens
        click(a, R.id.store_head).findViewById(R.id.select_album).performClick();
        assertEquals("不能选择照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // None of the refusals above changed the server row, so name and deliverAmount keep their
        // fixture values.
        assertEquals("王小店零食铺", store().get("name").getAsString());
        assertEquals(100, store().get("deliverAmount").getAsLong());
    }
}
