/*
 * Starts the app from whichever activity its manifest registers for the launcher intent, follows
 * each activity that start leads to, and prints the class of the last screen reached with the
 * texts it shows.
 */
package com.wellatro.ydstore;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the store server stand-in on 127.0.0.1, then the app's launcher activity under
 * Robolectric, following each activity it starts; prints the screen it comes to.
 */
public class StartApp extends ServerTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager means the launcher entry is read from the
        // manifest, not named here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = follow(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and prints each shown TextView that has text, indented by
     * two spaces.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
