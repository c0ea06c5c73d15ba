package com.example.jlzg.modle.Bean;

import com.example.jlzg.modle.entiy.WeekChatEntity;

/**
 * One day of the week-all tendency ({"date":"9.8","num":62}). The fields come from
 * WeekChatEntity's AllWeekBean; this adds the getter the charts use for x labels.
 */
public class WeekAllBean extends WeekChatEntity.DataBean.AllWeekBean {

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "WeekAllBean{" +
                "date='" + date + '\'' +
                ", num=" + num +
                '}';
    }
}
