/*
 * Shows a full-screen attendance reminder built from a push payload and lets the user cancel it or
 * jump to the attendance screen. findView reads the "AttendanceJpushBean" and "content" extras,
 * shows the bean's remark and picks the button label from the content text. Pressing the button
 * either drives the MainActivity2 that is already running or starts a new one carrying the bean's
 * type, company type and company id. Every button closes this screen.
 */
package com.app.zsha.oa.attendance.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.oa.fragment.MyMasterIndexFragment;

/**
 * 考勤推送
 */
public class OAAttendancePushActivity extends BaseActivity implements View.OnClickListener {

    private TextView remindTxt, nowSignBtn;
    private String content;
    private AttendanceJpushBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oaattendance_push);
        // Forces the window to fill the screen in both directions after the layout is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        bean = getIntent().getParcelableExtra("AttendanceJpushBean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(bean.getRemark());
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        // Label choice: text containing 签到 or 打卡 gets the sign-in label, and anything else gets
        // the sign-out label. For example, "请打卡" gets "立即签到".
        if (content.contains("签到")) {
            nowSignBtn.setText("立即签到");
        } else if (content.contains("打卡")) {
            nowSignBtn.setText("立即签到");
        } else {
            nowSignBtn.setText("立即签退");
        }
        findViewById(R.id.cancel1).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel1:
                finish();
                break;
            case R.id.cancel2:
                finish();
                break;
            case R.id.nowSignBtn:
                // If MainActivity2 is in front, it switches to view 4 and hands the bean to its
                // current fragment, which must be a MyMasterIndexFragment for the cast to work.
                // Otherwise a fresh MainActivity2 receives the push fields as extras.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(4);

                    ((MyMasterIndexFragment) ((MainActivity2) App.getCurrentRunningActivity()).getmFragment()).notifydata(bean);
                } else {
                    Intent intent = new Intent(OAAttendancePushActivity.this, MainActivity2.class);
                    // A new task is requested so the main screen can be started from this pop-up
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", bean.getType());
                    intent.putExtra("extra:jpush_companytype", bean.getCompanytype());
                    intent.putExtra("extra:jpush_companyid", bean.getCompany_id());
                    startActivity(intent);
                }
                // Both branches close the reminder so it is not left behind the main screen.
                finish();
                break;
        }
    }
}
