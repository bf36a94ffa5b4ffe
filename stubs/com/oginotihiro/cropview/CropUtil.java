// Stand-in for com.oginotihiro.cropview.CropUtil (as CropViewFragment calls it).
package com.oginotihiro.cropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a cropped bitmap to a file: or content: Uri. */
public class CropUtil {

    private CropUtil() {
    }

    /** Saves {@code bitmap} to {@code uri} as JPEG of {@code quality} (PNG if the name ends in .png); whether it was written. */
    public static boolean saveOutput(Context context, Uri uri, Bitmap bitmap, int quality) {
        if (bitmap == null || uri == null) {
            return false;
        }
        String path = uri.getPath();
        Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = open(context, uri)) {
            return out != null && bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Log.w("CropUtil", "cannot write " + uri, e);
            return false;
        }
    }

    static OutputStream open(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            return new FileOutputStream(file);
        }
        return context.getContentResolver().openOutputStream(uri);
    }
}
