/*
 * Displays the announcement text that the list screen passes in an intent extra.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * 系统公告详细
 */
public class CityMessageBoxSystemAnnouncementDetailActivity extends BaseActivity {

    private TextView mSystemNoticeDetailTv;

    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_message_box_system_announcement_detail_activity);
    }

    protected void findView() {
        mSystemNoticeDetailTv = (TextView) findViewById(R.id.system_notice_detail_content_tv);
    }

    protected void initialize() {
        String systemNotice = getIntent().getStringExtra("extra:system_anno_content");
        // Non-empty text gets two full-width spaces in front to indent its first line; null or
        // empty text shows nothing.
        mSystemNoticeDetailTv.setText(TextUtils.isEmpty(systemNotice) ? "" : "　　" + systemNotice);
    }


}
