package com.example.jlzg.utils;

import java.util.Calendar;

/**
 * Today's date parts, as the report screens pick their default period.
 */
public class TimeUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The month from 1 (January) to 12.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
