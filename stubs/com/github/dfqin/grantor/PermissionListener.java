// Stand-in for com.github.dfqin.grantor.PermissionListener (grantor, as the app implements it).
package com.github.dfqin.grantor;

import android.support.annotation.NonNull;

/** Answer of {@link PermissionsUtil#requestPermission}. */
public interface PermissionListener {
    /** All the asked permissions are granted. */
    void permissionGranted(@NonNull String[] permission);

    /** Some are not: {@code permission} lists those. */
    void permissionDenied(@NonNull String[] permission);
}
