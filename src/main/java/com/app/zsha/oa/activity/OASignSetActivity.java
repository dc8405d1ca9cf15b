/*
 * Edits an employee's own attendance reminders: the sign-in and sign-out reminder times plus the
 * shake and ring switches. All fields stay hidden until the self-details request answers; then
 * they are filled and shown. Tapping a reminder row opens a shared hour-minute picker tagged "in"
 * or "out". The confirm button validates both reminder times, encodes the switches as a flag and
 * sends everything. On success, every locally stored alarm is cancelled and deleted, and when
 * either switch is on, two new alarms are stored and scheduled from the chosen times.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.IDao;
import com.app.zsha.group.alarm.AlarmManagerUtil;
import com.app.zsha.group.alarm.OAAlarmBean;
import com.app.zsha.oa.bean.OASignInSelfDetailsBean;
import com.app.zsha.oa.biz.OASignInSelfDetailsBiz;
import com.app.zsha.oa.biz.OASignSetBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Random;

/**
 * OA员工考勤设置
 */

public class OASignSetActivity extends BaseFragmentActivity implements View.OnClickListener, OASignInSelfDetailsBiz.OnCallbackListener, OASignSetBiz.OnCallbackListener, OnDateSetListener {

    private TextView mTvCheckIn;
    private TextView mTvCheckOut;
    private TextView mTvCheckInRemind;
    private TextView mTvCheckOutRemind;
    private RelativeLayout mBtnCheckInRemind;
    private RelativeLayout mBtnCheckOutRemind;
    private SwitchButton mSbShake;
    private SwitchButton mSbRing;
    /**
     * Local store of reminder alarms, read on success to find and replace the earlier ones.
     */
    private IDao mDao;
    private OASignSetBiz mSignSetBiz;
    private OATimePickerDialog mDialog;
    /**
     * Switch bitmask from the last confirm: 1 is shake, 2 is ring, 3 is both and 0 is none. It
     * stays -1 until confirm is pressed.
     */
    private int mFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_sign_set);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.sign_set)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mTvCheckIn = (TextView) findViewById(R.id.sign_tv_check_in);
        mTvCheckOut = (TextView) findViewById(R.id.sign_tv_check_out);
        mTvCheckInRemind = (TextView) findViewById(R.id.sign_tv_check_in_remind);
        mTvCheckOutRemind = (TextView) findViewById(R.id.sign_tv_check_out_remind);
        mBtnCheckInRemind = (RelativeLayout) findViewById(R.id.sign_btn_check_in_remind);
        mBtnCheckOutRemind = (RelativeLayout) findViewById(R.id.sign_btn_check_out_remind);
        mSbShake = (SwitchButton) findViewById(R.id.sign_sb_shake);
        mSbRing = (SwitchButton) findViewById(R.id.sign_sb_ring);

        mBtnCheckInRemind.setOnClickListener(this);
        mBtnCheckOutRemind.setOnClickListener(this);

        // Hides every field until onSuccess(OASignInSelfDetailsBean) shows them with the loaded
        // values.
        hideOrShowView(false);
    }

    /**
     * Switches every settings view together between VISIBLE and GONE.
     */
    private void hideOrShowView(boolean isVisibility) {
        mTvCheckIn.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mTvCheckIn.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mTvCheckOut.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mTvCheckInRemind.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mTvCheckOutRemind.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mBtnCheckInRemind.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mBtnCheckOutRemind.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mSbShake.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mSbRing.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initialize() {
        mDao = App.getInstance().getDao();
        OASignInSelfDetailsBiz biz = new OASignInSelfDetailsBiz(this);
        biz.request();

        mSignSetBiz = new OASignSetBiz(this);
        mDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.HOURS_MINS)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String strIn = mTvCheckInRemind.getText().toString().trim();
                // A blank field, or one equal to the please_choose string resource, counts as
                // unset.
                if (TextUtils.isEmpty(strIn) || getResources().getString(R.string.please_choose).equals(strIn)) {
                    ToastUtil.show(this, "请设置签到提醒时间");
                    return;
                }
                String strOut = mTvCheckOutRemind.getText().toString().trim();
                if (TextUtils.isEmpty(strOut) || getResources().getString(R.string.please_choose).equals(strOut)) {
                    ToastUtil.show(this, "请设置签退提醒时间");
                    return;
                }

                // Builds the flag: shake adds 1 and ring adds 2, so both on gives 3. It is stored
                // in mFlag before the request is sent so that onSuccess can read it.
                int temp = 0;
                if (mSbShake.isChecked()) {
                    temp += 1;
                }
                if (mSbRing.isChecked()) {
                    temp += 2;
                }
                mFlag = temp;
                // Each flag value maps to the shake and ring strings sent to the server, "1" for
                // on and "0" for off. For example, only ring on gives 2 and sends "0","1".
                if (temp <= 0) {
                    mSignSetBiz.request(strIn, strOut, "0", "0");
                } else if (temp == 1) {
                    mSignSetBiz.request(strIn, strOut, "1", "0");
                } else if (temp == 2) {
                    mSignSetBiz.request(strIn, strOut, "0", "1");
                } else if (temp == 3) {
                    mSignSetBiz.request(strIn, strOut, "1", "1");
                }
                break;
            case R.id.sign_btn_check_in_remind:
                mDialog.show(getSupportFragmentManager(), "in");
                break;
            case R.id.sign_btn_check_out_remind:
                mDialog.show(getSupportFragmentManager(), "out");

                break;
        }
    }

    @Override
    public void onSuccess() {
        // 取消原闹铃，重新设置新闹铃（通过闹铃ID进行查询操作）
        ArrayList<OAAlarmBean> alarms = mDao.getAlarm();
        // Only alarms with a positive id are cancelled with the system, but all stored rows are
        // deleted afterwards.
        if (alarms != null && alarms.size() > 0) {
            for (OAAlarmBean alarm : alarms) {
                if (alarm != null && alarm.id > 0) {
                    AlarmManagerUtil.cancelAlarm(this, alarm.id);
                }
            }
            mDao.deleteAlarm();
        }

        // With both switches off no new alarm is created, so saving with flag 0 only removes the
        // old reminders.
        if (mFlag > 0) {
            //flag : 0 --> none , 1 --> shake , 2 --> ring , 3 --> shake&ring
            String strIn = mTvCheckInRemind.getText().toString().trim();
            String strOut = mTvCheckOutRemind.getText().toString().trim();
            // The times are "HH:mm" strings from the picker or the server, so the split yields the
            // hours first and the minutes second.
            String[] split_in = strIn.trim().split(":");
            String[] split_out = strOut.trim().split(":");
            OAAlarmBean bean_in = new OAAlarmBean();
            // The id joins hour, minute, flag and a random 0–99 as digits. "08","30", flag 3 and
            // random 42 give "0830342", parsed as 830342; random 7 gives "083037", or 83037. The
            // largest case, "2359"+"3"+"99", is 2359399 and fits an int.
            bean_in.id = Integer.valueOf(String.valueOf(split_in[0]) + split_in[1] + mFlag + new Random().nextInt(100));
            bean_in.hour = Integer.valueOf(split_in[0]);
            bean_in.minute = Integer.valueOf(split_in[1]);
            bean_in.flag = mFlag;
            OAAlarmBean bean_out = new OAAlarmBean();
            bean_out.id = Integer.valueOf(String.valueOf(split_out[0]) + split_out[1] + mFlag + new Random().nextInt(100));
            bean_out.hour = Integer.valueOf(split_out[0]);
            bean_out.minute = Integer.valueOf(split_out[1]);
            bean_out.flag = mFlag;

            // Alarms are written to the store before they are scheduled, so the next successful
            // save finds them through getAlarm and cancels them by id.
            mDao.setAlarm(bean_in);
            mDao.setAlarm(bean_out);

            AlarmManagerUtil.setAlarm(this, bean_in);
            AlarmManagerUtil.setAlarm(this, bean_out);
        }

        ToastUtil.show(this, "设置成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onSuccess(OASignInSelfDetailsBean data) {
        // Missing values get placeholder text. A switch keeps its current state when shake or ring
        // is empty, and is turned on only for "1".
        mTvCheckIn.setText(TextUtils.isEmpty(data.sign_start) ? "未设置" : data.sign_start);
        mTvCheckOut.setText(TextUtils.isEmpty(data.sign_end) ? "未设置" : data.sign_end);
        mTvCheckInRemind.setText(TextUtils.isEmpty(data.notice_start) ? "请选择" : data.notice_start);
        mTvCheckOutRemind.setText(TextUtils.isEmpty(data.notice_end) ? "请选择" : data.notice_end);
        if (!TextUtils.isEmpty(data.shake)) {
            mSbShake.setChecked("1".equals(data.shake));
        }
        if (!TextUtils.isEmpty(data.ring)) {
            mSbRing.setChecked("1".equals(data.ring));
        }

        hideOrShowView(true);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // The tag set in onClick picks the reminder view, and the picker's milliseconds are
        // formatted as "HH:mm", the form that onSuccess later splits on ":".
        String tag = timePickerView.getTag();
        if ("in".equals(tag)) {
            String time = OATimeUtils.getTime(millseconds, "HH:mm");
            mTvCheckInRemind.setText(time);
        } else if ("out".equals(tag)) {
            String time = OATimeUtils.getTime(millseconds, "HH:mm");
            mTvCheckOutRemind.setText(time);
        }
    }
}
