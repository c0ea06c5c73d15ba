/*
 * Holds a list of WeekTendencyBean under data, with no status field. The list order is kept as
 * received.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.Bean.WeekTendencyBean;

import java.util.ArrayList;

/**
 * Body of situation/weekTendency: one entry per day, oldest first.
 */
public class WeekTendencyResponse {

    public ArrayList<WeekTendencyBean> data;

    public ArrayList<WeekTendencyBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WeekTendencyResponse{" +
                "data=" + data +
                '}';
    }
}
