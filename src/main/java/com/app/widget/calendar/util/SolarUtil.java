/*
 * Gives the length of a month from java.util.Calendar, so leap years are handled by the calendar
 * rules.
 */
package com.app.widget.calendar.util;

import java.util.Calendar;

public class SolarUtil {

    /**
     * Days in the month (1-12) of the year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing the time fields and setting day 1 keeps the date valid; for example, (2024, 2)
        // gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
