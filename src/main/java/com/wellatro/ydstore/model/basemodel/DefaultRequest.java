/*
 * Request that holds only an access token, which newInstance fills from shared preferences.
 */
package com.wellatro.ydstore.model.basemodel;

import com.wellatro.ydstore.utils.SharedPreferencesMgr;

public class DefaultRequest {
    private String accessToken;

    /**
     * Reads the stored accessToken at call time with an empty default, so a new instance is needed
     * after the token changes.
     */
    public static DefaultRequest newInstance(){
        DefaultRequest defaultRequest = new DefaultRequest();
        defaultRequest.setAccessToken(SharedPreferencesMgr.getString("accessToken", ""));
        return defaultRequest;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
