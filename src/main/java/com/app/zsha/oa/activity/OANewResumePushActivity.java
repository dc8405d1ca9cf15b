/*
 * Shows a full-screen reminder for a resume push notification, displaying the "content" text. On
 * "立即查看" it routes by the type code of the AttendanceJpushBean to a resume screen and then
 * finishes. Both cancel views just close it.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.oa.hr.activity.MineResumeIndexActivity;
import com.app.zsha.oa.hr.activity.MineResumeInviteDetailActivity;
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity;

/**
 * @说明 新简历提醒
 */
public class OANewResumePushActivity extends BaseActivity implements View.OnClickListener {
    private TextView remindTxt;
    private String content;
    private TextView nowSignBtn;
    private AttendanceJpushBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_new_friend_push);
        // The window is stretched to fill the screen in both directions after the layout is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // The bean comes from "approvebean"; onClick dereferences it, so the launching intent must
        // carry it.
        bean = getIntent().getParcelableExtra("approvebean");
        content = getIntent().getStringExtra("content");
        remindTxt = (TextView) findViewById(R.id.remindTxt);
        remindTxt.setText(content);
        nowSignBtn = (TextView) findViewById(R.id.nowSignBtn);
        nowSignBtn.setOnClickListener(this);
        nowSignBtn.setText("立即查看");
        findViewById(R.id.cancel1).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // Lets long reminder text scroll inside the TextView.
        remindTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowSignBtn:
                // Codes 431 to 435 open the resume index with the type and company id. The id is
                // added only when it is non-empty.
                if (bean.getType() == 431 || bean.getType() == 432 || bean.getType() == 433 || bean.getType() == 434 || bean.getType() == 435) {
                    Intent intent = new Intent(mContext, MineResumeIndexActivity.class);
                    if (!TextUtils.isEmpty(bean.getId())) {
                        intent.putExtra("extra:id", bean.getId());
                    }
                    intent.putExtra("extra:type", bean.getType());
                    intent.putExtra("extra:company_id", bean.getCompany_id());
                    startActivity(intent);
                } else if (bean.getType() == 430 || bean.getType() == 436) {
                    Intent intent;
                    // For 430 the invite detail screen always receives the id; for 436 the notice
                    // screen receives it only when it is non-empty.
                    if (bean.getType() == 430) {
                        intent = new Intent(mContext, MineResumeInviteDetailActivity.class);
                        intent.putExtra("extra:id", bean.getId());
                    } else {
                        intent = new Intent(mContext, ResumeNoticeActivity.class);
                        if (!TextUtils.isEmpty(bean.getId())) {
                            intent.putExtra("extra:id", bean.getId());
                        }
                    }
                    intent.putExtra("extra:company_id", bean.getCompany_id());
                    startActivity(intent);
                }
                // The screen finishes for every type, so a code matching neither branch simply
                // closes it.
                finish();
                break;
            case R.id.cancel1:
            case R.id.cancel2:
                finish();
                break;
        }
    }
}
