/*
 * Holds a list of day numbers plus int start and end times, all reachable through getters and
 * setters. All three stay unset until their setters are called: the list is null and the times are
 * 0.
 */
package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

public class WtsEntity {
    ArrayList<Integer> days;
    int startTime;
    int endTime;

    public ArrayList<Integer> getDays() {
        return days;
    }

    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }

    /**
     * The accessor names use start_time and end_time while the fields are called startTime and
     * endTime, so search by both when you trace their use.
     */
    public int getStart_time() {
        return startTime;
    }

    public void setStart_time(int startTime) {
        this.startTime = startTime;
    }

    public int getEnd_time() {
        return endTime;
    }

    public void setEnd_time(int endTime) {
        this.endTime = endTime;
    }
}
