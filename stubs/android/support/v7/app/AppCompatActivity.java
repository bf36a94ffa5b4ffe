// Stand-in for the Android support library's android.support.v7.app.AppCompatActivity: a FragmentActivity (the app uses nothing of its own).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/** An activity that holds support fragments. */
public class AppCompatActivity extends FragmentActivity {
}
