package com.wellatro.ydstore.model;

/**
 * 资讯(旧接口 getNews 的列表项)
 */
public class News {
}
