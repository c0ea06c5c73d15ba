package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.ReportEntity;

import java.util.ArrayList;

/**
 * Body of dayReport/daily/app: one page of reports. name is the path segment of their downloads.
 */
public class ReportDataResponse {

    public int status;
    public String name;
    public ArrayList<ReportEntity> data;

    public String getName() {
        return name;
    }

    public ArrayList<ReportEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ReportDataResponse{" +
                "status=" + status +
                ", name='" + name + '\'' +
                ", data=" + data +
                '}';
    }
}
