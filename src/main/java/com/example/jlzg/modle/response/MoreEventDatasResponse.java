/*
 * Carries an int status and a list of MoreEventDatasEntity items. It has getters but no setters,
 * so the public fields are written directly.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.MoreEventDatasEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreEventDatasResponse implements Serializable {

    /**
     * A primitive int, so it is 0 when never set, unlike the String status used by some sibling
     * replies.
     */
    public int status;
    public ArrayList<MoreEventDatasEntity> data;
    @Override
    public String toString() {
        return "MoreEventDatasResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
    public int getStatus() {
        return status;
    }

    public ArrayList<MoreEventDatasEntity> getData() {
        return data;
    }

}
