/*
 * Edits one personal-info field, chosen by the "extra:comefrom" code, with the input prefilled
 * from "extra:modifyContent". On completion, empty input is rejected and unchanged input just
 * closes the screen. Otherwise a ModifyPersonalInfoBiz request is sent for a nickname or real
 * name. Its success callback updates the user info cached in App and returns the new value to the
 * caller through setResult. For the other types no request is sent from here, so the screen stays
 * open.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyModifyType;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.ModifyPersonalInfoBiz;
import com.app.zsha.widget.ClearEditText;

public class PersonalModifyActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mModifyEt;
    private TextView mTitleTv;
    private ModifyPersonalInfoBiz mModifyInfoBiz;
    /**
     * The text handed to the last request. The success callback reads it, so the result reflects
     * what was sent even if the input was edited while the request was pending.
     */
    private String mSentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.personal_modify_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = findViewById(R.id.tv_title);
        mModifyEt = findViewById(R.id.modify_et);
        findViewById(R.id.modify_complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        String modifyContent = intent.getStringExtra("extra:modifyContent");
        if (!TextUtils.isEmpty(modifyContent)) {
            mModifyEt.setText(modifyContent);
            int strLength = modifyContent.length();
            // Puts the cursor after the prefilled text, for example at index 5 for a
            // five-character value.
            mModifyEt.setSelection(strLength);
        }
        // Defaults to -1 when the extra is absent. The same lookup is repeated in
        // ModifyPersonalInfo and updatePersonDb.
        int comefrom = intent.getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(comefrom)) {
            case MODIFY_NICK_NAME:
                mTitleTv.setText(getString(R.string.modify_nick_title));
                mModifyEt.setHint(getString(R.string.modify_nick_title));
                break;
            case MODIFY_REAL_NAME:
                mTitleTv.setText(getString(R.string.personal_realname));
                mModifyEt.setHint(getString(R.string.personal_realname));
                break;
            case MODIFY_MOBILE:
                mTitleTv.setText(getString(R.string.personal_mobile));
                mModifyEt.setHint(getString(R.string.personal_mobile));
                break;
        }

        // Mobile and QQ restrict the input to digits. Every other type keeps the input type from
        // the layout.
        switch (MyModifyType.getModifyType(comefrom)) {
            case MODIFY_MOBILE:
            case MODIFY_QQ:
                mModifyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_complete_tv:
                ModifyPersonalInfo();
                break;
        }
    }

    private void ModifyPersonalInfo() {
        String modifyContent = mModifyEt.getText().toString();
        if (TextUtils.isEmpty(modifyContent)) {
            ToastUtil.show(this, getString(R.string.modify_blank_warn));
            return;
        } else if (modifyContent.equals(getIntent().getStringExtra("extra:modifyContent"))) {
            finish();
            return;
        }
        // The listener and biz are created on the first tap that gets past the checks, then reused
        // on later taps.
        if (mModifyInfoBiz == null) {
            mModifyInfoBiz = new ModifyPersonalInfoBiz(new ModifyPersonalInfoBiz.OnModifyPersonalInfoListener() {
                @Override
                public void onModifyInfoSuccess() {
                    // Uses the value that was sent, not the field as it reads when the request
                    // succeeds.
                    String modifyContent = mSentContent;
                    updatePersonDb(modifyContent);
                    Intent intent = new Intent();
                    if (!TextUtils.isEmpty(modifyContent)) {
                        intent.putExtra("extra:modifyContent", modifyContent);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onModifyInfoFail(String error, int errno) {
                    // The server's message is shown and the screen stays open, so the user can
                    // retry.
                    ToastUtil.show(PersonalModifyActivity.this, error);
                }
            });
        }
        String newContent = mModifyEt.getText().toString();
        // Must be stored before the request starts so the success callback can read it.
        mSentContent = newContent;
        int comefrom = getIntent().getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(comefrom)) {
            case MODIFY_NICK_NAME:
                // The request's arguments are positional: a nickname goes in the second slot and a
                // real name in the third, with the rest null.
                mModifyInfoBiz.request(null, newContent, null);
                break;
            case MODIFY_REAL_NAME:
                mModifyInfoBiz.request(null, null, newContent);
                break;
            case MODIFY_QQ:
                break;
            case MODIFY_EMAIL:
                break;
        }
    }

    /**
     * Called only from the success callback. It changes the UserInfo object held by App and stores
     * it back through setUserInfo, choosing the field by the same comefrom code.
     */
    protected void updatePersonDb(String content) {
        UserInfo userInfo = App.getInstance().getUserInfo();
        int comefrom = getIntent().getIntExtra("extra:comefrom", -1);
        switch (MyModifyType.getModifyType(comefrom)) {
            case MODIFY_NICK_NAME:
                // Only the nickname case sends this broadcast, and it is sent before the nickname
                // is written.
                BaseUtils.sendBroadcast(this, 2);
                userInfo.nickname = content;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_REAL_NAME:
                userInfo.member_name = content;
                App.getInstance().setUserInfo(userInfo);
                break;
            case MODIFY_QQ:
                break;
            case MODIFY_EMAIL:
                userInfo.member_degree = content;
                App.getInstance().setUserInfo(userInfo);
                break;
        }
    }
}
