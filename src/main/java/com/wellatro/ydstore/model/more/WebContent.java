/*
 * Holds one public content string, read and written directly without accessors.
 */
package com.wellatro.ydstore.model.more;

/**
 * 网页展开
 */
public class WebContent {

    public String content;
}
