/*
 * Models a response with a data object, a message and an int status. data is typed as
 * WeekAllDataBean. The nested DataBean classes describe the same all_week and trade_week shape as
 * lists of date and num pairs.
 */
package com.example.jlzg.modle.entiy;

import java.util.List;

public class WeekChatEntity {
    /**
     * data : {"all_week":[{"date":"9.8","num":62},{"date":"9.7","num":3},{"date":"9.6","num":4},{"date":"9.5","num":12},{"date":"9.4","num":63}],"trade_week":[{"date":"9.3","num":249},{"date":"9.7","num":12},{"date":"9.6","num":15},{"date":"9.5","num":31},{"date":"9.11","num":298}]}
     * message : 取到数据
     * status : 1
     */

    public WeekAllDataBean data;
    public String message;
    /**
     * In the documented sample, status is 1 and comes with a message.
     */
    public int status;
    /**
     * A static JSON text with the same data, message and status layout as this class, in which
     * each week list holds five date and count entries.
     */
    public static String json = "{\"data\":{\"all_week\":[{\"date\":\"9.8\",\"num\":62},{\"date\":\"9.7\",\"num\":3},{\"date\":\"9.6\",\"num\":4},{\"date\":\"9.5\",\"num\":12},{\"date\":\"9.4\",\"num\":63}],\"trade_week\":[{\"date\":\"9.3\",\"num\":249},{\"date\":\"9.7\",\"num\":12},{\"date\":\"9.6\",\"num\":15},{\"date\":\"9.5\",\"num\":31},{\"date\":\"9.11\",\"num\":298}]},\"message\":\"取到数据\",\"status\":1}";


    /**
     * Static, so that WeekAllBean can extend AllWeekBean.
     */
    public static class DataBean {
        /**
         * Each entry in all_week has a date string such as "9.8" and an int num such as 62.
         */
        public List<AllWeekBean> all_week;
        public List<TradeWeekBean> trade_week;

        public static class AllWeekBean{
            /**
             * date : 9.8
             * num : 62
             */

            public String date;
            public int num;
        }

        /**
         * Has the same two fields as AllWeekBean, but is declared without static.
         */
        public class TradeWeekBean{
            /**
             * date : 9.3
             * num : 249
             */

            public String date;
            public int num;
        }
    }
}
