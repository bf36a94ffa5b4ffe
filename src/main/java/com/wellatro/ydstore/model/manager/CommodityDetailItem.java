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
        item.setKey(key);
        item.setValue(value);
        item.setNext(next);
        return item;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }
}
