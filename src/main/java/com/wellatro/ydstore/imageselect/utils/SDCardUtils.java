/*
 * Returns the image-selection root folder, or a named subfolder under it, first creating any
 * missing directories together with their parents.
 */
package com.wellatro.ydstore.imageselect.utils;

import com.wellatro.ydstore.imageselect.core.SDCardStoragePath;

import java.io.File;

/**
 * 存储卡目录
 */
public class SDCardUtils {

    /**
     * 图片选择的根目录，不存在时创建
     */
    public static File getRootDir() {
        File dir = new File(SDCardStoragePath.DEFAULT_FOLDER_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 根目录下的子目录，不存在时创建
     */
    public static File getRootDir(String name) {
        // Calls getRootDir first, so the root exists before the child folder is made.
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
