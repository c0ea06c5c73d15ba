/*
 * Wraps one MoreProgressEntity with a getter and a setter, and unlike its siblings it declares
 * neither Serializable nor a status field.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.MoreProgressEntity;

public class MoreProgressResponse {

    /**
     * Package-private, so code outside this package reaches it only through getData and setData.
     */
    MoreProgressEntity data;

    @Override
    public String toString() {
        return "MoreProgressResponse{" +
                "data=" + data +
                '}';
    }

    public MoreProgressEntity getData() {
        return data;
    }

    public void setData(MoreProgressEntity data) {
        this.data = data;
    }
}
