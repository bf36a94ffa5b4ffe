/*
 * Key-value row for a goods detail screen, built only through newInstance and read-only
 * afterwards; next marks whether the row can be tapped to open its breakdown.
 */
package com.wellatro.ydstore.model.manager;

/**
 * 商品详情的一行
 */
public class CommodityDetailItem {
    private String key; // 名称
    private String value; // 值
    private boolean next; // 是否可以点击查看明细

    public static CommodityDetailItem newInstance(String key, String value, boolean next) {
        CommodityDetailItem item = new CommodityDetailItem();
        item.key = key;
        item.value = value;
        item.next = next;
        return item;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isNext() {
        return next;
    }
}
