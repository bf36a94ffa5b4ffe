/*
 * Response with a dormitory count and an int coverage rate, each of which defaults to 0 when
 * unset.
 */
package com.wellatro.ydstore.model.manager;

public class DormitoryInfoRes {
    private int count;
    private int coverRate;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCoverRate() {
        return coverRate;
    }

    public void setCoverRate(int coverRate) {
        this.coverRate = coverRate;
    }
}
