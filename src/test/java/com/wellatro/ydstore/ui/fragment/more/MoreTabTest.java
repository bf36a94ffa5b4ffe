/*
 * Exercises the more tab of MainActivity and the ManagerActivity screens it leads to, under
 * Robolectric against the test server from ServerTestCase: personal info with a head image,
 * changing the mobile with SMS codes, the team list, feedback with images, the push and voice
 * settings, signing out, and TestActivity's picker. Tests open screens by the fragment codes 400
 * to 404 passed to manager, drive views with click and type, and use await to wait for server
 * answers. Results are checked on both sides: in the views, and in the server's managers and
 * feedbacks tables, its stored files and SMS codes, the shared preferences and the cache.
 */
package com.wellatro.ydstore.ui.fragment.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.CacheHelper;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.model.YDModelResult;
import com.wellatro.ydstore.model.myInterf.PersonInfoRes;
import com.wellatro.ydstore.presenter.SettingPresenter;
import com.wellatro.ydstore.ui.activity.LoginActivity;
import com.wellatro.ydstore.ui.activity.MainActivity;
import com.wellatro.ydstore.ui.activity.TestActivity;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;
import com.wellatro.ydstore.view.ISettingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

public class MoreTabTest extends ServerTestCase {

    private static JsonObject managerRecord() {
        // Tests read edits back from this row and also seed it directly, as with the empty team.
        return server.table("managers").get(0).getAsJsonObject();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theMoreTabShowsThePageAndOpensEachScreen() throws Exception {
        signIn("13800000001");
        Activity main = follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(R.id.tab_more));
        // The more tab's page is the fourth child of main_content; the name appearing shows that
        // its info has loaded.
        View more = ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(3);
        await(() -> text(more, R.id.name).equals("王小店"));

        RecyclerView list = more.findViewById(R.id.recyclerView);
        // Clicking the first four rows in turn must start screens with the codes 400, 402, 403 and
        // 404, in that order.
        int[] screens = {400, 402, 403, 404};
        Intent started = null;
        for (int i = 0; i < screens.length; i++) {
            click(list.getChildAt(i));
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], started.getIntExtra("fragment", 0));
        }
        // Only the last intent, for 404, is checked for its bundle, which carries push as 1.
        assertEquals(1, started.getBundleExtra("bundle").getInt("push"));
    }

    @Test
    public void theHeadImageIsPickedCroppedUploadedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = manager(400, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The info list has seven rows once loaded; row 2 holds the mobile and row 4 the value
        // 8001.
        await(() -> list.getChildCount() == 7);
        assertEquals("13800000001", text(list.getChildAt(2), R.id.value));
        assertEquals("8001", text(list.getChildAt(4), R.id.value));

        pick(activity, list.getChildAt(0), "head.png");
        crop(activity);

        // The adapter's first data item is polled because its img_1 field becomes a /files/ path
        // once the upload is done; the manager row must then hold the same path as headImgSm, and
        // the server must serve it.
        PersonInfoRes.PersonInfoItem head = (PersonInfoRes.PersonInfoItem) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        await(() -> head.img_1.startsWith("/files/"));
        assertEquals(head.img_1, managerRecord().get("headImgSm").getAsString());
        assertTrue(served(head.img_1).length > 0);
    }

    // asks a code for the old and the new mobile, enters them (the new one's right or wrong) and binds
    private static Activity changeMobile(boolean rightCode) throws Exception {
        // The current mobile is passed in the bundle, the same way the store screen's phone row
        // passes it.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", "13800000001");
        Activity activity = manager(401, bundle);
        click(activity.findViewById(R.id.get_message_old));
        type(activity, R.id.new_mobile_et, "13700000009");
        click(activity.findViewById(R.id.get_message_new));
        // Both codes are requested before this wait, which polls until the server has a code
        // recorded for each mobile.
        await(() -> server.smsCode("13800000001") != null && server.smsCode("13700000009") != null);
        String code = server.smsCode("13700000009");
        type(activity, R.id.input_verification_1, server.smsCode("13800000001"));
        // The wrong code is built to differ from the real one: 000000, or 111111 if the real code
        // is 000000.
        type(activity, R.id.input_verification_2, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.ok_bind));
        return activity;
    }

    @Test
    public void theMobileChangesWithACodeToEachMobile() throws Exception {
        Activity activity = changeMobile(true);
        // A successful bind finishes the screen, starts LoginActivity and clears accessToken; the
        // info screen is then opened as the new mobile to see that the change was stored.
        await(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesMgr.getString("accessToken", ""));
        RecyclerView list = manager("13700000009", 400, null).findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 7);
        assertEquals("13700000009", text(list.getChildAt(2), R.id.value));
    }

    @Test
    public void aWrongCodeLeavesTheMobile() throws Exception {
        Activity activity = changeMobile(false);
        // The refusal comes only as a toast: the server row keeps the old mobile and the screen
        // stays open.
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertEquals("13800000001", managerRecord().get("mobile").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void myTeamListsTheMembersOrSaysThereAreNone() throws Exception {
        Activity activity = manager(402, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two members are listed, while the manager's own name and job appear in views found
        // through the decor view rather than in the list.
        await(() -> list.getChildCount() == 2);
        assertEquals("王小店", text(activity.getWindow().getDecorView(), R.id.manager));
        assertEquals("店长", text(activity.getWindow().getDecorView(), R.id.manager_job));
        assertEquals("钱店员", text(list.getChildAt(1), R.id.name));
        assertEquals("13900000011", text(list.getChildAt(0), R.id.mobile));

        // With the team emptied before a second screen opens, no_data_layout is shown instead of
        // rows.
        managerRecord().add("team", new JsonArray());
        Activity none = manager(402, null);
        await(() -> none.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackUploadsItsImagesAndIsSubmitted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = manager(403, null);
        RecyclerView images = activity.findViewById(R.id.recyclerView);
        // The add slot moves one place right after each picked image, so b.png is picked through
        // the second child.
        pick(activity, images.getChildAt(0), "a.png");
        pick(activity, images.getChildAt(1), "b.png");
        type(activity, R.id.feedback, "货架太少");
        click(activity.findViewById(R.id.submit));

        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // left at once: the screen's delayed close finds it gone
        controller(activity).pause().stop().destroy();
        // Advancing the looper by 1.5 seconds lets the delayed close run against the destroyed
        // activity, and it must not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        JsonObject feedback = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("货架太少", feedback.get("content").getAsString());
        // Both images were uploaded before the submit, with file ids 1 and 2; the feedback holds
        // the ids and the URLs as comma-joined lists in the order they were picked.
        assertEquals("1,2", feedback.get("fileIds").getAsString());
        assertEquals("/files/1_a.png,/files/2_b.png", feedback.get("imgUrls").getAsString());
    }

    @Test
    public void feedbackNeedsTextTakesNineImagesAndTheAlbumNeedsItsPermission() throws Exception {
        Activity activity = manager(403, null);
        RecyclerView images = activity.findViewById(R.id.recyclerView);
        // Before the permission is granted, the album option only toasts.
        click(images.getChildAt(0));
        click(dialog().findViewById(R.id.select_album));
        assertEquals("不能选择照片", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(activity, images.getChildAt(0), "a.png");
        // Each further image is picked through the last child, the trailing add slot; after the
        // ninth the adapter holds nine items and no null item is left.
        for (int i = 1; i < 9; i++) {
            pick(activity, images.getChildAt(images.getChildCount() - 1), "p" + i + ".png");
        }
        assertEquals(9, images.getAdapter().getItemCount());
        assertFalse(((BaseQuickAdapter) images.getAdapter()).getData().contains(null));

        // With images but no text the submit is refused, so the feedbacks table stays empty.
        click(activity.findViewById(R.id.submit));
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("feedbacks").size());
    }

    @Test
    public void thePushSwitchIsKeptByTheServerAndThePushService() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("push", 1);
        Activity activity = manager(404, bundle);
        PushAgent push = PushAgent.getInstance(activity);
        // Turning push off needs a confirming dialog, while turning it back on below needs none.
        click(activity.findViewById(R.id.push_switch));
        click(dialog().findViewById(R.id.ok));
        // Each switch must reach both the push agent and the server's openMessagePush field.
        await(() -> !push.isPushEnabled());
        assertEquals(0, managerRecord().get("openMessagePush").getAsInt());

        click(activity.findViewById(R.id.push_switch));
        await(push::isPushEnabled);
        assertEquals(1, managerRecord().get("openMessagePush").getAsInt());
    }

    @Test
    public void theVoiceReminderIsKeptAndTheBatteryEntryOpensTheSystemSetting() throws Exception {
        Activity activity = manager(404, new Bundle());
        CheckBox voice = activity.findViewById(R.id.cb_order_voice_remind);
        // The starting state is read rather than assumed, so the test holds for either cached
        // value; agreeing in the dialog flips both the box and CacheHelper's flag.
        boolean before = voice.isChecked();
        click(activity.findViewById(R.id.ll_order_voice_remind));
        click(dialog().findViewById(R.id.tv_action_agree));
        assertEquals(!before, voice.isChecked());
        assertEquals(!before, CacheHelper.getInstance().getOrderVoiceRemind());

        click(activity.findViewById(R.id.ll_app_protection));
        Intent battery = shadowOf(activity).getNextStartedActivity();
        // The battery row asks the system to exempt this app's package from battery optimizations,
        // naming it as a package: URI.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.wellatro.ydstore", battery.getDataString());
    }

    // sign out ends in BusHelper.logoutBase, whose System.exit would end the test JVM: what leads up to it
    @Test
    public void signingOutCallsUserLogoutAndRemovesThePushAlias() {
        signIn("13800000001");
        SharedPreferencesMgr.setLong("recommendid", 8001);
        // With recommendid set to 8001, setAlias registers 8001 as the alias of type ydstore.
        BusHelper.setAlias();
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("8001", push.getAlias("ydstore"));
        // the process ends only once the alias is deleted
        String[] aliasAtExit = {"not ended"};
        BusHelper.deleteAlias(() -> aliasAtExit[0] = push.getAlias("ydstore"));
        assertEquals(null, aliasAtExit[0]);

        YDModelResult[] answers = new YDModelResult[2];
        // The view fills slot 0 with the logout answer and slot 1 with the push switch answer, and
        // onError fails the test at once.
        SettingPresenter presenter = new SettingPresenter(new ISettingView() {
            public void onSwitchPush(YDModelResult result) { answers[1] = result; }
            public void onError(Throwable error) { throw new AssertionError(error); }
            public void onExit(YDModelResult data) { answers[0] = data; }
        });
        presenter.doExitApp();
        await(() -> answers[0] != null);
        assertEquals(0, answers[0].getCode());
        presenter.doSwitchPush(0);
        await(() -> answers[1] != null);
        // The push switch sent after logout gets code 1001 rather than 0.
        assertEquals(1001, answers[1].getCode());
    }

    @Test
    public void theTestScreenPicksImagesAndUploadsOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001");
        Activity activity = follow(new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        click(buttons.getChildAt(0));
        // The picker is started for a result and allows at most nine images.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(9, picker.getIntExtra("max_count", 0));

        // The lists of two picker results are merged into one intent, so the screen receives both
        // images at once.
        Intent two = picked("a.png");
        ArrayList<ImageFolderBean> list = (ArrayList<ImageFolderBean>) two.getSerializableExtra("list");
        list.addAll((ArrayList<ImageFolderBean>) picked("b.png").getSerializableExtra("list"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, two);
        // The screen toasts each received path followed by a newline, and the bytes served for the
        // first upload must equal that file on disk.
        assertEquals(list.get(0).path + "\n" + list.get(1).path + "\n", ShadowToast.getTextOfLatestToast());
        await(() -> served("/files/1_a.png") != null);
        assertArrayEquals(Files.readAllBytes(new File(list.get(0).path).toPath()), served("/files/1_a.png"));
    }
}
