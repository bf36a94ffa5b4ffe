/*
 * Builds fixed folder paths under the external storage root, for example the root followed by
 * "/imageSelect/ImgCache".
 */
package com.wellatro.ydstore.imageselect.core;

import android.os.Environment;

public class SDCardStoragePath {

    /**
     * This is evaluated once, when the class is first loaded.
     */
    private static final String DEFAULT_ROOT =  Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String DEFAULT_FOLDER_PATH = DEFAULT_ROOT +"/"+"imageSelect";
    public static final String DEFAULT_IMAGE_CACHE_PATH = DEFAULT_FOLDER_PATH+"/ImgCache";

}
