// Stand-in for the Android support library's android.support.v4.app.Fragment (with nested fragments): hands on to android.app.Fragment, which runs it.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment of an activity's screen. The framework's {@link android.app.Fragment} cannot be
 * extended here (its getActivity() is final and answers a plain Activity), so each support
 * fragment is run by a framework fragment, its {@link Host}, which the framework's fragment
 * managers add, show, hide and remove, and which passes every lifecycle call on to it.
 */
public class Fragment {

    private static final String KEY_CLASS = "android.support.v4.app.Fragment.class";
    private static final String KEY_ARGS = "android.support.v4.app.Fragment.args";

    private Host host;

    /** The manager of this fragment's children (dropped and made again when set to null). */
    private FragmentManager mChildFragmentManager;

    public Fragment() {
    }

    /** The framework fragment that runs this one; made on first use. */
    final Host host() {
        if (host == null) {
            Host h = new Host();
            Bundle hostArgs = new Bundle();
            hostArgs.putString(KEY_CLASS, getClass().getName());
            h.setArguments(hostArgs);
            h.owner = this;
            host = h;
        }
        return host;
    }

    /** The support fragment that a framework fragment runs, or null when it runs none. */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).owner : null;
    }

    // ---- arguments and state ----

    public void setArguments(Bundle args) {
        // The support library can throw IllegalStateException once the fragment is active. This
        // stub takes new arguments at any time.
        host().getArguments().putBundle(KEY_ARGS, args);
    }

    public final Bundle getArguments() {
        return host().getArguments().getBundle(KEY_ARGS);
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) host().getActivity();
    }

    public Context getContext() {
        return host().getContext();
    }

    public final Resources getResources() {
        return host().getResources();
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    public View getView() {
        return host().getView();
    }

    public final boolean isAdded() {
        return host().isAdded();
    }

    public final boolean isResumed() {
        return host().isResumed();
    }

    public final boolean isHidden() {
        return host().isHidden();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        host().setUserVisibleHint(isVisibleToUser);
    }

    public boolean getUserVisibleHint() {
        return host().getUserVisibleHint();
    }

    // ---- managers ----

    /** The manager this fragment was added to: its parent's children, else its activity's. */
    public final FragmentManager getFragmentManager() {
        if (host().getFragmentManager() == null) {
            return null;
        }
        Fragment parent = getParentFragment();
        return parent != null ? parent.getChildFragmentManager() : getActivity().getSupportFragmentManager();
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(host().getChildFragmentManager());
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return of(host().getParentFragment());
    }

    // ---- activities ----

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    // ---- lifecycle: called by the host, in the framework's order ----

    /** Calls {@link #onAttach(Activity)} too, when the fragment is attached to an activity. */
    public void onAttach(Context context) {
        Activity activity = host().getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    /**
     * Unlike the support library, a subclass that overrides these lifecycle methods without
     * calling super gets no SuperNotCalledException.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The framework fragment that runs a support fragment. A framework DialogFragment, so that a
     * support {@link DialogFragment} can be shown as a dialog; for any other fragment the dialog is
     * turned off and it is a plain fragment. When the framework makes it again from saved state it
     * makes its support fragment again from the class name in its arguments.
     */
    public static final class Host extends android.app.DialogFragment {

        Fragment owner;

        public Host() {
        }

        private Fragment owner() {
            if (owner == null) {
                String name = getArguments() == null ? null : getArguments().getString(KEY_CLASS);
                try {
                    owner = (Fragment) Class.forName(name).getConstructor().newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // The support library throws Fragment.InstantiationException here, while this
                    // stub throws IllegalStateException.
                    throw new IllegalStateException("Unable to instantiate fragment " + name, e);
                }
                owner.host = this;
            }
            return owner;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            owner().onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!(owner() instanceof DialogFragment)) {
                setShowsDialog(false);
            }
            owner().onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (owner() instanceof DialogFragment) {
                return ((DialogFragment) owner()).onCreateDialog(savedInstanceState);
            }
            return super.onCreateDialog(savedInstanceState);
        }

        /** The framework's own dialog, for {@link DialogFragment#onCreateDialog}. */
        Dialog defaultDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner().onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            owner().onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            owner().onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            owner().onResume();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            owner().onHiddenChanged(hidden);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            owner().onSaveInstanceState(outState);
        }

        @Override
        public void onPause() {
            super.onPause();
            owner().onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            owner().onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner().onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner().onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            owner().onDetach();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            owner().onLowMemory();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            owner().onActivityResult(requestCode, resultCode, data);
        }
    }
}
