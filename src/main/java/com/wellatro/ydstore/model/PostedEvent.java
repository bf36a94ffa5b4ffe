/*
 * Serializable bag used as an event, with tagged objects in one map and named boolean flags in
 * another; the add and put methods return this so calls can be chained.
 */
package com.wellatro.ydstore.model;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;

public class PostedEvent implements Serializable {

    private ArrayMap<String, Object> arr = new ArrayMap<>();

    private ArrayMap<String, Boolean> event = new ArrayMap<>();

    public PostedEvent add(String tag, Object object) {
        arr.put(tag, object);
        return this;
    }

    /**
     * Returns null for a tag that was never added, and callers must cast the result themselves.
     */
    public Object get(String tag) {
        return arr.get(tag);
    }



    public PostedEvent putEvent(String event, Boolean flag){
        this.event.put(event, flag);
        return this;
    }
    /**
     * Shorthand for putEvent(event, true).
     */
    public PostedEvent putEvent(String event){
        this.event.put(event, true);
        return this;
    }
    /**
     * Returns false both for an unknown tag and for one stored as null, so an absent flag cannot
     * be told apart from an explicit false.
     */
    public Boolean getEvent(String tag){
        Boolean value = event.get(tag);
        if (value == null)
            return false;
        return value;
    }

    @Override
    public String toString() {
        return "PostedEvent [arr=" + arr + ", event=" + event + "]";
    }

}
