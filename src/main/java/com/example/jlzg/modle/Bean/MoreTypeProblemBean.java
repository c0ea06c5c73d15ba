/*
 * Holds one problem-type group: a type label and its list of MoreTypeProblemEntity items, exposed
 * as public fields.
 */
package com.example.jlzg.modle.Bean;

import com.example.jlzg.modle.entiy.MoreTypeProblemEntity;

import java.util.ArrayList;

public class MoreTypeProblemBean {
    public String type;
    public ArrayList<MoreTypeProblemEntity> listSubject;

    @Override
    public String toString() {
        return "MoreTypeProblemBean{" +
                "type='" + type + '\'' +
                ", listSubject=" + listSubject +
                '}';
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<MoreTypeProblemEntity> getListSubject() {
        return listSubject;
    }
}
