/*
 * Read-only consumption totals for one dormitory; the amount is in fen, so 3000 means 30.00.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 寝室消费统计
 */
public class DormitoryStatisticsRes {
    private String name; // 寝室名称
    private int orderCount; // 订单数
    private long amount; // 消费金额 单位：分

    public String getName() {
        return name;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public long getAmount() {
        return amount;
    }
}
