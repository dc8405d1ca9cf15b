// Stand-in for the app's customised CalendarView module (not served): told the month shown after paging.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** date holds year, month (1-12) and day 1. */
    void onPagerChanged(int[] date);
}
