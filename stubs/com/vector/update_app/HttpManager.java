// Stand-in for the update-app library's com.vector.update_app.HttpManager (the app's UpdateAppHttpUtil implements it).
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;

/** How the update dialog downloads the new apk (kept in the serializable {@link UpdateAppBean}). */
public interface HttpManager extends Serializable {

    /** Downloads {@code url} to the file {@code fileName} in the directory {@code path}, telling {@code callback}. */
    void download(String url, String path, String fileName, FileCallback callback);

    /**
     * The library's callback also has onBefore.
     */
    interface FileCallback {
        /** {@code progress} from 0 to 1 of {@code total} bytes. */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
