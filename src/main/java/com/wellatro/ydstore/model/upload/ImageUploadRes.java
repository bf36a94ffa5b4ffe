/*
 * Read-only image upload result holding a file ID, a file name and a relative path.
 */
package com.wellatro.ydstore.model.upload;

/**
 * 图片上传结果
 */
public class ImageUploadRes {
    private long fileId; // 文件ID
    private String fileName; // 文件名
    private String relativePath; // 文件相对路径

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRelativePath() {
        return relativePath;
    }
}
