/*
 * Carries a string status, message and emoticons, the int bounds maxNum and minNum, and a private
 * list of MoreTrendLineBean items that is reachable only through getData. maxNum and minNum are
 * stored as given, and nothing here checks them against the list or against each other.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.Bean.MoreTrendLineBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreTrendLineResponse implements Serializable {

    public String status;
    public String message;
    public String emoticons;
    /**
     * Primitive ints default to 0 when unset, so a missing bound cannot be told apart from a real
     * zero.
     */
    public int maxNum;
    public int minNum;

    @Override
    public String toString() {
        return "MoreTrendLineResponse{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", emoticons='" + emoticons + '\'' +
                ", maxNum=" + maxNum +
                ", minNum=" + minNum +
                ", data=" + data +
                '}';
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEmoticons() {
        return emoticons;
    }

    public ArrayList<MoreTrendLineBean> getData() {
        return data;
    }

    /**
     * Declared after the methods, but like any field it starts as null, and toString already reads
     * it.
     */
    private ArrayList<MoreTrendLineBean> data;
}
