/*
 * Holds three AllEntity lists, all, negative and positive, each entry a media type with a count,
 * as public fields with getters and setters.
 */
package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

public class DataBean {
    public ArrayList<AllEntity> all;
    public ArrayList<AllEntity> negative;
    public ArrayList<AllEntity> positive;

    @Override
    public String toString() {
        return "DataBean{" +
                "all=" + all +
                ", negative=" + negative +
                ", positive=" + positive +
                '}';
    }

    public ArrayList<AllEntity> getAll() {
        return all;
    }

    /**
     * Setters keep the caller's list itself, not a copy, so later edits to that list show through
     * this bean.
     */
    public void setAll(ArrayList<AllEntity> all) {
        this.all = all;
    }

    public ArrayList<AllEntity> getNegative() {
        return negative;
    }

    public void setNegative(ArrayList<AllEntity> negative) {
        this.negative = negative;
    }

    public ArrayList<AllEntity> getPositive() {
        return positive;
    }

    public void setPositive(ArrayList<AllEntity> positive) {
        this.positive = positive;
    }
}
