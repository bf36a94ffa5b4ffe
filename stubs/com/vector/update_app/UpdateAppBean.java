// Stand-in for the update-app library's com.vector.update_app.UpdateAppBean (members the app and the update dialog call).
package com.vector.update_app;

import java.io.Serializable;

/**
 * A new version of the app: what changed, whether the update is a must, and where to get it (apk url,
 * the directory to download it to, the download manager). Its size is taken but not kept.
 */
public class UpdateAppBean implements Serializable {

    private boolean constraint;
    private String newVersion;
    private String updateLog;
    private String update_time;
    private String apkFileUrl;
    private String targetPath;
    private HttpManager httpManager;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public UpdateAppBean setUpdate_time(String update_time) {
        this.update_time = update_time;
        return this;
    }

    public UpdateAppBean setTargetSize(String targetSize) {
        return this;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public UpdateAppBean setTargetPath(String targetPath) {
        this.targetPath = targetPath;
        return this;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
