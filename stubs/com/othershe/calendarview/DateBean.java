// Stand-in for the app's customised CalendarView module (not served): a day of the calendar.
package com.othershe.calendarview;

public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    /** Year, month (1-12) and day of month. */
    public int[] getSolar() {
        return solar;
    }
}
