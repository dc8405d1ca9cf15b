/*
 * Shows a course detail screen whose appointment button opens EducationBookAppointmentActivity for
 * a trial-listening booking. It forwards the shop id this screen received.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 *　课程详情
 */
public class EducationCourseDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.education_course_deatil_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.appointment_tv).setOnClickListener(this);
        findViewById(R.id.look_more_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appointment_tv) {
            // Type 1 makes the booking screen send 预约试听. The shop id is copied from this screen's
            // own intent and may be null.
            Intent it = new Intent(EducationCourseDetailActivity.this, EducationBookAppointmentActivity.class);
            it.putExtra("extra:education_type", 1);
            it.putExtra("extra:shop_id", getIntent().getStringExtra("extra:shop_id"));
            startActivity(it);
        }
    }
}
