// Stand-in for the app's customised CalendarView module (not served): told the day tapped.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.DateBean;

public interface OnMonthItemClickListener {
    void onMonthItemClick(View view, DateBean date);
}
