// Stand-in for com.github.dfqin.grantor.PermissionsUtil (grantor, as the app calls it).
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Permission checks through Context.checkSelfPermission; no runtime prompt is shown. */
public class PermissionsUtil {

    private PermissionsUtil() {
    }

    /** Whether every one of {@code permissions} is granted to the app. */
    public static boolean hasPermission(Context context, String... permissions) {
        return denied(context, permissions).isEmpty();
    }

    /** Calls permissionGranted if every one of {@code permissions} is granted, else permissionDenied with those that are not. */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        // Grantor asks the user for the missing permissions through its own activity; this stub
        // reports them as denied straight away.
        List<String> denied = denied(context, permissions);
        if (denied.isEmpty()) {
            listener.permissionGranted(permissions);
        } else {
            listener.permissionDenied(denied.toArray(new String[0]));
        }
    }

    private static List<String> denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
