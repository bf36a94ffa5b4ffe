/*
 * Dormitory ID and name; it has setters and is Serializable, so it can be changed and sent through
 * Java serialization.
 */
package com.wellatro.ydstore.model.manager;

import java.io.Serializable;

/**
 * 寝室
 */
public class DormitoryRes implements Serializable {
    private long id; // 寝室ID
    private String name; // 寝室名称

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
