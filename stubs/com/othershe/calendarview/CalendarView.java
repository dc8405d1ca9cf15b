// Stand-in for the app's customised CalendarView module (not served): a month grid, paged by a sideways
// swipe or lastMonth/nextMonth; a tapped day is selected, reported to the listener and broadcast locally
// (CalendarReceiver.ACTION, yyyyMMdd); the refresh methods mark the days of the month shown.
package com.othershe.calendarview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;

import com.othershe.calendarview.bean.MonthTurnoverInfo;
import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<String> marks = new SparseArray<>();
    private final SparseBooleanArray restDays = new SparseBooleanArray();
    private int year;
    private int month;
    private int selectedDay;
    private float downX;
    private float downY;
    private OnMonthItemClickListener itemClickListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        init();
    }

    /** Shows the current month with today selected. */
    public void init() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        clearMarks();
    }

    public void setOnItemClickListener(OnMonthItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void lastMonth() {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, 0);
    }

    public void nextMonth() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, 0);
    }

    public void toSpecifyDate(int year, int month) {
        showMonth(year, month, 0);
    }

    public void toSpecifyDate(int year, int month, int day) {
        showMonth(year, month, day);
    }

    public void refreshSelect(int year, int month, int day) {
        if (year == this.year && month == this.month) {
            selectedDay = day;
            invalidate();
        }
    }

    /** Marks each day of the month shown as a work day (is_work "1") or a rest day. */
    public void refreshCurrentMonthView(List<RestBean> list) {
        clearMarks();
        String prefix = String.format(Locale.CHINA, "%04d%02d", year, month);
        for (RestBean bean : list) {
            String id = bean.getTime_id();
            if (id != null && id.length() == 8 && id.startsWith(prefix)) {
                int day = Integer.parseInt(id.substring(6));
                boolean work = "1".equals(bean.getIs_work());
                marks.put(day, work ? "班" : "休");
                restDays.put(day, !work);
            }
        }
        invalidate();
    }

    /** Entry i is day i + 1; a day with completed business is marked with the number of members. */
    public void refreshDailyTurnoverMonthView(List<MonthTurnoverInfo> list) {
        clearMarks();
        for (int i = 0; list != null && i < list.size(); i++) {
            List<MonthTurnoverInfo.DoneMemberList> done = list.get(i).getDone_member_list();
            if (done != null && !done.isEmpty()) {
                marks.put(i + 1, done.size() + "人");
            }
        }
        invalidate();
    }

    private void clearMarks() {
        marks.clear();
        restDays.clear();
        invalidate();
    }

    private void showMonth(int year, int month, int day) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        selectedDay = day;
        if (changed) {
            clearMarks();
            if (pagerChangeListener != null) {
                pagerChangeListener.onPagerChanged(new int[]{year, month, 1});
            }
        }
        invalidate();
    }

    private Calendar firstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        paint.setTextSize(cellH / 3);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.6f, paint);
        }
        Calendar first = firstDay();
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float top = cellH * (cell / 7 + 1);
            if (day == selectedDay) {
                paint.setColor(Color.parseColor("#3E94F5"));
                canvas.drawCircle(cx, top + cellH / 2, Math.min(cellW, cellH) * 0.45f, paint);
            }
            paint.setTextSize(cellH / 3);
            paint.setColor(day == selectedDay ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, top + cellH * 0.5f, paint);
            String mark = marks.get(day);
            if (mark != null) {
                paint.setTextSize(cellH / 4.5f);
                paint.setColor(day == selectedDay ? Color.WHITE
                        : restDays.get(day) ? Color.parseColor("#F5A623") : Color.parseColor("#3E94F5"));
                canvas.drawText(mark, cx, top + cellH * 0.85f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            if (dx < 0) {
                nextMonth();
            } else {
                lastMonth();
            }
            return true;
        }
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
        int day = row * 7 + col - (firstDay().get(Calendar.DAY_OF_WEEK) - 1) + 1;
        if (row >= 0 && day >= 1 && day <= firstDay().getActualMaximum(Calendar.DAY_OF_MONTH)) {
            selectDay(day);
        }
        return true;
    }

    private void selectDay(int day) {
        selectedDay = day;
        invalidate();
        if (itemClickListener != null) {
            itemClickListener.onMonthItemClick(this, new DateBean(year, month, day));
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(CalendarReceiver.ACTION)
                .putExtra(CalendarReceiver.EXTRA_DATE, String.format(Locale.CHINA, "%04d%02d%02d", year, month, day)));
    }
}
