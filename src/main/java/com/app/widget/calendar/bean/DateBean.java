package com.app.widget.calendar.bean;

import com.app.widget.calendar.CalendarEnum;
import com.app.widget.calendar.CalendarEnumKt;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One day cell of the calendar: its date, whether it belongs to the month shown (type 1) or pads
 * the grid from the month before (0) or after (2), its week of the year, the selection, and the
 * attendance state the screens set: isWork (0 no schedule, 1 work day, 2 rest day) and status (an
 * attendance result code of CalendarEnum).
 */
public class DateBean implements Serializable {
    /** year, month (1-12), day */
    public int[] solar;
    public int type;
    public int weekOfYear;
    public boolean isSelect;
    public int isWork;
    public int status;
    public String lunarHoliday;
    public String solarHoliday;

    public boolean isWork() {
        return isWork == 1;
    }

    public CalendarEnum getWorkStatus() {
        if (status != 0) {
            return CalendarEnumKt.getCalendarEnumByStatus(status);
        }
        if (isWork == 1) {
            return CalendarEnum.STATUS_WORK;
        }
        if (isWork == 2) {
            return CalendarEnum.STATUS_REST;
        }
        return CalendarEnum.STATUS_;
    }

    public String getWorkStatusStr() {
        return getWorkStatus().getTxt();
    }

    @Override
    public String toString() {
        return "DateBean{solar=" + Arrays.toString(solar) + ", type=" + type + ", weekOfYear=" + weekOfYear
                + ", isSelect=" + isSelect + ", isWork=" + isWork + ", status=" + status + "}";
    }
}
