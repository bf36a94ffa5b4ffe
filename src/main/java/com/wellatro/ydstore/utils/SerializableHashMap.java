/*
 * Wraps a map of selected goods, keyed by string, so it can be put into a Bundle as one
 * Serializable value.
 */
package com.wellatro.ydstore.utils;

import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 可序列化的HashMap，用于Bundle传递已选商品
 */
public class SerializableHashMap implements Serializable {

    /**
     * Null until setMap is called; getMap hands back this same map, not a copy.
     */
    private HashMap<String, QueryStockGoodsRes> map;

    public HashMap<String, QueryStockGoodsRes> getMap() {
        return map;
    }

    public void setMap(HashMap<String, QueryStockGoodsRes> map) {
        this.map = map;
    }
}
