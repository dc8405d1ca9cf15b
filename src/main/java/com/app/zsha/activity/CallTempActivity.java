/*
 * Shows a fixed notice screen that closes on any tap on its root layout.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * 互啪拨号已受理：提示等待回拨来电，点任意处关闭
 */
public class CallTempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_call_temp);
    }

    @Override
    protected void findView() {
        findViewById(R.id.call_temp_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // call_temp_layout is the only view that sends clicks here, so every click closes the
        // screen.
        finish();
    }
}
