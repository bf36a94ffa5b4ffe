// Stand-in for the Android support library's android.support.v4.app.FragmentManager: hands on to an android.app.FragmentManager.
package android.support.v4.app;

/** Adds, finds and removes support {@link Fragment}s of an activity or of a parent fragment. */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The framework manager this one hands on to. */
    final android.app.FragmentManager framework() {
        return manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(manager.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(manager.findFragmentByTag(tag));
    }
}
