// Stand-in for the Android support library's android.support.v4.app.DialogFragment: a support Fragment whose host, an android.app.DialogFragment, shows it as a dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

/**
 * A fragment shown in a dialog window: {@link #show} adds it without a container, its view
 * becomes the dialog's content, and {@link #dismiss} closes the dialog and removes the fragment.
 * Added to a container it is a plain fragment.
 */
public class DialogFragment extends Fragment {

    public static final int STYLE_NO_TITLE = android.app.DialogFragment.STYLE_NO_TITLE;

    public void setStyle(int style, int theme) {
        host().setStyle(style, theme);
    }

    public void setCancelable(boolean cancelable) {
        host().setCancelable(cancelable);
    }

    public void show(FragmentManager manager, String tag) {
        host().show(manager.framework(), tag);
    }

    public void dismiss() {
        host().dismiss();
    }

    public void dismissAllowingStateLoss() {
        host().dismissAllowingStateLoss();
    }

    public Dialog getDialog() {
        return host().getDialog();
    }

    /** The dialog to show; by default a plain dialog with this fragment's theme. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return host().defaultDialog(savedInstanceState);
    }
}
