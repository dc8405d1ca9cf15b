/*
 * Shows one day's attendance totals as eight counts in a grid, with "<" and ">" buttons that step
 * the shown date back or forward by one day. findView takes the starting date from the intent and
 * compares it with the device's current date, storing today, past or future in dayType. initialize
 * splits the date into year, month and day strings, creates the request object with its callback
 * and sends the first request. Each arrow tap derives the new date from the label text, recomputes
 * dayType and sends a new request. The callback reads dayType to pick the empty-state message, so
 * dayType must be set before each request.
 */
package com.app.zsha.oa.attendance.old;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.app.zsha.utils.ToastUtil;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAAttendanceTotalAdapter;
import com.app.zsha.oa.bean.TotalRecordBean;
import com.app.zsha.oa.biz.OAAttendanceGetTotalRecordBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceTotalDayActivity extends BaseActivity implements View.OnClickListener {

    //考勤统计View
    private TextView totalTime;

    //考勤统计日期往前的view
    private TextView lastTv;
    //考勤统计往后
    private TextView nextTv;
    private UnScrollGridView totalAttendanceGv;
    private OAAttendanceTotalAdapter totalAdapter;
    /**
     * 1 means the shown day is today, 2 a past day and 3 a future day, compared against the device
     * clock. It is read only when a response has no totals.
     */
    private int dayType = 1;//当前日期还是未来日期代表
    private TextView emptyTotal;//显示缺省图标
    /**
     * Year, month and day of the shown date as text. They are refreshed before every request and
     * parsed to int for it.
     */
    private String yearnum = "";
    private String month2 = "";
    private String day = "";
    /**
     * Starting date from the intent. It is parsed with "yyyy-MM-dd" in findView and with
     * "yyyy-M-d" in initialize, so it must suit both patterns.
     */
    private String currentDay;
    private OAAttendanceGetTotalRecordBiz oaAttendanceGetTotalRecordBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_attendance_total_day);
        new TitleBuilder(this).setTitleText("每日详情").build();
    }

    @Override
    protected void findView() {
        currentDay = getIntent().getStringExtra("currentDay");
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        String currentDaystr = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // Today is first formatted to a date-only string and then parsed back, which drops the
        // time of day. The comparison with the shown date is therefore by calendar day.
        if (OATimeUtils.getLongTime(currentDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd")) {
            dayType = 3;//未来
        } else if (OATimeUtils.getLongTime(currentDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd")) {
            dayType = 2;
        } else {
            dayType = 1;
        }
        lastTv = (TextView) findViewById(R.id.lastTv);
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);
        totalTime = (TextView) findViewById(R.id.totalTime);
        totalTime.setText(currentDay);
        totalAttendanceGv = (UnScrollGridView) findViewById(R.id.totalAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(this);
        totalAttendanceGv.setAdapter(totalAdapter);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);

    }

    @Override
    protected void initialize() {
        // Relies on currentDay having been read in findView, which must run before this method.
        long timeCurrent = OATimeUtils.getLongTime(currentDay, "yyyy-M-d");
        month2 = OATimeUtils.getTime(timeCurrent, "MM");
        day = OATimeUtils.getTime(timeCurrent, "dd");
        yearnum = OATimeUtils.getTime(timeCurrent, "yyyy");
        oaAttendanceGetTotalRecordBiz = new OAAttendanceGetTotalRecordBiz(new OAAttendanceGetTotalRecordBiz.Callback() {
            @Override
            public void onSuccess(TotalRecordBean data) {
                List<String> list = new ArrayList<>();
                // Only the first entry of the total list is used; any further entries are ignored.
                if (data.getTotal_list() != null && data.getTotal_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalAttendanceGv.setVisibility(View.VISIBLE);
                    // Builds exactly eight labels in a fixed order, each a count followed by "人".
                    // The grid cell at position j always shows the same field.
                    for (int j = 0; j < 8; j++) {
                        switch (j) {
                            case 0:
                                list.add(data.getTotal_list().get(0).getNormal_day() + "人");
                                break;
                            case 1:
                                list.add(data.getTotal_list().get(0).getExplain_num() + "人");
                                break;
                            case 2:
                                list.add(data.getTotal_list().get(0).getOut_num() + "人");
                                break;
                            case 3:
                                list.add(data.getTotal_list().get(0).getLeave_num() + "人");
                                break;
                            case 4:
                                list.add(data.getTotal_list().get(0).getLate_num() + "人");
                                break;
                            case 5:
                                list.add(data.getTotal_list().get(0).getAdvance_num() + "人");
                                break;
                            case 6:
                                list.add(data.getTotal_list().get(0).getLost_num() + "人");
                                break;
                            case 7:
                                list.add(data.getTotal_list().get(0).getAbsenteeism_num() + "人");
                                break;
                        }
                    }
                } else {
                    // No totals: the message and icon depend on whether the shown day is today,
                    // past or future. For a future day "尚未到签到日期" is shown.
                    if (dayType == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.tongji);
                        // setCompoundDrawables draws a drawable only within its bounds, so the
                        // bounds are set to the drawable's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("今日数据尚在统计中");
                    } else if (dayType == 2) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dakariqi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("暂无签到数据");
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.dakariqi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("尚未到签到日期");
                    }
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
                // Runs on both branches. In the empty branch the list is empty, so counts from an
                // earlier day are cleared from the grid.
                totalAdapter.setDataSource(list);
            }

            // On failure, the grid cells are cleared and the error is shown. The date label may
            // already show the new day.
            @Override
            public void onFailure(String errMsg, int errorType) {
                totalAdapter.setDataSource(new ArrayList<String>());
                ToastUtil.show(OAAttendanceTotalDayActivity.this, errMsg);
            }
        });
        // Month and day are passed as ints, so their zero-padding is lost, e.g. "07" becomes 7.
        oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2, Integer.parseInt(day));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lastTv) {
            // The label text is the only record of the shown date, so stepping always starts from
            // whatever it displays. The new value is written back before the request is sent.
            String last = CalendarUtil.getSpecifiedDayBefore(totalTime.getText().toString());
            totalTime.setText(last);
            // Same today, past or future classification as in findView, repeated for the new date.
            String currentDaystr = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (OATimeUtils.getLongTime(last, "yyyy-MM-dd") > OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd")) {
                dayType = 3;//未来
            } else if (OATimeUtils.getLongTime(last, "yyyy-MM-dd") < OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd")) {
                dayType = 2;
            } else {
                dayType = 1;
            }
            Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(last, "yyyy-MM-dd") + "," + OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd"));
            // Splits the new date into its parts through pattern conversion. This assumes the
            // stepped string is in "yyyy-MM-dd" form.
            yearnum = OATimeUtils.resetPattern(last, "yyyy-MM-dd", "yyyy");
            month2 = OATimeUtils.resetPattern(last, "yyyy-MM-dd", "MM");
            day = OATimeUtils.resetPattern(last, "yyyy-MM-dd", "dd");
            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2, Integer.parseInt(day));

        } else if (v.getId() == R.id.nextTv) {
            // Mirror of the "<" branch, moving one day forward instead.
            String current = CalendarUtil.getSpecifiedDayAfter(totalTime.getText().toString());
            totalTime.setText(current);
            String currentDaystr = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (OATimeUtils.getLongTime(current, "yyyy-MM-dd") > OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd")) {
                dayType = 3;//未来
            } else if (OATimeUtils.getLongTime(current, "yyyy-MM-dd") < OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd")) {
                dayType = 2;
            } else {
                dayType = 1;
            }
            Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(current, "yyyy-MM-dd") + "," + OATimeUtils.getLongTime(currentDaystr, "yyyy-MM-dd"));
            yearnum = OATimeUtils.resetPattern(current, "yyyy-MM-dd", "yyyy");
            month2 = OATimeUtils.resetPattern(current, "yyyy-MM-dd", "MM");
            day = OATimeUtils.resetPattern(current, "yyyy-MM-dd", "dd");
            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2, Integer.parseInt(day));
        }
    }
}
