/*
 * Checks how the app handles Umeng push messages, all built from one payload whose extras carry
 * pushType 1 and newId 77. A tapped notification must start MainActivity with those extras.
 * Started signed in, that screen must open on the tab the push names. An arriving message must
 * broadcast, refresh the order tabs, and play the reminder sound only when the reminder setting is
 * on. UPushActivity must forward its message body the same way.
 */
package com.wellatro.ydstore.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.CacheHelper;
import com.wellatro.ydstore.model.order.Order;
import com.wellatro.ydstore.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

public class PushTest extends ServerTestCase {
    /**
     * The extras object is what the app copies into the intent it starts, as string extras.
     */
    private static final String PUSH = "{\"body\":{\"after_open\":\"go_app\"},\"extra\":{\"pushType\":\"1\",\"newId\":\"77\"}}";

    /**
     * Checks that the intent targets MainActivity and carries the extras exactly as the strings
     * "1" and "77".
     */
    private static void assertOpensTheMainScreenWithThePush(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("pushType"));
        assertEquals("77", started.getStringExtra("newId"));
    }

    @Test
    public void aNotificationClickOpensTheMainScreenWithThePush() throws Exception {
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverNotificationClick(new UMessage(new JSONObject(PUSH)));
        // the latest start is the push service's own launch of the app; before it, the app's jump
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpensTheMainScreenWithThePush(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPushTappedWithTheAppNotRunningOpensTheOrdersTabItNames() throws Exception {
        signIn("13800000001");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverNotificationClick(new UMessage(new JSONObject(PUSH)));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app's own jump is run through follow, so MainActivity actually starts with the push
        // extras and loads its tabs.
        Activity main = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class, main.getClass());
        // pushType 1: 催单
        assertEquals(2, ((ViewPager) find(main.getWindow().getDecorView(), R.id.vp, null)).getCurrentItem());
        assertTrue(find(main.getWindow().getDecorView(), 0, "催单").isSelected());
    }

    @Test
    public void anArrivingPushPlaysTheOrderReminderOnlyWhenItIsOnAndRefreshesTheOrderTabs() throws Exception {
        signIn("13800000001");
        Activity main = follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView newOrders = (RecyclerView) find(main.getWindow().getDecorView(), R.id.recyclerView, null);
        TextView count = (TextView) ((View) find(main.getWindow().getDecorView(), 0, "新订单").getParent()).findViewById(R.id.tab_tv_number);
        // The badge must first read 2 for the seeded orders, so a later 3 can only come from the
        // refresh the push starts.
        await(() -> "2".equals(count.getText().toString()));
        // a new store order comes to the server
        JsonObject order = record("orders", "orderId", 2).deepCopy();
        order.addProperty("orderId", 500);
        order.addProperty("addTime", 1766000000000L);
        server.table("orders").add(order);
        AtomicInteger told = new AtomicInteger();
        // Counts "neworderaction" local broadcasts; each delivered message must raise the count by
        // exactly one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.incrementAndGet();
            }
        }, new IntentFilter("neworderaction"));
        // With the player cleared, a null after delivery shows that no player was created while
        // the reminder is off.
        BusHelper.mPlayer = null;
        CacheHelper.getInstance().setOrderVoiceRemind(false);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverMessage(new UMessage(new JSONObject(PUSH)));
        // Delivery is handled on the main looper, so it is run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BusHelper.mPlayer);
        assertEquals(1, told.get());
        await(() -> "3".equals(count.getText().toString()));
        assertEquals(500L, ((Order) ((BaseQuickAdapter) newOrders.getAdapter()).getData().get(0)).operateOrderId());

        CacheHelper.getInstance().setOrderVoiceRemind(true);
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverMessage(new UMessage(new JSONObject(PUSH)));
        shadowOf(Looper.getMainLooper()).idle();
        // memory is reclaimed while the sound loads
        System.gc();
        // The SoundPool is read from the player only after the collection; reporting
        // R.raw.new_order as loaded must still play it.
        SoundPool pool = ReflectionHelpers.getField(BusHelper.mPlayer, "mSoundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.new_order, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.new_order));
        assertEquals(2, told.get());
    }

    @Test
    public void thePushActivityOpensTheMainScreenWithTheMessageBody() {
        // Built directly with the payload as its "body" extra, the way the push service opens it.
        UPushActivity activity = Robolectric.buildActivity(UPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UPushActivity.class).putExtra("body", PUSH)).setup().get();
        assertOpensTheMainScreenWithThePush(shadowOf(activity).getNextStartedActivity());
    }
}
