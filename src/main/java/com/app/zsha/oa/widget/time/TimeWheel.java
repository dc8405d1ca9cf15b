/*
 * Binds five WheelViews under the given root into a date-and-time picker whose choice reads back
 * as parts or as milliseconds. The constructor hides columns by the configured Type, fills each
 * wheel with zero-padded labels and selects the configured time. Turning the year or month
 * rebuilds the day wheel through updateDays, so it only offers days that exist in that month.
 * Hidden wheels keep their values, so for YEAR_MONTH getCurrentMillSeconds still uses the day,
 * hour and minute of the initial time.
 */
package com.app.zsha.oa.widget.time;

import android.view.View;

import com.app.zsha.R;
import com.app.zsha.oa.widget.time.config.PickerConfig;
import com.app.zsha.oa.widget.time.data.Type;
import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年/月/日/时/分 滚轮，按配置的类型显示对应的列；日随年月变化
 */
public class TimeWheel {

    /**
     * Item index plus MIN_YEAR gives the year, so 2024 sits at index 74.
     */
    private static final int MIN_YEAR = 1950, MAX_YEAR = 2100;

    private final WheelView year, month, day, hour, minute;

    public TimeWheel(View root, PickerConfig config) {
        year = root.findViewById(R.id.year);
        month = root.findViewById(R.id.month);
        day = root.findViewById(R.id.day);
        hour = root.findViewById(R.id.hour);
        minute = root.findViewById(R.id.min);
        Type type = config.mType == null ? Type.ALL : config.mType;
        // YEAR_MONTH shows only year and month, and HOURS_MINS only hour and minute; only ALL
        // shows both date and time.
        boolean showDate = type != Type.HOURS_MINS;
        boolean showDay = type == Type.ALL || type == Type.YEAR_MONTH_DAY;
        boolean showTime = type == Type.ALL || type == Type.HOURS_MINS;
        year.setVisibility(showDate ? View.VISIBLE : View.GONE);
        month.setVisibility(showDate ? View.VISIBLE : View.GONE);
        day.setVisibility(showDay ? View.VISIBLE : View.GONE);
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showTime ? View.VISIBLE : View.GONE);
        for (WheelView w : new WheelView[]{year, month, day, hour, minute}) {
            w.setCyclic(config.cyclic);
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(config.mCurrentMillseconds);
        year.setAdapter(new ArrayWheelAdapter<>(labels(MIN_YEAR, MAX_YEAR, "年")));
        year.setCurrentItem(c.get(Calendar.YEAR) - MIN_YEAR);
        month.setAdapter(new ArrayWheelAdapter<>(labels(1, 12, "月")));
        // Calendar.MONTH is zero-based, so January is index 0, which carries the label 01月.
        month.setCurrentItem(c.get(Calendar.MONTH));
        hour.setAdapter(new ArrayWheelAdapter<>(labels(0, 23, "时")));
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minute.setAdapter(new ArrayWheelAdapter<>(labels(0, 59, "分")));
        minute.setCurrentItem(c.get(Calendar.MINUTE));
        // Runs after the year and month wheels are set, because updateDays reads them to size the
        // day list.
        updateDays(c.get(Calendar.DAY_OF_MONTH));
        OnItemSelectedListener dateChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the chosen day if the new month has it, else clamps it to the last day: 31
                // March switched to February 2023 becomes 28.
                updateDays(getCurrentDay());
            }
        };
        year.setOnItemSelectedListener(dateChanged);
        month.setOnItemSelectedListener(dateChanged);
    }

    private void updateDays(int selectedDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() and day 1 make getActualMaximum count only the chosen month, for example 29 for
        // February 2024, with no carry-over from today's day or time.
        c.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new ArrayWheelAdapter<>(labels(1, max, "日")));
        // Clamps the kept day to the month length and turns it into a zero-based index.
        day.setCurrentItem(Math.min(selectedDay, max) - 1);
    }

    private static List<String> labels(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Pads values below 10 with a zero, so labels(1, 12, "月") gives 01月 through 12月.
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    public int getCurrentYear() {
        return MIN_YEAR + year.getCurrentItem();
    }

    public int getCurrentMonth() {
        return month.getCurrentItem() + 1;
    }

    public int getCurrentDay() {
        // Returns 1 while the day wheel has no adapter yet.
        return day.getAdapter() == null ? 1 : day.getCurrentItem() + 1;
    }

    public int getCurrentHour() {
        return hour.getCurrentItem();
    }

    public int getCurrentMinute() {
        return minute.getCurrentItem();
    }

    /** 当前所选时间的毫秒数 */
    public long getCurrentMillSeconds() {
        // clear() zeroes the seconds and milliseconds, so the result is the selected minute in the
        // default time zone.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay(), getCurrentHour(), getCurrentMinute());
        return c.getTimeInMillis();
    }
}
