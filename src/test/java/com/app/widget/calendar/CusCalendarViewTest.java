/*
 * Checks the calendar's month grid: February 2024 shows 29 own-month days inside whole weeks, the
 * work and rest counts cover only those days, and nextMonth from December 2023 reaches January
 * 2024.
 */
package com.app.widget.calendar;

import static org.junit.Assert.assertEquals;

import com.app.widget.calendar.bean.DateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CusCalendarViewTest {

    @Test
    public void monthCountsSkipTheNeighbouringMonthsDaysAndDecemberWrapsToJanuary() {
        CusCalendarView calendar = new CusCalendarView(RuntimeEnvironment.getApplication());
        calendar.jump2Month(2024, 2, -1, false);
        int work = 0;
        int own = 0;
        for (DateBean day : calendar.getDateBean()) {
            // Every cell gets a flag, neighbouring months' days included, so the counts only match
            // if the calendar skips days whose type is not 1.
            day.isWork = day.solar[2] % 3 == 0 ? 2 : 1;
            if (day.type == 1) {
                own++;
                assertEquals(2, day.solar[1]);
                work += day.isWork == 1 ? 1 : 0;
            }
        }
        assertEquals(29, own);
        // The grid is padded with neighbouring days to whole rows of 7.
        assertEquals(0, calendar.getDateBean().size() % 7);
        assertEquals(work, calendar.getWorkDayCount());
        // Each own-month day is either work or rest, so the two counts must add up to 29.
        assertEquals(29 - work, calendar.getRestDayCount());

        calendar.jump2Month(2023, 12, -1, false);
        calendar.nextMonth();
        assertEquals("2024年1月", calendar.getCurrentYearMonth());
    }
}
