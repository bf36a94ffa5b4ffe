/*
 * Checks where WelcomeActivity leads. Signed out, it goes to sign-in; signed in, to the main
 * screen. Once a start page has been cached from the server, it shows a countdown skip label that
 * opens the main screen and an image that opens the page in Html5Activity. The cached page is
 * cleared before each test, so a first start never has one.
 */
package com.wellatro.ydstore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.helper.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends ServerTestCase {

    @Before
    public void noCachedStartPage() {
        CacheHelper.getInstance().setStartPage(null);
    }

    private Activity start() throws Exception {
        return follow(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
    }

    @Test
    public void signedOutTheStartLeadsToSignIn() throws Exception {
        assertEquals(LoginActivity.class, start().getClass());
    }

    @Test
    public void signedInTheStartLeadsToTheMainScreen() throws Exception {
        signIn("13800000001");
        assertEquals(MainActivity.class, start().getClass());
    }

    @Test
    public void theCachedStartPageCountsDownAndIsSkippedOrTapped() throws Exception {
        signIn("13800000001");
        start();
        // The first start fetches the start page and caches it; only a later WelcomeActivity shows
        // it.
        await(() -> CacheHelper.getInstance().getStartPage() != null);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = welcome.findViewById(R.id.tv_advertising);
        // The label reads "跳过 " followed by a single digit from 1 to 5, whatever second the
        // countdown has reached.
        assertTrue(skip.getText().toString().matches("跳过 [1-5]"));
        skip.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.iv_advertising).performClick();
        Activity web = follow(shadowOf(welcome).getNextStartedActivity());
        assertEquals(Html5Activity.class, web.getClass());
        // The page address is the server's URL with its /api/ part replaced by /files/start.html.
        assertEquals(server.url().replace("/api/", "/files/start.html"),
                web.getIntent().getBundleExtra("bundle").getString("url"));
    }
}
