/*
 * Screen for changing the login password. findView binds three ClearEditText fields and the
 * confirm button. initialize creates a ModifyPwBiz whose listener reports the result. onClick
 * checks the input and then hands the two passwords to that biz, so it depends on mModifyPwBiz,
 * which only initialize assigns.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ModifyPwBiz;
import com.app.zsha.widget.ClearEditText;

/**
 * 修改登录密码
 */
public class MyPersonModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText mCurrentPwTv;
    private ClearEditText mNewPwTv;
    private ClearEditText mNewAgainTv;
    private TextView mSureTv;

    /**
     * Created once in initialize. Its listener closes the screen on success and keeps it open on
     * failure, showing the server message.
     */
    private ModifyPwBiz mModifyPwBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_person_modify_password_activity);
    }

    @Override
    protected void findView() {
        mSureTv = (TextView) findViewById(R.id.confirm_tv);

        mCurrentPwTv = (ClearEditText) findViewById(R.id.current_pwd_et);
        mNewPwTv = (ClearEditText) findViewById(R.id.pwd_et);
        mNewAgainTv = (ClearEditText) findViewById(R.id.pwd_again_et);
        mSureTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mModifyPwBiz = new ModifyPwBiz(new ModifyPwBiz.OnModifyListener() {

            @Override
            public void onModifySuccess() {
                ToastUtil.show(MyPersonModifyPasswordActivity.this, "修改成功~");
                // Only success closes the screen. On failure the fields keep their text, so the
                // user can try again without retyping.
                finish();
            }

            @Override
            public void onModifyFail(String message, int code) {
                ToastUtil.show(MyPersonModifyPasswordActivity.this, message);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // The checks run in order and return at the first failure, so at most one toast
                // appears per tap. For example, if both new fields are empty, only the
                // new-password message shows. Text is taken as typed, so a lone space counts as
                // input.
                if (mCurrentPwTv.getText().toString().equals("")) {
                    ToastUtil.show(this,"请输入当前密码");
                    return;
                }
                if (mNewPwTv.getText().toString().equals("")) {
                    ToastUtil.show(this,"请输入新密码");
                    return;
                }
                if (mNewAgainTv.getText().toString().equals("")) {
                    ToastUtil.show(this,"请重新输入新密码");
                    return;
                }
                // This is an exact string comparison, with case and whitespace included, so "abc"
                // and "abc " are treated as different.
                if (!mNewAgainTv.getText().toString().equals(mNewPwTv.getText().toString())) {
                    ToastUtil.show(this,"请确认两次输入的密码相同");
                    return;
                }
                // Reached only after all four checks pass. The current password is sent first,
                // then the new one.
                mModifyPwBiz.request(mCurrentPwTv.getText().toString(), mNewPwTv.getText().toString());
                break;
        }
    }
}
