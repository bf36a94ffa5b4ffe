// Stand-in for the update-app library's com.vector.update_app.UpdateAppBean (members the app and the update dialog call).
package com.vector.update_app;

import java.io.Serializable;

/**
 * A new version of the app: what changed, and whether the update is a must. Where to get it
 * (apk url, target path and size, download manager) is taken but not kept: the update dialog
 * downloads nothing.
 */
public class UpdateAppBean implements Serializable {

    private boolean constraint;
    private String newVersion;
    private String updateLog;
    private String update_time;

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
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

    public UpdateAppBean setTargetPath(String targetPath) {
        return this;
    }

    public void setHttpManager(HttpManager httpManager) {
    }
}
