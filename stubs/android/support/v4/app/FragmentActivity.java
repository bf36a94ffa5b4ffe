// Stand-in for the Android support library's android.support.v4.app.FragmentActivity: an android.app.Activity whose support fragment manager hands on to the activity's own.
package android.support.v4.app;

import android.app.Activity;

/** An activity that holds support {@link Fragment}s. */
public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
