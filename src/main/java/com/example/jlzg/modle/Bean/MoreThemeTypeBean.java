/*
 * Holds one theme-type group: a type label and its list of MoreThemeTypeEntity items, as public
 * fields with read-only getters.
 */
package com.example.jlzg.modle.Bean;

import com.example.jlzg.modle.entiy.MoreThemeTypeEntity;

import java.util.ArrayList;

/**
 * Describe：更多·主题类型
 */
public class MoreThemeTypeBean {
    public String type;
    public ArrayList<MoreThemeTypeEntity> listSubject;

    @Override
    public String toString() {
        return "MoreThemeTypeBean{" +
                "type='" + type + '\'' +
                ", listSubject=" + listSubject +
                '}';
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter this bean.
     */
    public ArrayList<MoreThemeTypeEntity> getListSubject() {
        return listSubject;
    }
}
