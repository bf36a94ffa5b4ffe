package com.wellatro.ydstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/**
 * Runs the app under Robolectric against the store server stand-in, started once and reset to its seed
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static StoreServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("ydstore.api", server.url());
        }
        server.reset();
    }

    // runs the activity of the intent, and each one it starts in turn; answers the last
    protected static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        for (; intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    // lets the main looper run until the condition holds (answers arrive from rx io threads)
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
