/*
 * Holds one point of a trend line, a count and a time label, both as strings. Implementing
 * Serializable lets it travel through Java serialization.
 */
package com.example.jlzg.modle.entiy;

import java.io.Serializable;

public class MoreTrendLineEntity implements Serializable {
    /**
     * Both fields are public and also have getters, so they can be set directly.
     */
    public String num;
    public String time;

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "MoreTrendLineEntity{" +
                "num='" + num + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
