/*
 * Wraps a single MoreEventOneEntity with an int status, using public fields, getters and a
 * toString that embeds the entity's own toString output.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.MoreEventOneEntity;

import java.io.Serializable;

public class MoreEventOneResponse implements Serializable {

    /**
     * Defaults to 0 when unset.
     */
    public int status;

    public MoreEventOneEntity data;

    @Override
    public String toString() {
        return "MoreEventOneResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
    public int getStatus() {
        return status;
    }

    public MoreEventOneEntity getData() {
        return data;
    }

}
