/*
 * Lets a manager mark each day of a month as work or rest for an attendance group on a calendar.
 * The month's days are loaded by OAAttendanceGetRestTimeBiz into mList and drawn on the
 * CalendarView. Paging months reloads that data. Tapping a day arrives as a local broadcast that
 * CalendarReceiver turns into a message for mHandler, which updates currentDay and the work/rest
 * buttons. The work and rest buttons send the change through OAAttendanceBiz, and its success
 * callback writes currentIsWork back into mList and redraws. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.app.zsha.oa.attendance.old;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.RestInfoBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.othershe.calendarview.CalendarReceiver;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 休息管理页面
 */
public class OAAttendanceRestManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView totalTime, nextTv, lastTv, onDuty, offDuty, restTxt;
    private CalendarView calendarView;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private OAAttendanceBiz oaAttendanceBiz;
    /**
     * Day entries for the shown month; their time_id values are compared with currentDay as
     * yyyyMMdd strings.
     */
    private List<RestBean> mList = new ArrayList<RestBean>();
    private LocalBroadcastManager localBroadcastManager;
    private CalendarReceiver calendarReceiver;
    private String groupId;
    /**
     * Shown month as yyyyMM, kept in step with paging so the empty-month call below uses the
     * visible month.
     */
    private String month;
    private String currentDay;
    /**
     * Work flag of the selected day, "1" for work and anything else for rest. It is set by button
     * clicks before the request, and the success callback reads it.
     */
    private String currentIsWork;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_rest_manage);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("休息管理").build();
        IntentFilter intentFilter = new IntentFilter("com.calendar.broadcastreceiver.BROADCAST");
        // mHandler is a field initializer, so it already exists when the receiver is built here.
        calendarReceiver = new CalendarReceiver(mHandler);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered with LocalBroadcastManager, so only in-process broadcasts with this action
        // reach it. The matching unregister is in onDestroy.
        localBroadcastManager.registerReceiver(calendarReceiver, intentFilter);
    }

    @Override
    protected void findView() {
        groupId = getIntent().getStringExtra("groupId");
        lastTv = (TextView) findViewById(R.id.lastTv);
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);
        totalTime = (TextView) findViewById(R.id.totalTime);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        calendarView.init();
        onDuty = (TextView) findViewById(R.id.onDuty);
        onDuty.setOnClickListener(this);
        offDuty = (TextView) findViewById(R.id.offDuty);
        offDuty.setOnClickListener(this);
        restTxt = (TextView) findViewById(R.id.restTxt);
    }

    @Override
    protected void initialize() {
        long currentTime = System.currentTimeMillis();
        // Formats are chosen to match the server data: month as yyyyMM and the day as yyyyMMdd,
        // the same form as RestBean time_id.
        month = OATimeUtils.getTime(currentTime, "yyyyMM");
        totalTime.setText(OATimeUtils.getTime(currentTime, "yyyy-MM"));
        currentDay = OATimeUtils.getTime(currentTime, "yyyyMMdd");
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                totalTime.setText(date[0] + "-" + date[1]);
                // Pads single-digit months: month 3 of year Y becomes Y+"03", while month 11 stays
                // Y+"11". The title and the request still use the unpadded month.
                if (date[1] < 10) {
                    month = date[0] + "0" + date[1];
                } else {
                    month = date[0] + "" + date[1];
                }
                oaAttendanceGetRestTimeBiz.getRestTime(groupId, date[0] + "", date[1] + "", "");

            }
        });
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                totalTime.setText(date.getSolar()[0] + "-" + date.getSolar()[1]);
            }
        });
        oaAttendanceGetRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean bean) {
                // A null detail list becomes empty. If the month has no entries, setMouthTime is
                // called for the stored month instead of drawing anything.
                mList = bean.getDetail() != null ? bean.getDetail() : new ArrayList<RestBean>();
                if (mList != null && mList.size() != 0) {
                    calendarView.refreshCurrentMonthView(bean.getDetail());
                    for (int i = 0; i < bean.getDetail().size(); i++) {
                        // Only the entry for currentDay updates the buttons and the label. If that
                        // day is absent, the previous selection stays.
                        if (bean.getDetail().get(i).getTime_id().equals(currentDay)) {
                            currentIsWork = bean.getDetail().get(i).getIs_work();
                            if (bean.getDetail().get(i).getIs_work().equals("1")) {
                                onDuty.setSelected(true);
                                offDuty.setSelected(false);
                                restTxt.setText(R.string.dayly_scheduling);
                            } else {
                                onDuty.setSelected(false);
                                offDuty.setSelected(true);
                                restTxt.setText(R.string.dayly_rest);
                            }
                            break;
                        }
                    }
                } else {
                    oaAttendanceGetRestTimeBiz.setMouthTime(groupId, month);
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
        // The first load uses the current year and the zero-padded current month.
        oaAttendanceGetRestTimeBiz.getRestTime(groupId, OATimeUtils.getTime(currentTime, "yyyy"), OATimeUtils.getTime(currentTime, "MM"), "");
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object bean) {
                // currentIsWork already holds the value the clicked button set, so the buttons,
                // the mList entry and the calendar all follow the requested state.
                if (currentIsWork.equals("1")) {
                    onDuty.setSelected(true);
                    offDuty.setSelected(false);
                } else {
                    onDuty.setSelected(false);
                    offDuty.setSelected(true);
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getTime_id().equals(currentDay)) {
                        mList.get(i).setIs_work(currentIsWork);
                        break;
                    }
                }
                calendarView.refreshCurrentMonthView(mList);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAAttendanceRestManageActivity.this, msg);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the tapped day as a yyyyMMdd String. A day missing from mList
            // changes currentDay but leaves the buttons and currentIsWork as they were.
            currentDay = (String) msg.obj;
            Log.e("---","currentDay="+currentDay);
            for (int i = 0; i < mList.size(); i++) {
                if (currentDay.equals(mList.get(i).getTime_id())) {
                    currentIsWork = mList.get(i).getIs_work();
                    if (mList.get(i).getIs_work().equals("1")) {
                        onDuty.setSelected(true);
                        offDuty.setSelected(false);
                        restTxt.setText(R.string.dayly_scheduling);
                    } else {
                        onDuty.setSelected(false);
                        offDuty.setSelected(true);
                        restTxt.setText(R.string.dayly_rest);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastTv:
                calendarView.lastMonth();
                break;
            case R.id.nextTv:
                calendarView.nextMonth();
                break;
            case R.id.onDuty:
                // The flag is set before the request because onSuccess reads it to update the
                // view; "1" is work and "2" is rest for the selected day.
                currentIsWork = "1";
                oaAttendanceBiz.setRestTime(groupId, currentDay, "1");
                break;
            case R.id.offDuty:
                currentIsWork = "2";
                oaAttendanceBiz.setRestTime(groupId, currentDay, "2");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(calendarReceiver);
    }
}
