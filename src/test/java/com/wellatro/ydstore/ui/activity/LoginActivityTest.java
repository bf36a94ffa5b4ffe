/*
 * Drives LoginActivity against the test server. It covers asking for an SMS code with an invite
 * code and mobile, signing in with the code the server recorded, the version check that can put an
 * update dialog before the main screen, and refusal of a wrong code. A fresh activity is built
 * before each test. Answers come back on rx io threads, so the checks poll with await instead of
 * asserting right after a click.
 */
package com.wellatro.ydstore.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestCase {
    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills the two fields the code request reads, in the order the helper takes them.
     */
    private void type(String tjm, String mobile) {
        ((EditText) login.findViewById(R.id.tjm)).setText(tjm);
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
    }

    private void getCode() {
        // Hiding the tip first means a VISIBLE check afterwards reflects only this click.
        login.findViewById(R.id.error_tip).setVisibility(View.GONE);
        login.findViewById(R.id.get_yzm).performClick();
    }

    // the code the server sent to 13800000001, asked for with invite code 8001
    private String code() {
        type("8001", "13800000001");
        getCode();
        // Waits until the server has recorded a code, then settles so the app has also finished
        // handling the reply.
        await(() -> server.smsCode("13800000001") != null);
        settle();
        return server.smsCode("13800000001");
    }

    private void signInWith(String code) {
        ((EditText) login.findViewById(R.id.yzm)).setText(code);
        login.findViewById(R.id.login).performClick();
    }

    /**
     * The one-element array lets the polling lambda keep the intent it found, since each
     * getNextStartedActivity call takes that intent off the queue.
     */
    private Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theServerSendsACodeToAKnownInviteCodeAndMobile() {
        type("8001", "13800000001");
        getCode();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server sends is six characters long.
        assertEquals(6, server.smsCode("13800000001").length());
    }

    @Test
    public void aCodeNeedsAnInviteCodeAndAnElevenDigitMobileTheServerKnows() {
        // An empty invite code and a ten-digit mobile are refused on the device with the tip. The
        // unknown invite code 8002 reaches the server, which answers with a message and records no
        // code.
        type("", "13800000001");
        getCode();
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_tip).getVisibility());
        type("8001", "1380000000");
        getCode();
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_tip).getVisibility());
        type("8002", "13800000001");
        getCode();
        await(() -> "邀请码或手机号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode("13800000001"));
    }

    @Test
    public void signingInSavesTheSessionSetsThePushAliasAndOpensTheMainScreen() {
        signInWith(code());

        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(8001, SharedPreferencesMgr.getLong("recommendid", 0));
        assertEquals("8001", PushAgent.getInstance(RuntimeEnvironment.getApplication()).getAlias("ydstore"));
        // A LoginActivity built after signing in goes straight on to MainActivity, because the
        // session was saved.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    // the server offers version 1.1: signing in shows the update dialog; answers its button with this text
    private View updateDialogButton(String text) {
        // The copy keeps the other fields of the first version row and differs only in sn and
        // name.
        JsonObject version = server.table("versions").get(0).getAsJsonObject().deepCopy();
        version.addProperty("sn", 2);
        version.addProperty("name", "1.1");
        server.table("versions").add(version);
        signInWith(code());

        await(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> buttons = new ArrayList<>();
        dialog().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT collects each view whose text contains the given text; the first
        // match is the button used.
        return buttons.get(0);
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndItsSkipGoesOnToSignIn() {
        updateDialogButton("以后再说").performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void theUpdateDownloadsTheNewVersionIntoTheTargetPathAndOpensTheInstaller() throws Exception {
        updateDialogButton("立即升级").performClick();
        Intent install = awaitStarted();
        // The download must land as ydstore.apk at the root of external storage. The installer is
        // opened with ACTION_VIEW on that file's URI, and the file must hold exactly the bytes the
        // server serves.
        File apk = new File(Environment.getExternalStorageDirectory(), "ydstore.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertArrayEquals(served("/files/ydstore.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        // Chooses a code that surely differs from the one sent: 000000, unless that was the code
        // sent, in which case 111111.
        signInWith(code().equals("000000") ? "111111" : "000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no token saved and starts no activity.
        assertEquals("", SharedPreferencesMgr.getString("accessToken", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
