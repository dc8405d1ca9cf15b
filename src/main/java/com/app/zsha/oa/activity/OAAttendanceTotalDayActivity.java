/*
 * Shows one day's attendance totals as eight "N人" counts in a grid and lets the user step one day
 * back or forward. The intent's currentDay seeds the header text and dayType, which says whether
 * the day is today, past or future. initialize splits the date into yearnum, month2 and day and
 * requests the totals. Each arrow click derives a new date from the header, recomputes dayType and
 * the date fields, and requests again. The success callback reads dayType to choose the empty
 * message, so dayType must be updated before each request.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.oa.bean.TotalRecordInfoBean;
import com.app.zsha.oa.biz.OAAttendanceGetTotalRecordBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceTotalDayActivity extends BaseActivity implements View.OnClickListener {

    private String currentDay;
    private TextView lastTv, nextTv, totalTime, emptyTotal;
    private UnScrollGridView totalAttendanceGv;
    private OAAttendanceTotalAdapter totalAdapter;
    private OAAttendanceGetTotalRecordBiz oaAttendanceGetTotalRecordBiz;
    //1是当天,2是过去,3是未来
    private int dayType = 1;
    private String yearnum = "";// 需要查询月份的年
    private String month2 = "";// 需要查询月份
    private String day = "";// 点击天数

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_attendance_total_day);
        new TitleBuilder(this).setTitleText("每日详情").build();
    }

    @Override
    protected void findView() {
        // currentDay is expected in yyyy-MM-dd form, because the comparisons below parse it with
        // that pattern.
        currentDay = getIntent().getStringExtra("currentDay");
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        String currentTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        // Both dates are parsed with the same day-only pattern, so the time of day has no effect.
        // A currentDay one day after today gives the larger timestamp and dayType 3. The same day
        // gives equal timestamps and dayType 1.
        if (OATimeUtils.getLongTime(currentDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"))
            dayType = 3;
        else if (OATimeUtils.getLongTime(currentDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"))
            dayType = 2;
        else dayType = 1;

        lastTv = (TextView) findViewById(R.id.lastTv);
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);
        totalTime = (TextView) findViewById(R.id.totalTime);
        // The header text is the date that onClick steps from, so it must stay in the yyyy-MM-dd
        // form that CalendarUtil and the parsers expect.
        totalTime.setText(currentDay);
        totalAttendanceGv = (UnScrollGridView) findViewById(R.id.totalAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(this);
        totalAttendanceGv.setAdapter(totalAdapter);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
    }

    @Override
    protected void initialize() {
        // currentDay is parsed once. The result is reformatted into four-digit year, two-digit
        // month and two-digit day strings, which are parsed to ints for the request.
        long currentTimestamp = OATimeUtils.getLongTime(currentDay, "yyyy-M-d");
        month2 = OATimeUtils.getTime(currentTimestamp, "MM");
        day = OATimeUtils.getTime(currentTimestamp, "dd");
        yearnum = OATimeUtils.getTime(currentTimestamp, "yyyy");
        oaAttendanceGetTotalRecordBiz = new OAAttendanceGetTotalRecordBiz(new OAAttendanceGetTotalRecordBiz.Callback() {

            @Override
            public void onSuccess(TotalRecordBean totalRecordBean) {
                // A fresh list is built for every response. It stays empty when there are no
                // totals, so the adapter call below clears the grid.
                List<String> dataList = new ArrayList<>();
                // Only the first element of total_list is read. Any further entries are ignored.
                if (totalRecordBean.getTotal_list() != null && totalRecordBean.getTotal_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalAttendanceGv.setVisibility(View.VISIBLE);
                    //正常，异常报备，外出，请假，迟到，早退，缺卡，旷工
                    for (int i = 0; i < 8; i++) {
                        switch (i) {
                            case 0:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getNormal_day() + "人");
                                break;
                            case 1:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getExplain_num() + "人");
                                break;
                            case 2:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getOut_num() + "人");
                                break;
                            case 3:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getLeave_num() + "人");
                                break;
                            case 4:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getLate_num() + "人");
                                break;
                            case 5:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getAdvance_num() + "人");
                                break;
                            case 6:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getLost_num() + "人");
                                break;
                            case 7:
                                dataList.add(totalRecordBean.getTotal_list().get(0).getAbsenteeism_num() + "人");
                                break;
                        }
                    }
                } else {
                    // The empty message depends on dayType: today means figures are still being
                    // counted, a past day has no sign-in data, and a future day is not yet due.
                    if (dayType == 1) {
                        Drawable top = getResources().getDrawable(R.drawable.tongji);
                        // setCompoundDrawables draws the drawable at its current bounds. The
                        // bounds are therefore set to the drawable's minimum size first, or the
                        // icon would not appear.
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        emptyTotal.setText("今日数据尚在统计中");
                    } else if (dayType == 2) {
                        Drawable top = getResources().getDrawable(R.drawable.dakariqi);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        emptyTotal.setText("暂无签到数据");
                    } else {
                        Drawable top = getResources().getDrawable(R.drawable.dakariqi);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        emptyTotal.setText("尚未到签到日期");
                    }
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
                // Runs in both branches, so an empty response also replaces whatever counts the
                // grid held before.
                totalAdapter.setDataSource(dataList);
            }

            // A failed request shows the message and clears the grid, so no other day's counts stay
            // under the new date in the header.
            @Override
            public void onFailure(String message, int errCode) {
                ToastUtil.show(OAAttendanceTotalDayActivity.this, message);
                totalAdapter.setDataSource(new ArrayList<String>());
            }
        });
        // The request sends the year, month and day as ints. The third argument is passed as 2
        // here and in every onClick request.
        oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2, Integer.parseInt(day));
    }

    @Override
    public void onClick(View v) {
        // Both arrows share the same steps and differ only in stepping back or forward. The new
        // date is written to the header before the request, so a failed request still leaves the
        // header on the new date.
        if (v.getId() == R.id.lastTv) {
            String str = CalendarUtil.getSpecifiedDayBefore(totalTime.getText().toString());
            totalTime.setText(str);
            String currentTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (OATimeUtils.getLongTime(str, "yyyy-MM-dd") > OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"))
                dayType = 3;
            else if (OATimeUtils.getLongTime(str, "yyyy-MM-dd") < OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"))
                dayType = 2;
            else dayType = 1;
            Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(str, "yyyy-MM-dd")
                    + "," + OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"));
            // The date pieces are cut from the header string, not from currentDay. currentDay
            // keeps the date the screen opened with.
            yearnum = OATimeUtils.resetPattern(str, "yyyy-MM-dd", "yyyy");
            month2 = OATimeUtils.resetPattern(str, "yyyy-MM-dd", "MM");
            day = OATimeUtils.resetPattern(str, "yyyy-MM-dd", "dd");

            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum),
                    Integer.parseInt(month2), 2, Integer.parseInt(day));
        } else if (v.getId() == R.id.nextTv) {
            String str = CalendarUtil.getSpecifiedDayAfter(totalTime.getText().toString());
            totalTime.setText(str);
            String currentTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (OATimeUtils.getLongTime(str, "yyyy-MM-dd") > OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"))
                dayType = 3;
            else if (OATimeUtils.getLongTime(str, "yyyy-MM-dd") < OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"))
                dayType = 2;
            else dayType = 1;
            Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(str, "yyyy-MM-dd")
                    + "," + OATimeUtils.getLongTime(currentTime, "yyyy-MM-dd"));
            yearnum = OATimeUtils.resetPattern(str, "yyyy-MM-dd", "yyyy");
            month2 = OATimeUtils.resetPattern(str, "yyyy-MM-dd", "MM");
            day = OATimeUtils.resetPattern(str, "yyyy-MM-dd", "dd");

            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum),
                    Integer.parseInt(month2), 2, Integer.parseInt(day));
        }
    }
}
