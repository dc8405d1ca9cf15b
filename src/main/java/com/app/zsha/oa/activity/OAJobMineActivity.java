/*
 * Shows a static job screen from fragment_job_mine, titled "我的职位", whose only behaviour is closing
 * when the left image button is tapped.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;

public class OAJobMineActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.fragment_job_mine);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.tv_right)).setText("我的职位");
        // Registers the activity itself, so taps on the back button reach onClick below.
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_btn) {
            finish();
        }
    }
}
