// Stand-in for the update-app library's com.vector.update_app.view.UpdateCallBack (as the app implements it).
package com.vector.update_app.view;

/** Told by {@link com.vector.update_app.UpdateDialogFragment} what the user chose. */
public interface UpdateCallBack {
    /** {@code true}: the user chose to update now; {@code false}: later / skip. */
    void update(boolean updateImmediately);
}
