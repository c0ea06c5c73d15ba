/*
 * Inherits status, message and data from WeekChatEntity and adds one text field. getData returns
 * the inherited data field as a WeekAllDataBean.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.WeekAllDataBean;
import com.example.jlzg.modle.entiy.WeekChatEntity;

/**
 * Body of situation/weekAllTendency: WeekChatEntity's data, message and status, plus the chart
 * explanation text.
 */
public class WeekAllTendencyResponse extends WeekChatEntity {

    /**
     * The chart explanation is kept apart from the chart data.
     */
    public String text;

    public WeekAllDataBean getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "WeekAllTendencyResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }
}
