/*
 * Holds a status and a list of name/value pairs. Both are text and not parsed here. DataBean is
 * static, so a JSON mapper can build it without an outer instance.
 */
package com.example.jlzg.modle.response;

import java.util.ArrayList;

/**
 * Body of Netizens/netizensTopic/app: the netizen opinion bars. value is a numeric string.
 */
public class AnalysisMediaNetnameResponse {

    public int status;
    public ArrayList<DataBean> data;

    public static class DataBean {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString, which calls each DataBean.toString.
        return "AnalysisMediaNetnameResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
