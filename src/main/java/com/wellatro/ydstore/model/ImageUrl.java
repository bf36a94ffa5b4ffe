/*
 * Wrapper that holds a single image URL string and nothing else.
 */
package com.wellatro.ydstore.model;

public class ImageUrl {
    public String url;
}
