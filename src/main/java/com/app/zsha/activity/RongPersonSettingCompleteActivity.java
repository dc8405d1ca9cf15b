/*
 * Shows a fixed confirmation page under the title "投诉". onClick finishes for any view, so the back
 * image and the complete text both close the page.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * Confirms that a complaint was sent.
 */
public class RongPersonSettingCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_complete_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("投诉").build();
        // The complete text shares this activity as its listener with the title's back image.
        findViewById(R.id.complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
