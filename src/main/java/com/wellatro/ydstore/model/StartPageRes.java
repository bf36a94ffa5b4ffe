/*
 * Serializable start-page response holding a first image, a content string and an int content
 * type.
 */
package com.wellatro.ydstore.model;

import java.io.Serializable;

public class StartPageRes implements Serializable {
    public String firstImg;
    public String content;
    public int contentType;
}
