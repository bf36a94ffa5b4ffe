/*
 * Carries a request to change the notice text for presale boxes, either for all of them when isAll
 * is 1 or for a single box identified by boxId.
 */
package com.wellatro.ydstore.model.manager;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class UpdateBoxNoticeReq {
    private String accessToken;
    private String notice;
    private int isAll;
    /**
     * Has a setter but no getter. The factory never sets it, so it stays 0 unless setBoxId is
     * called after newInstance.
     */
    private long boxId; // 盒子ID，修改单个盒子公告时


    /**
     * @param isAll  是否所有预售仓 1是 0否
     * @param notice 闪购仓广告 预售仓备货公告
     */
    public static UpdateBoxNoticeReq newInstance(int isAll, String notice) {
        // Fills the access token from SharedPreferences at build time, along with the flag and the
        // notice text as given.
        UpdateBoxNoticeReq updateBoxNoticeReq = new UpdateBoxNoticeReq();
        updateBoxNoticeReq.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        updateBoxNoticeReq.setIsAll(isAll);
        updateBoxNoticeReq.setNotice(notice);
        return updateBoxNoticeReq;

    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }


}
