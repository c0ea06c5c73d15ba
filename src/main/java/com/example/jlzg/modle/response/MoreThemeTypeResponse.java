/*
 * Holds a string status and message plus two lists: data of MoreThemeTypeBean and allData of
 * MoreThemeAllTypeEntity. The fields are public and read through getters, with no setters.
 * toString prints the two strings in quotes and prints both lists through their elements'
 * toString.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.Bean.MoreThemeTypeBean;
import com.example.jlzg.modle.entiy.MoreThemeAllTypeEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreThemeTypeResponse implements Serializable {

    public String status;
    public String message;
    public ArrayList<MoreThemeTypeBean> data;
    /**
     * Kept apart from data, with its own element type, and nothing here derives one list from the
     * other.
     */
    public ArrayList<MoreThemeAllTypeEntity> allData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MoreThemeTypeBean> getData() {
        return data;
    }

    public ArrayList<MoreThemeAllTypeEntity> getAllData() {
        return allData;
    }

    @Override
    public String toString() {
        return "MoreThemeTypeResponse{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", allData=" + allData +
                '}';
    }
}
