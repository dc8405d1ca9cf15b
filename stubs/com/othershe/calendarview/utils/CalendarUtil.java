// Stand-in for the app's customised CalendarView module (not served): the day after or before a yyyy-MM-dd date.
package com.othershe.calendarview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1);
    }

    public static String getSpecifiedDayBefore(String date) {
        return addDays(date, -1);
    }

    private static String addDays(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }
}
