/*
 * Robolectric tests drive a store manager's property screen (fragment 1) and withdrawal screen
 * (fragment 21) against the store server kept by ServerTestCase. Each test seeds or reads server
 * tables as JSON records, opens a screen with manager, and waits with await until the server's
 * answers are shown. It then checks the texts on screen and the records the server holds. Money is
 * held in cents and shown in yuan, so a record's money of 1200 shows as ¥12.00. WeChat's side of
 * binding is played by handing SendAuth answers to WXEntryActivity.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PropertyAndWithdrawalTest extends ServerTestCase {

    /**
     * findViewHolderForAdapterPosition gives a holder only for a bound row, so the list is
     * scrolled to the position and the main looper is idled to let layout bind it before its text
     * is read.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    // WeChat's part: its answer to the authorisation
    private static void weChatAnswers(String code, int errCode) throws Exception {
        // The answer goes through WXEntryActivity, the way the WeChat SDK delivers an
        // authorisation result, so the screen's own handling of the code and errCode is what runs.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        weChatAnswers(resp, WXEntryActivity.class);
    }

    @Test
    public void myPropertyShowsTheAccountAndPagesTheCashRecords() throws Exception {
        // Twelve cash records for manager 1 are seeded at 1.00 to 12.00, each added one
        // millisecond later than the one before, so record 12 is the newest and lists first.
        for (int i = 1; i <= 12; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("managerId", 1);
            record.addProperty("status", 3);
            record.addProperty("money", 100 * i);
            record.addProperty("addTime", 1765000000000L + i);
            record.addProperty("paymentTime", 1765100000000L + i);
            server.table("cashRecords").add(record);
        }
        Activity activity = manager(1, null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Eleven rows is the heading row plus a first page of ten records; waiting for the
        // property text as well makes sure the account answer has also come.
        await(() -> list.getAdapter().getItemCount() == 11 && text(activity, R.id.my_property).length() > 0);
        // The property of 860.00 is the 500.00 deposit plus the 360.00 that can be withdrawn.
        assertEquals("¥860.00", text(activity, R.id.my_property));
        assertEquals("¥500.00", text(activity, R.id.cash_deposit));
        assertEquals("¥360.00", text(activity, R.id.cash_withdraw_deposit));
        // The seeded records sum to 78.00 (1.00 + 2.00 + ... + 12.00), and the other 200.00 comes
        // from records already on the server.
        assertEquals("累计提现 ¥278.00", row(list, 0, R.id.data));
        assertEquals("提现¥12.00", row(list, 1, R.id.cash));

        // Scrolling to the last loaded row makes the list ask for its next page; the row's text is
        // not needed.
        row(list, 10, R.id.cash);
        // Sixteen rows holds the two remaining seeded records and three records already on the
        // server, which list after all twelve seeded ones.
        await(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("提现¥1.00", row(list, 12, R.id.cash));
        assertEquals("已拒绝", row(list, 14, R.id.status));
        assertEquals("提现¥200.00", row(list, 15, R.id.cash));
    }

    @Test
    public void withNoWeChatBoundTheManagerBindsItInTwoSteps() throws Exception {
        // Manager 1 has no WeChat binding yet, so the withdrawal screen opens on the first of its
        // two steps.
        Activity activity = manager(21, null);
        await(() -> text(activity, R.id.title).equals("第一步  请绑定微信"));
        // tapped twice: WeChat is asked twice
        activity.findViewById(R.id.ok).performClick();
        activity.findViewById(R.id.ok).performClick();
        weChatAnswers("auth-code-1", BaseResp.ErrCode.ERR_OK);
        await(() -> text(activity, R.id.title).equals("第二步  请验证身份"));

        ((TextView) activity.findViewById(R.id.name)).setText("王小店");
        ((TextView) activity.findViewById(R.id.identity_card)).setText("110101199001011234");
        click(activity.findViewById(R.id.ok));
        // The withdrawal form shows only once the identity has been saved with the binding.
        await(() -> activity.findViewById(R.id.apply_cash_ll).getVisibility() == View.VISIBLE);
        // The binding row for manager 1 now holds the typed name and identity number, and its
        // nickName is what the screen shows as the WeChat name.
        JsonObject bind = record("weixinBinds", "managerId", 1);
        assertEquals("王小店", bind.get("realName").getAsString());
        assertEquals("110101199001011234", bind.get("identityCard").getAsString());
        assertEquals(bind.get("nickName").getAsString(), text(activity, R.id.wechat_name));
        assertEquals("可提现金额¥360.00", text(activity, R.id.withdrawal_cash));

        // WeChat's answer to the second ask comes after the binding: the binding stays
        weChatAnswers("auth-code-1", BaseResp.ErrCode.ERR_OK);
        // The late second authorisation must not overwrite the saved name.
        assertEquals("王小店", record("weixinBinds", "managerId", 1).get("realName").getAsString());
    }

    @Test
    public void aBindingWithoutAuthorisationOrIdentityIsRefused() throws Exception {
        Activity activity = manager(21, null);
        await(() -> text(activity, R.id.title).equals("第一步  请绑定微信"));
        activity.findViewById(R.id.ok).performClick();
        // A denied authorisation carries no code.
        weChatAnswers(null, BaseResp.ErrCode.ERR_AUTH_DENIED);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        // A failed authorisation leaves the screen on step one.
        assertEquals("第一步  请绑定微信", text(activity, R.id.title));

        // A later successful answer is still taken, which moves the screen on to step two.
        weChatAnswers("auth-code-2", BaseResp.ErrCode.ERR_OK);
        await(() -> text(activity, R.id.title).equals("第二步  请验证身份"));
        ((TextView) activity.findViewById(R.id.name)).setText("王小店");
        activity.findViewById(R.id.ok).performClick();
        assertEquals("请填写真实姓名和身份证号", ShadowToast.getTextOfLatestToast());
        // With the identity number left empty, the binding row made by the authorisation gets no
        // realName.
        assertFalse(record("weixinBinds", "managerId", 1).has("realName"));
    }

    @Test
    public void aWithdrawalIsSubmittedAndThenSeenInMyProperty() throws Exception {
        // The phone number picks another manager, whose withdrawable amount is 700.00.
        Activity apply = manager("13800000002", 21, null);
        await(() -> apply.findViewById(R.id.apply_cash_ll).getVisibility() == View.VISIBLE);
        assertEquals("可提现金额¥700.00", text(apply, R.id.withdrawal_cash));
        ((TextView) apply.findViewById(R.id.apply_cash)).setText("300");
        apply.findViewById(R.id.ok_apply_cash).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("申请成功！", text(dialog(), R.id.apply_title));

        Activity property = manager("13800000002", 1, null);
        RecyclerView list = (RecyclerView) property.findViewById(R.id.recyclerView);
        // Three rows are the heading, the new 300.00 application first, and one older record.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("¥900.00", text(property, R.id.my_property));
        // The withdrawable amount falls from 700.00 to 400.00 by the 300.00 applied for.
        assertEquals("¥400.00", text(property, R.id.cash_withdraw_deposit));
        assertEquals("提现¥300.00", row(list, 1, R.id.cash));
        assertEquals("申请中", row(list, 1, R.id.status));
    }

    @Test
    public void aWithdrawalMustBeGivenAndWithinWhatCanBeWithdrawn() throws Exception {
        Activity activity = manager("13800000002", 21, null);
        await(() -> activity.findViewById(R.id.apply_cash_ll).getVisibility() == View.VISIBLE);
        // An empty amount is refused on the screen at once, with no wait for the server.
        activity.findViewById(R.id.ok_apply_cash).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.apply_cash)).setText("701");
        activity.findViewById(R.id.ok_apply_cash).performClick();
        // 701 is one yuan above the 700.00 that can be withdrawn; the refusal arrives later, so
        // await is used.
        await(() -> "提现金额超过可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal adds a cash record or changes the account's total money.
        assertEquals(4, server.table("cashRecords").size());
        assertEquals(120000, server.table("accounts").get(1).getAsJsonObject().get("currentTotalMoney").getAsLong());
    }
}
