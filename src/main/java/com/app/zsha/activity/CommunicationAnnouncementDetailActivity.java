/*
 * Shows a group announcement that arrives whole as the parcelable "extra:announ_item" extra, as
 * the list screen sends it, so no request is made here. The title and content are written once in
 * initialize, with null or empty fields shown as empty text. A toast appears when the extra is
 * missing.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Announcement;

/**
 * 群公告详情
 */
public class CommunicationAnnouncementDetailActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mContentTv;

    private Announcement mAnnouncement;

    @Override
    protected void onCreate(Bundle savedInstanceState, String viewConfig) {

        setContentView(R.layout.communication_announcement_detail_activity);

    }

    @Override
    protected void findView() {

        mTitleTv = (TextView) findViewById(R.id.anno_title_tv);
        mContentTv = (TextView) findViewById(R.id.anno_content_tv);

    }

    @Override
    protected void initialize() {

        mAnnouncement = getIntent().getParcelableExtra("extra:announ_item");

        if (mAnnouncement != null){
            mTitleTv.setText(TextUtils.isEmpty(mAnnouncement.title) ? "" : mAnnouncement.title);

            mContentTv.setText(TextUtils.isEmpty(mAnnouncement.content) ? "" : mAnnouncement.content);
        }else{

            ToastUtil.show(this, "请传递正确参数");
        }



    }
}
