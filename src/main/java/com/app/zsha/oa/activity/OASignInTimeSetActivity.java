/*
 * Lets an OA user set the sign-in and sign-out times for employees. On startup it requests the
 * current settings and fills the two text views. Tapping either row opens one shared hour-minute
 * picker, and its tag, "start" or "end", tells onDateSet which view to update. Save reads both
 * views, checks that both are filled and in order, then sends them; a successful save shows a
 * toast and closes the screen.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OASignInSetDetailsBean;
import com.app.zsha.oa.biz.OASignInSetDetailsBiz;
import com.app.zsha.oa.biz.OASignInTimeSetBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.TitleBuilder;

/**
 * 员工签到时间段设置
 */

public class OASignInTimeSetActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener, OASignInSetDetailsBiz.OnCallbackListener, OASignInTimeSetBiz.OnCallbackListener {
    private RelativeLayout mBtnStart;
    private RelativeLayout mBtnEnd;
    private TextView mTvStart;
    private TextView mTvEnd;
    private Button mBtnInquire;
    /**
     * One picker instance serves both rows; the tag passed to show() is the only thing that tells
     * which time is being picked.
     */
    private OATimePickerDialog mDialog;
    /**
     * Filled from the text views only when save is pressed, not as the picker changes.
     */
    private String mStartTime;
    private String mEndTime;
    private OASignInSetDetailsBiz mDetailsBiz;
    private OASignInTimeSetBiz mSettingBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_sign_in_time_set);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText(R.string.check_in_time_set)
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mBtnStart = (RelativeLayout) findViewById(R.id.sign_in_btn_start);
        mBtnEnd = (RelativeLayout) findViewById(R.id.sign_in_btn_end);
        mTvStart = (TextView) findViewById(R.id.sign_in_tv_start);
        mTvEnd = (TextView) findViewById(R.id.sign_in_tv_end);
        mBtnInquire = (Button) findViewById(R.id.sign_in_btn_save);
        mBtnStart.setOnClickListener(this);
        mBtnEnd.setOnClickListener(this);
        mBtnInquire.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Loads the existing settings so the fields start with the saved times; the result arrives
        // in onSuccess(OASignInSetDetailsBean).
        mDetailsBiz = new OASignInSetDetailsBiz(this);
        mDetailsBiz.request();
        mSettingBiz = new OASignInTimeSetBiz(this);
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
            case R.id.sign_in_btn_start:
                mDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.sign_in_btn_end:
                mDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.sign_in_btn_save:
                // Both values are read back from the text views, so times loaded from the server
                // and times picked in the dialog are treated the same way.
                mStartTime = mTvStart.getText().toString().trim();
                if (TextUtils.isEmpty(mStartTime)) {
                    ToastUtil.show(this, "请设置签到时间");
                    return;
                }
                mEndTime = mTvEnd.getText().toString().trim();
                if (TextUtils.isEmpty(mEndTime)) {
                    ToastUtil.show(this, "请设置签退时间");
                    return;
                }
                // Both strings are parsed with the same pattern, so only the time of day is
                // compared. "18:00" against "09:00" gives a larger start, and the save is refused.
                // Equal times pass, because only a strictly greater start is rejected.
                long startTime = OATimeUtils.getTimestamp(mStartTime, "HH:mm");
                long endTime = OATimeUtils.getTimestamp(mEndTime, "HH:mm");
                if (startTime > endTime) {
                    ToastUtil.show(this, "签到时间不能大于签退时间");
                    return;
                }
                mSettingBiz.request(mStartTime, mEndTime);
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "设置成功");
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        // Concatenating with "" makes a null message display as "null" instead of throwing.
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String tag = timePickerView.getTag();
        String string = OATimeUtils.getTime(millseconds, "HH:mm");
        if ("start".equals(tag)) {
            mTvStart.setText(string);
        } else if ("end".equals(tag)) {
            mTvEnd.setText(string);
        }
    }

    @Override
    public void onSuccess(OASignInSetDetailsBean data) {
        // Empty or null server values show as blank, which the save check then treats as not set.
        mTvStart.setText(TextUtils.isEmpty(data.sign_start) ? "" : data.sign_start);
        mTvEnd.setText(TextUtils.isEmpty(data.sign_end) ? "" : data.sign_end);
    }

}
