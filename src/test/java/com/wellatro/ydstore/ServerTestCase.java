package com.wellatro.ydstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wellatro.ydstore.imageselect.bean.ImageFolderBean;
import com.wellatro.ydstore.ui.activity.ManagerActivity;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import storeserver.StoreServer;

/**
 * Runs the app under Robolectric against the store server stand-in, started once and reset to its seed
 * before each test; with the steps the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static StoreServer server;
    // the app's requests run on rx's io scheduler: here a pool that counts its tasks not yet ended
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Every task the app schedules on io passes through here and is counted until its run ends,
     * even when it throws.
     */
    private static final Scheduler io = Schedulers.from(task -> {
        // The count rises when the task is handed over, not when it starts, so a task still queued
        // in the pool already keeps settle() waiting.
        running.incrementAndGet();
        pool.execute(() -> {
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    });

    @Before
    public void startServer() throws Exception {
        // The server is started once per test JVM and shared by all test classes; its URL goes
        // into the ydstore.api system property.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("ydstore.api", server.url());
        }
        // Each test starts from the seed data, whatever earlier tests added or removed.
        server.reset();
        // The hook is global, so it is set again before each test.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        // each test is a new app: the screens of earlier tests no longer get its events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    // runs the activity of the intent, and each one it starts in turn; answers the last
    protected static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // Each activity is built from the intent the previous one started; the loop ends when an
        // activity starts none.
        for (; intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            // The intent must name its component, or getComponent() gives null and this throws.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // The app must settle before the next started activity is read, so that a start made
            // after a server answer is still followed.
            settle();
        }
        return activity;
    }

    // lets the main looper run until the condition holds (answers arrive from rx io threads)
    protected static void await(BooleanSupplier done) {
        // If the condition does not hold within 10 seconds, the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // This runs what io threads posted to the main thread; the sleep then gives them time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // lets the main looper run until the requests sent have been answered and their answers dealt with
    protected static void settle() {
        // The app has settled only when no io task is queued or running and the main looper has
        // nothing left to run.
        await(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    // the app holds the token of this manager, as after signing in
    protected static void signIn(String mobile) {
        SharedPreferencesMgr.setString("accessToken", server.signIn(mobile));
    }

    // a ManagerActivity screen as UIHelper opens it (fragment id, bundle), signed in as this manager
    protected static Activity manager(String mobile, int fragment, Bundle bundle) throws Exception {
        signIn(mobile);
        return follow(new Intent(RuntimeEnvironment.getApplication(), ManagerActivity.class)
                .putExtra("fragment", fragment).putExtra("bundle", bundle));
    }

    // the same, as the manager of store 101
    protected static Activity manager(int fragment, Bundle bundle) throws Exception {
        return manager("13800000001", fragment, bundle);
    }

    // the controller that runs the activity's lifecycle
    protected static ActivityController<?> controller(Activity activity) {
        // The controller is read by reflection from the shadow's field named "controller".
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    // the app sent to the background and back: the activity's state is saved and written to a parcel as the
    // system keeps it (what can't be written throws)
    protected static void background(Activity activity) {
        ActivityController<?> controller = controller(activity);
        Bundle state = new Bundle();
        // The steps follow the system's own order when the app goes to the background: pause, save
        // the state, stop.
        controller.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        // The parcel only checks that the state can be written; it is recycled unread.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // clicks, then lets the main looper run a moment and until the requests it sent are dealt with
    protected static void click(View view) {
        view.performClick();
        // Posts delayed by up to 50 ms run before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    // the latest dialog's views
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // the shown view with this id (or, with id 0, the shown TextView with this text)
    protected static View find(View view, int id, String text) {
        // A hidden view is not searched, and neither are its children.
        if (!view.isShown()) {
            return null;
        }
        // With id 0 the view is matched by text, so text must not be null.
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // clicks the tab with this title
    protected static void clickTab(Activity activity, String title) {
        // The tab is the grandparent of its title's TextView; if no shown text matches, this
        // throws.
        click((View) find(activity.getWindow().getDecorView(), 0, title).getParent().getParent());
    }

    // the first row of a server table whose field holds this id, or null
    protected static JsonObject record(String table, String field, long id) {
        for (JsonElement e : server.table(table)) {
            // A row without the field throws here; the values are compared as longs.
            if (e.getAsJsonObject().get(field).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // empties a server table
    protected static void clear(String table) {
        JsonArray rows = server.table(table);
        // Rows are removed in place from the array server.table returns, which is the same array
        // that adds to a table change.
        while (rows.size() > 0) {
            rows.remove(0);
        }
    }

    // what the server serves at this path (or URL), or null
    protected static byte[] served(String path) {
        // The path is resolved against the server URL: "/files/x" is taken from the host root, and
        // a full URL is used as it is. Any failure gives null.
        try (InputStream in = new URL(new URL(server.url()), path).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    // WeChat's part: its answer, sent to the app's entry activity for it as WeChat sends it
    protected static void weChatAnswers(BaseResp resp, Class<? extends Activity> entry) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.wellatro.ydstore";
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        Application app = RuntimeEnvironment.getApplication();
        // The start is checked against the manifest, so an entry class that is not declared fails
        // here.
        shadowOf(app).checkActivities(true);
        MMessageActV2.send(app, args);
        follow(shadowOf(app).getNextStartedActivity());
    }

    // pulls a SwipeRefreshLayout down to refresh
    protected static void pull(View srl) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // All three events share time t: a press at y 10, then a move and release at y 500,
            // which is a 490-pixel drag downwards.
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 500, 0));
        }
    }

    // shows a list's last row (a paged list then asks for its next page, and has it)
    protected static void scrollToEnd(RecyclerView list) {
        // An empty adapter gives position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    // the image picker's answer: a real 40x20 image file of this name
    protected static Intent picked(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The image is an all-black 40x20 PNG, written to the app's cache directory.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageFolderBean bean = new ImageFolderBean();
        bean.path = file.getAbsolutePath();
        ArrayList<ImageFolderBean> list = new ArrayList<>();
        list.add(bean);
        return new Intent().putExtra("list", list);
    }

    // picks an image from the album: the dialog that a click on the view shows, then the picker's answer
    protected static void pick(Activity activity, View add, String name) throws Exception {
        click(add);
        click(dialog().findViewById(R.id.select_album));
        // The picker's answer goes back against the intent the activity started for a result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked(name));
        settle();
    }

    // the crop screen that the activity started: cropped, and its result handed back
    protected static void crop(Activity activity) throws Exception {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen runs in ManagerActivity, built from the intent it was started with.
        Activity cropper = Robolectric.buildActivity(ManagerActivity.class, crop).setup().get();
        click(cropper.findViewById(R.id.navigation_bar_right));
        // Cropping ends on its own; wait until the cropper is finishing before reading its result.
        await(cropper::isFinishing);
        // The cropper's result code and data are handed back to the starting activity.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
