/*
 * Push message payload parsed from JSON by Gson. It carries the push type, news ID, alias and
 * message text.
 */
package com.wellatro.ydstore.model.push;

import com.google.gson.Gson;

import java.io.Serializable;

public class JPushModel implements Serializable{
    private String pushType;
    private String newsId;
    private String alias;
    private String msgContent;

    public JPushModel() {
    }

    /**
     * Leaves alias and msgContent null.
     */
    public JPushModel(String pushType, String newsId){
        this.newsId = newsId;
        this.pushType = pushType;
    }

    /**
     * Null input yields an empty model with all fields null instead of throwing. Any other string
     * goes to Gson, which throws JsonSyntaxException on malformed JSON and leaves fields absent
     * from the JSON null.
     */
    public static JPushModel newInstance(String json) {
        if (json == null)
            return new JPushModel();
        return new Gson().fromJson(json, JPushModel.class);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

}
