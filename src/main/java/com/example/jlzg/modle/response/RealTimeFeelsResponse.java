/*
 * Holds an int total and a list of DataEntity content items, with getters, setters and a toString.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.DataEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RealTimeFeelsResponse implements Serializable {

    /**
     * Stored apart from content and not derived from it, so nothing here keeps total equal to
     * content.size().
     */
    public int total;
    public ArrayList<DataEntity> content;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<DataEntity> getContent() {
        return content;
    }

    public void setContent(ArrayList<DataEntity> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RealTimeFeelsResponse{" +
                "total=" + total +
                ", content=" + content +
                '}';
    }
}
