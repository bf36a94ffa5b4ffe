/*
 * Plain bean for the "more" screen profile: a nickname, a small and a full head image reference,
 * and the message-push flag. Each field has a plain getter and setter, with no checks or derived
 * values.
 */
package com.wellatro.ydstore.model.more;

public class MoreInfo {
    private String nickName;
    private String headImgSm;
    private String headImg;
    private int openMessagePush; //是否接受消息推送【1:是:0否】

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgSm() {
        return headImgSm;
    }

    public void setHeadImgSm(String headImgSm) {
        this.headImgSm = headImgSm;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getOpenMessagePush() {
        return openMessagePush;
    }

    public void setOpenMessagePush(int openMessagePush) {
        this.openMessagePush = openMessagePush;
    }
}
