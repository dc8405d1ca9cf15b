package com.app.widget.calendar.util;

import com.app.widget.calendar.bean.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Builds the day cells of a month grid: whole weeks (the default locale's first weekday and week
 * numbering), padded with days of the neighbouring months.
 */
public class CalendarUtil {

    /**
     * Today as year, month (1-12), day.
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Today's cell.
     */
    public static DateBean getDateBean() {
        return toBean(Calendar.getInstance(), 1);
    }

    /**
     * The cells of the month (1-12) of the year. No caller marks holidays, so holidays is unused.
     */
    public static List<DateBean> getMonthDate(int year, int month, Map<String, String> holidays) {
        List<DateBean> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lead = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        int total = lead + SolarUtil.getMonthDays(year, month);
        total += (7 - total % 7) % 7;
        for (int i = 0; i < total; i++) {
            int cellMonth = calendar.get(Calendar.MONTH) + 1;
            int type = cellMonth == month && calendar.get(Calendar.YEAR) == year ? 1 : i < lead ? 0 : 2;
            days.add(toBean(calendar, type));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static DateBean toBean(Calendar calendar, int type) {
        DateBean bean = new DateBean();
        bean.solar = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
        bean.type = type;
        bean.weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        return bean;
    }
}
