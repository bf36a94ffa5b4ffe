package com.wellatro.ydstore.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.ydstore.ServerTestCase;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends ServerTestCase {

    private Activity start() throws Exception {
        return follow(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
    }

    @Test
    public void signedOutTheStartLeadsToSignIn() throws Exception {
        assertEquals(LoginActivity.class, start().getClass());
    }

    @Test
    public void signedInTheStartLeadsToTheMainScreen() throws Exception {
        SharedPreferencesMgr.setString("accessToken", server.signIn("13800000001"));
        assertEquals(MainActivity.class, start().getClass());
    }
}
