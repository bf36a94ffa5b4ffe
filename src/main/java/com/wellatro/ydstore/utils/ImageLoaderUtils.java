/*
 * Loads images into views with Glide, builds full file addresses from relative paths, and warms
 * the Glide cache ahead of use. Empty URLs and null views are ignored without error.
 */
package com.wellatro.ydstore.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellatro.ydstore.base.BaseApplication;

/**
 * 图片加载
 */
public class ImageLoaderUtils {

    public static void displayImage(String url, ImageView imageView) {
        if (StringUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // The request is tied to the view's own context, so Glide follows that screen's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    //相对路径的文件地址：文件服务器，设置了 ydstore.api 时为接口所在的主机
    public static String fileUrl(String relativePath) {
        String api = System.getProperty("ydstore.api");
        String host = api == null ? "http://files.example" : api.replaceFirst("(//[^/]*)/.*", "$1");
        return host + relativePath;
    }

    //预先缓存（启动页广告图）
    public static void cacheImage(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Integer.MIN_VALUE is Glide's original-size marker, so the full image is cached with no
        // resizing.
        Glide.with(BaseApplication.getInstance()).load(url)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
