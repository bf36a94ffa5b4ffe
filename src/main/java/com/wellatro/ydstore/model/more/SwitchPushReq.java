/*
 * Request that turns message push on or off for the signed-in account.
 */
package com.wellatro.ydstore.model.more;

import com.wellatro.ydstore.base.SignParamter;
import com.wellatro.ydstore.utils.SharedPreferencesMgr;

/**
 * 消息推送开关
 */
public class SwitchPushReq {
    @SignParamter
    private String accessToken;
    @SignParamter
    private int openMessagePush; // 是否接受消息推送 1:是 0:否

    /**
     * Pass 1 to accept pushes and 0 to refuse them; the token is read at build time.
     */
    public static SwitchPushReq newInstance(int openMessagePush) {
        SwitchPushReq req = new SwitchPushReq();
        req.accessToken = SharedPreferencesMgr.getString("accessToken", "");
        req.openMessagePush = openMessagePush;
        return req;
    }
}
