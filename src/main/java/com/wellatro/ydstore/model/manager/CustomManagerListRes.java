/*
 * Read-only customer ranking row with rank, nickname, avatar, order count and spend; it has no
 * setters, so the private fields are filled from outside.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 客户排行列表项
 */
public class CustomManagerListRes {
    private int sno; // 排名
    private String nickName; // 客户昵称
    private String headImgSm; // 头像
    private int orderCount; // 订单数
    private long amount; // 消费金额 单位：分

    public int getSno() {
        return sno;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgSm() {
        return headImgSm;
    }

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * Value is in fen, so 1250 displays as 12.50 yuan.
     */
    public long getAmount() {
        return amount;
    }
}
