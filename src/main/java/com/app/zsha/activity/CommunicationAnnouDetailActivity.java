/*
 * Shows one group announcement fetched by id. The id comes from the launching intent's
 * "extra:announ_id" extra, and GetAnnounDetailBiz is asked for it once in initialize. Its success
 * callback fills the title and body views, and a failure shows the error text as a toast.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.GroupAnnouncementBean;
import com.app.zsha.biz.GetAnnounDetailBiz;

/**
 * 通讯群公告详情
 */
public class CommunicationAnnouDetailActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mNumberTv;

    private String mAnnouId;
    private GetAnnounDetailBiz mGetAnnounDetailBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String viewConfig) {

        setContentView(R.layout.communication_annou_detail_activity);

    }

    @Override
    protected void findView() {

        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mNumberTv = (TextView) findViewById(R.id.number_tv);

    }

    @Override
    protected void initialize() {

        // If the extra is absent this is null, and it is still passed to request below.
        mAnnouId = getIntent().getStringExtra("extra:announ_id");

        mGetAnnounDetailBiz = new GetAnnounDetailBiz(new GetAnnounDetailBiz.OnListener() {
            @Override
            public void onSuccess(GroupAnnouncementBean bean) {

                updateUi(bean);

            }

            @Override
            public void onFail(String error, int errno) {

                ToastUtil.show(CommunicationAnnouDetailActivity.this, error);

            }
        });

        mGetAnnounDetailBiz.request(mAnnouId);

    }

    private void updateUi(GroupAnnouncementBean bean) {

        mTitleTv.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);

        // 正文前加一个全角空格缩进
        mContentTv.setText(TextUtils.isEmpty(bean.content) ? "" : "\u3000" + bean.content);

    }
}
