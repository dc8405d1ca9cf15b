/*
 * Lets a user view a month calendar of work and rest days for an attendance group, and switch the
 * selected day between working and resting. OAAttendanceGetRestTimeBiz loads the month's entries
 * into mList and the CalendarView. A local broadcast caught by CalendarReceiver passes the tapped
 * day through mHandler into currentDay. The on-duty and off-duty buttons send that day's new state
 * through OAAttendanceBiz, and on success the code patches mList and redraws. The callbacks all
 * share month, currentDay, currentIsWork and mList.
 */
package com.app.zsha.oa.activity;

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

public class OAAttendanceRestManageActivity extends BaseActivity implements View.OnClickListener {
    private String groupId;
    private TextView lastTv, nextTv, totalTime;

    private CalendarView calendarView;

    /**
     * Entries for the month last loaded. time_id is matched against currentDay (yyyyMMdd), and
     * is_work "1" is shown as a working day while any other value is shown as rest.
     */
    private List<RestBean> mList = new ArrayList<>();
    /**
     * month is yyyyMM and goes to setMouthTime when a month has no entries. currentDay is the
     * yyyyMMdd day the buttons act on, and it starts as today.
     */
    private String month,currentDay;

    private TextView onDuty, offDuty,restTxt;
    /**
     * State last chosen for currentDay, by a lookup or a button press; the OAAttendanceBiz success
     * callback reads it to select a button.
     */
    private String currentIsWork;

    private OAAttendanceBiz oaAttendanceBiz;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private CalendarReceiver calendarReceiver;

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.activity_rest_manage);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("休息管理").build();

        // The receiver gets mHandler, which exists already because it is a field initializer. It
        // must be unregistered with the same LocalBroadcastManager, as onDestroy does.
        IntentFilter mFilter = new IntentFilter("com.calendar.broadcastreceiver.BROADCAST");
        calendarReceiver = new CalendarReceiver(mHandler);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(calendarReceiver, mFilter);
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

        calendarView = (CalendarView) findViewById(R.id.calendarView);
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
        month = OATimeUtils.getTime(currentTime, "yyyyMM");
        totalTime.setText(OATimeUtils.getTime(currentTime, "yyyy-MM"));
        //用于设置考勤时间
        currentDay = OATimeUtils.getTime(currentTime, "yyyyMMdd");

        // On paging, the label shows year-month without zero padding. month is rebuilt as yyyyMM,
        // and that month's entries are requested; the answer arrives in the onSuccess below.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                totalTime.setText(date[0] + "-" + date[1]);
                // Pads one-digit months: {year, 3} gives the year followed by "03", and {year, 11}
                // gives the year followed by "11".
                if (date[1] < 10) {
                    month = date[0] + "0" + date[1];
                } else {
                    month = "" + date[0] + date[1];
                }

                oaAttendanceGetRestTimeBiz.getRestTime(groupId, "" + date[0], "" + date[1], "");
            }
        });
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                totalTime.setText(date.getSolar()[0] + "-" +
                        date.getSolar()[1]);
            }
        });

        oaAttendanceGetRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean bean) {
                // A missing detail list becomes empty, so the empty branch runs instead of failing
                // on null.
                mList = bean.getDetail() != null ? bean.getDetail() : new ArrayList<RestBean>();
                if (mList == null || mList.size() == 0) {
                    // With no entries, the group and the yyyyMM month go to setMouthTime, and the
                    // calendar is not redrawn.
                    oaAttendanceGetRestTimeBiz.setMouthTime(groupId, month);
                } else {
                    calendarView.refreshCurrentMonthView(bean.getDetail());
                    // Finds currentDay's entry to set the buttons and label. If that day is not in
                    // the loaded month, they keep their previous state.
                    for (int i = 0; i < bean.getDetail().size(); i++) {
                        if (bean.getDetail().get(i).getTime_id().equals(currentDay)) {
                            currentIsWork =bean.getDetail().get(i).getIs_work();
                            if(bean.getDetail().get(i).getIs_work().equals("1")){
                                onDuty.setSelected(true);
                                offDuty.setSelected(false);
                                restTxt.setText(R.string.dayly_scheduling);
                            }else{
                                onDuty.setSelected(false);
                                offDuty.setSelected(true);
                                restTxt.setText(R.string.dayly_rest);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorString, int errorCode) {

            }
        });
        // First load, for the current year and two-digit month; other months are requested from
        // the pager listener.
        oaAttendanceGetRestTimeBiz.getRestTime(groupId, OATimeUtils.getTime(currentTime, "yyyy"), OATimeUtils.getTime(currentTime, "MM"), "");

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object result) {
                // onClick set currentIsWork just before the request, so it names the state the
                // server accepted; it must not be null here.
                if(currentIsWork.equals("1")){
                    onDuty.setSelected(true);
                    offDuty.setSelected(false);
                }else{
                    onDuty.setSelected(false);
                    offDuty.setSelected(true);
                }
                // Writes the change into the cached entry and redraws from mList instead of
                // fetching the month again. If currentDay has no entry, the redraw shows the old
                // data.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getTime_id().equals(currentDay)) {
                        mList.get(i).setIs_work(currentIsWork);
                        break;
                    }
                }
                calendarView.refreshCurrentMonthView(mList);
            }

            @Override
            public void onFailure(String errorString, int errorCode) {
                ToastUtil.show(OAAttendanceRestManageActivity.this, errorString);
            }
        });
    }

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
                // Set before sending so the success callback knows which button to select; "1"
                // marks a working day and "2" a rest day.
                currentIsWork = "1";
                oaAttendanceBiz.setRestTime(groupId, currentDay, "1");
                break;
            case R.id.offDuty:
                currentIsWork = "2";
                oaAttendanceBiz.setRestTime(groupId, currentDay, "2");
                break;

        }
    }

    /**
     * 处理日历广播传来的选中日期
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the tapped day as a yyyyMMdd string to match against time_id. The
            // lookup below works the same way as the one in the rest-time success callback.
            currentDay = (String) msg.obj;
            Log.e("---", "currentDay="+currentDay);
            for (int i = 0; i < mList.size(); i++) {
                if (currentDay.equals(mList.get(i).getTime_id())) {
                    currentIsWork = mList.get(i).getIs_work();
                    if(mList.get(i).getIs_work().equals("1")){
                        onDuty.setSelected(true);
                        offDuty.setSelected(false);
                        restTxt.setText(R.string.dayly_scheduling);
                    }else{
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops posting to mHandler once
        // the screen is destroyed.
        localBroadcastManager.unregisterReceiver(calendarReceiver);
    }
}
