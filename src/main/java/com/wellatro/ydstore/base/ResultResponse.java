package com.wellatro.ydstore.base;

/**
 * 资讯接口(旧)的返回结果
 */
public class ResultResponse<T> {
}
