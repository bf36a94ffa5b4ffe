/*
 * Plain serializable record of one image folder: its name, physical path, thumbnail path, image
 * count and two list positions, all held in public mutable fields.
 */
package com.wellatro.ydstore.imageselect.bean;

import java.io.Serializable;

public class ImageFolderBean implements Serializable{
    /**
     * Fixed so that serialized forms stay readable after the class changes.
     */
    private static final long serialVersionUID = 6645873496414509455L;
    public int _id;
    /** 所在子目录位置 */
    public int position;
    /** 图片总数在列表中当前位置 */
    public int selectPosition;
    /** 目录名称 */
    public String fileName;
    /** 缩略图路径 */
    public String thumbnailsPath;
    /** 目录所在物理路径 */
    public String path;
    /** 目录下图片总数 */
    public int pisNum = 0;
}
