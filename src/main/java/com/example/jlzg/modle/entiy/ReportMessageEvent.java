/*
 * Carries a year id and a month id as strings. Both are given to the constructor and can be
 * replaced through setters.
 */
package com.example.jlzg.modle.entiy;

public class ReportMessageEvent {
    private String mYear_id;
    private String mMonth_id;

    /**
     * Takes the year first and then the month. Both are strings, so passing them in the wrong
     * order still compiles.
     */
    public ReportMessageEvent(String mYear_id, String mMonth_id) {
        this.mYear_id = mYear_id;
        this.mMonth_id = mMonth_id;
    }

    /**
     * The accessor names keep the field's m prefix, as in getmYear_id and getmMonth_id.
     */
    public String getmYear_id() {
        return mYear_id;
    }

    public void setmYear_id(String mYear_id) {
        this.mYear_id = mYear_id;
    }

    public String getmMonth_id() {
        return mMonth_id;
    }

    public void setmMonth_id(String mMonth_id) {
        this.mMonth_id = mMonth_id;
    }

    @Override
    public String toString() {
        return "ReportMessageEvent{" +
                "mYear_id='" + mYear_id + '\'' +
                ", mMonth_id='" + mMonth_id + '\'' +
                '}';
    }
}
