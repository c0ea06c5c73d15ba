/*
 * Holds one day cell's week label, date text and a selected flag. All three are set by the
 * constructor and can be changed later through the public fields.
 */
package com.example.jlzg.modle.entiy;

public class WeekTime {
    public WeekTime(String week, String date, boolean isSelect) {
        this.week = week;
        this.date = date;
        this.isSelect = isSelect;
    }
    public String week;
    public String date;
    /**
     * This is a public mutable flag, so whoever changes it also has to refresh any display that
     * reads it.
     */
    public boolean isSelect;

    @Override
    public String toString() {
        return "WeekTime{" +
                "week='" + week + '\'' +
                ", date='" + date + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
