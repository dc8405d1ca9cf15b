/*
 * Lets the user change whether an existing news item is shown on the home page. The item id and
 * current state come from the "mid" and "status" extras, where "1" means shown. A checkbox
 * listener tracks whether the state differs from the initial one. The right title button sends the
 * new status through OAEventsChangeBiz only when it differs, and on success it finishes with
 * RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.biz.OAEventsChangeBiz;
import com.app.zsha.utils.TitleBuilder;

public class OAEventsChangeShowNewsActivity extends BaseActivity implements View.OnClickListener{
    private CheckBox mCheckBox;
    private String mID = null;
    private String mStatus;
    private OAEventsChangeBiz mEventsChangeBiz;
    /**
     * True only while the checkbox differs from its initial state. A checkbox has two states, so
     * each flip toggles this flag and flipping back returns it to false.
     */
    private boolean isChange = false;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oaevents_change_show_news_activity);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.events_details)
                .setRightText("发布")
                .setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mCheckBox = (CheckBox) findViewById(R.id.show_company_news_cb);
    }

    @Override
    protected void initialize() {
        mID = getIntent().getStringExtra("mid");
        mStatus = getIntent().getStringExtra("status");
        // Only "1" starts checked. Any other status starts unchecked.
        if (mStatus.equals("1")) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so loading the state does not
        // count as a change.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChange = !isChange;
            }
        });
        mEventsChangeBiz = new OAEventsChangeBiz(new OAEventsChangeBiz.OnEventsListener() {
            @Override
            public void onEventsSuccess() {
                ToastUtil.show(OAEventsChangeShowNewsActivity.this,"发布成功");
                // RESULT_OK lets the caller refresh. On failure the screen stays open so the user
                // can retry.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAEventsChangeShowNewsActivity.this,message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // With no change the button just closes the screen without a request. With a
                // change but an empty id nothing happens and the screen stays open.
                if (isChange) {
                    if (!TextUtils.isEmpty(mID)) {
                        // The status is sent the same way as on release: "1" when checked and "2"
                        // otherwise.
                        if (mCheckBox.isChecked()) {
                            mStatus = "1";
                        } else {
                            mStatus = "2";
                        }
                        mEventsChangeBiz.request(mID,mStatus);
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
