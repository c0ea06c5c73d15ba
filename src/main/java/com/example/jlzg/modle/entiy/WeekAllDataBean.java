/*
 * Groups two lists of WeekAllBean under the field names all_week and trade_week. These are the
 * same key names used by the data object in WeekChatEntity's sample. Both lists are null until
 * they are set.
 */
package com.example.jlzg.modle.entiy;

import com.example.jlzg.modle.Bean.WeekAllBean;

import java.util.ArrayList;

public class WeekAllDataBean {
    /**
     * The snake_case field names match the JSON keys, so a name-based mapper can fill them without
     * renaming.
     */
    public ArrayList<WeekAllBean> all_week;

    public ArrayList<WeekAllBean> trade_week;

    @Override
    public String toString() {
        return "WeekAllDataBean{" +
                "all_week=" + all_week +
                ", trade_week=" + trade_week +
                '}';
    }

    public ArrayList<WeekAllBean> getAll_week() {
        return all_week;
    }

    public void setAll_week(ArrayList<WeekAllBean> all_week) {
        this.all_week = all_week;
    }

    public ArrayList<WeekAllBean> getTrade_week() {
        return trade_week;
    }

    public void setTrade_week(ArrayList<WeekAllBean> trade_week) {
        this.trade_week = trade_week;
    }
}
