/*
 * Plain data holder for a cash-withdrawal entry result: private fields exposed only through
 * getter/setter pairs, with no validation or derived values, so each getter returns exactly what
 * was last set or the Java default.
 */
package com.wellatro.ydstore.model.manager;

public class EntryApplyCashRes {

    private long cashMoney;
    /**
     * Both flags are ints rather than booleans, so callers compare them against numeric codes;
     * each starts at 0 until set.
     */
    private int isBindWeixin;
    private int isCash;
    private String errMsg,headImg,nickName;

    public int getIsBindWeixin() {
        return isBindWeixin;
    }

    public void setIsBindWeixin(int isBindWeixin) {
        this.isBindWeixin = isBindWeixin;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(long cashMoney) {
        this.cashMoney = cashMoney;
    }

    public int getIsCash() {
        return isCash;
    }

    public void setIsCash(int isCash) {
        this.isCash = isCash;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
