/*
 * Posts a notice with a title and a body to the group given by the extra "extra:group_id". The
 * right-hand text of the title bar sends the post. Both fields are trimmed and must be non-empty
 * before ReleaseAnnounBiz is called. On success the screen shows a message, returns RESULT_OK so
 * the caller can reload its list, and closes. On failure it shows the server's message and stays
 * open with the text still filled in, so the user can send again.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ReleaseAnnounBiz;
import com.app.zsha.utils.TitleBuilder;

/**
 * 发布公告：标题和内容，发布成功后以 RESULT_OK 返回，由列表刷新
 */
public class CommunicationReleaseAnnouActivity extends BaseActivity {
    private EditText mTitleEt;
    private EditText mContentEt;
    private ReleaseAnnounBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.communication_release_annou_activity);
    }

    @Override
    protected void findView() {
        mTitleEt = (EditText) findViewById(R.id.title_et);
        mContentEt = (EditText) findViewById(R.id.content_et);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("发布公告").setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setRightText("发布").setRightOnClickListener(this);
        // The listener is created once in initialize, so a send must happen after initialize has
        // run.
        mBiz = new ReleaseAnnounBiz(new ReleaseAnnounBiz.OnReleaseListener() {
            @Override
            public void onReleaseSuccess(String msg) {
                ToastUtil.show(CommunicationReleaseAnnouActivity.this, "发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseFail(String desc, int code) {
                ToastUtil.show(CommunicationReleaseAnnouActivity.this, desc);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            String title = mTitleEt.getText().toString().trim();
            String content = mContentEt.getText().toString().trim();
            // Text made only of spaces counts as empty because of the trim above.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请输入公告标题和内容");
                return;
            }
            // The title is the last argument and the content the second; a missing group extra
            // goes in as null.
            mBiz.request(getIntent().getStringExtra("extra:group_id"), content, null, title);
        }
    }
}
