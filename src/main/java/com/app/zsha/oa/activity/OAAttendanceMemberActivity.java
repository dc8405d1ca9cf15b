/*
 * Hosts the attendance fragment for one member. The title shows "userNameStr", and the fragment
 * receives the member's image, name and "memberId" from the intent.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.attendance.ui.OAAttendanceMyNewFragment;

/**
 * 成员考勤：memberId 的签到日历、统计与记录
 */
public class OAAttendanceMemberActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_attendance_sign_personal_new);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.titleTv)).setText(getIntent().getStringExtra("userNameStr"));
        findViewById(R.id.leftImgb).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // replace leaves a single fragment in the container even if this runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, OAAttendanceMyNewFragment.Companion.newInstance(
                getIntent().getStringExtra("userImgStr"), getIntent().getStringExtra("userNameStr"),
                getIntent().getStringExtra("memberId"))).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click here closes the page.
        finish();
    }
}
