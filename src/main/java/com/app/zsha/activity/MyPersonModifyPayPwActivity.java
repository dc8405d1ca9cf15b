/*
 * Screen for changing the pay password. It reuses the login-password layout and retitles it in
 * findView. onClick checks the three ClearEditText entries, then passes them to a ModifyPayPwBiz
 * created in initialize. That biz's listener shows the server message on failure, and on success
 * shows a toast and finishes the screen.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ModifyPayPwBiz;
import com.app.zsha.widget.ClearEditText;

/**
 * 修改支付密码
 */
public class MyPersonModifyPayPwActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mCurrentPwEt;
    private ClearEditText mNewPwEt;
    private ClearEditText mNewAgainEt;
    private TextView mSureTv;
    /**
     * Title bar text of the shared layout. It is changed here so the reused layout reads as the
     * pay-password screen.
     */
    private TextView mTittleTv;

    private ModifyPayPwBiz mModifyPwBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Same layout as the login-password screen. Only the title text differs, and that is set
        // in findView.
        setContentView(R.layout.my_person_modify_password_activity);
    }

    @Override
    protected void findView() {
        mTittleTv = (TextView) findViewById(R.id.tittle_bar_title_tv);
        // Replaces whatever title the shared layout would otherwise show.
        mTittleTv.setText("修改支付密码");

        mSureTv = (TextView) findViewById(R.id.confirm_tv);

        mCurrentPwEt = (ClearEditText) findViewById(R.id.current_pwd_et);
        mNewPwEt = (ClearEditText) findViewById(R.id.pwd_et);
        mNewAgainEt = (ClearEditText) findViewById(R.id.pwd_again_et);
        mSureTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mModifyPwBiz = new ModifyPayPwBiz(new ModifyPayPwBiz.OnModifyListener() {

            @Override
            public void onModifySuccess() {
                ToastUtil.show(MyPersonModifyPayPwActivity.this, "修改成功~");
                // Only success closes the screen. A failure leaves the entries in place for
                // another attempt.
                finish();
            }

            @Override
            public void onModifyFail(String message, int code) {
                ToastUtil.show(MyPersonModifyPayPwActivity.this, message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // The first failing check shows its message and returns, so one tap produces at
                // most one toast. For example, if everything is empty, only the current-password
                // prompt appears.
                if (mCurrentPwEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入当前支付密码");
                    return;
                }
                if (mNewPwEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入新支付密码");
                    return;
                }
                if (mNewAgainEt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请重新输入新支付密码");
                    return;
                }
                // The two new entries must match exactly, case and whitespace included.
                if (!mNewAgainEt.getText().toString().equals(mNewPwEt.getText().toString())) {
                    ToastUtil.show(this, "请确认两次输入的密码相同");
                    return;
                }
                // Runs only when every field is filled and the two new entries are identical.
                mModifyPwBiz.request(mNewPwEt.getText().toString(), mCurrentPwEt.getText().toString());
                break;
        }
    }
}
