/*
 * Holds two lists, data of MoreLabelOpinionEntity and topicdata of MoreTopicNumberEntity,
 * alongside an int status. Nothing here ties the sizes or order of the two lists together, and
 * each stays null if never assigned.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.MoreLabelOpinionEntity;
import com.example.jlzg.modle.entiy.MoreTopicNumberEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreLabelTopicResponse implements Serializable {

    public int status;

    public ArrayList<MoreLabelOpinionEntity> data;

    /**
     * The getter getTopicdata follows this field's lowercase spelling.
     */
    public ArrayList<MoreTopicNumberEntity> topicdata;

    @Override
    public String toString() {
        return "MoreLabelTopicResponse{" +
                "status=" + status +
                ", data=" + data +
                ", topicdata=" + topicdata +
                '}';
    }
    public int getStatus() {
        return status;
    }

    public ArrayList<MoreLabelOpinionEntity> getData() {
        return data;
    }

    public ArrayList<MoreTopicNumberEntity> getTopicdata() {
        return topicdata;
    }

}
