/*
 * Pairs an int status with a list of MoreEventEventsEntity items, exposed through public fields,
 * read-only getters and a toString.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.MoreEventEventsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreEventEventsResponse implements Serializable {

    public int status;

    /**
     * Stays null until assigned, and getData returns this same list object, so a caller that
     * changes it changes this response.
     */
    public ArrayList<MoreEventEventsEntity> data;

    @Override
    public String toString() {
        return "MoreEventEventsResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
    public int getStatus() {
        return status;
    }

    public ArrayList<MoreEventEventsEntity> getData() {
        return data;
    }

}
