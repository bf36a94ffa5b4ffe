package com.wellatro.ydstore.base;

/**
 * 资讯接口(旧)的返回结果
 */
public class ResultResponse<T> {
    public String message; // 返回信息
    public T data; // 返回数据
}
