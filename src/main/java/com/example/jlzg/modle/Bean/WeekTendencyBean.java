package com.example.jlzg.modle.Bean;

/**
 * One date's weekly figures split into all, middle, negative and positive, all held as strings, so
 * callers must parse them before any arithmetic; toString lists every field.
 */
public class WeekTendencyBean {
        public String all_week;
        public String date;
        public String middle_week;
        public String negative_week;
        public String positive_week;

        @Override
        public String toString() {
                return "DataBean{" +
                        "all_week='" + all_week + '\'' +
                        ", date='" + date + '\'' +
                        ", middle_week='" + middle_week + '\'' +
                        ", negative_week='" + negative_week + '\'' +
                        ", positive_week='" + positive_week + '\'' +
                        '}';
        }
}
