/*
 * Lets the user either set a new archive password or change an existing one, and hands the chosen
 * password back to the caller through the activity result. The launching intent decides the mode.
 * When its IS_ENCRYPT extra is 1, findView switches to change mode, shows the old, new and repeat
 * fields, and creates a checker that verifies the old password with the server for the archive ID.
 * Commit checks the fields locally. In set mode it then finishes at once; in change mode it
 * finishes only after the server accepts the old password.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.biz.OAArchiveCheckPwdBiz;
import com.app.zsha.utils.TitleBuilder;

/**
 * 设置密码
 */
public class OAArchivesPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_pwd;

    private EditText et_pwd_old;

    private EditText et_pwd_new;

    private EditText et_pwd_re;

    /**
     * True only in change mode; it chooses which fields are shown, checked and returned.
     */
    private boolean mod;

    private String encrypt;

    private String id;

    private OAArchiveCheckPwdBiz mCheckPwdBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.activity_oa_archives_pwd);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("设置密码").build();
    }

    /**
     * Opens in set mode, since no IS_ENCRYPT extra is passed and mod stays false.
     */
    public static void startAct(BaseFragmentActivity context, int requestCode) {
        Intent intent = new Intent(context, OAArchivesPwdActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startAct(BaseFragmentActivity context, String isEncrypt, String id, int requestCode) {
        Intent intent = new Intent(context, OAArchivesPwdActivity.class);
        intent.putExtra("IS_ENCRYPT", isEncrypt);
        intent.putExtra("ID", id);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initialize() {

    }

    @Override
    protected void findView() {
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_old = (EditText) findViewById(R.id.et_pwd_old);
        et_pwd_new = (EditText) findViewById(R.id.et_pwd_new);
        et_pwd_re = (EditText) findViewById(R.id.et_pwd_re);

        findViewById(R.id.tv_commit).setOnClickListener(this);

        encrypt = getIntent().getStringExtra("IS_ENCRYPT");
        id = getIntent().getStringExtra("ID");

        // IS_ENCRYPT must be empty or a number. "1" selects change mode, any other number keeps
        // set mode, and non-numeric text makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(encrypt) && Integer.valueOf(encrypt) == 1) {
            mod = true;
            mCheckPwdBiz = new OAArchiveCheckPwdBiz(new OAArchiveCheckPwdBiz.OnCallbackListener() {
                @Override
                public void onSuccess(String result) {
                    finishCode();
                }

                @Override
                public void onFailure(String code, int errorNo) {
                    ToastUtil.show(mContext, "原密码错误");
                }
            });
        }

        // mCheckPwdBiz exists only when mod is true, so the commit branch that calls it is reached
        // only then.
        if (mod) {
            et_pwd.setVisibility(View.GONE);
            findViewById(R.id.ll_modify).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the new password in change mode, or the single field otherwise, under the key PWD
     * with result code 102; the caller must have started this screen for a result to receive it.
     */
    private void finishCode() {
        ToastUtil.show(mContext, "密码设置成功");
        Intent intent = new Intent();
        intent.putExtra("PWD", mod ? et_pwd_new.getText().toString() : et_pwd.getText().toString());
        setResult(102, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_iv) {
            finish();

        } else if (i == R.id.tv_commit) {
            // The checks run in order and stop at the first failure: old password present, both
            // new fields present, then new and repeat equal. Only then is the old password sent
            // for checking, and success arrives in onSuccess, which calls finishCode.
            if (mod) {
                if (TextUtils.isEmpty(et_pwd_old.getText())) {
                    ToastUtil.show(mContext, "请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd_new.getText()) || TextUtils.isEmpty(et_pwd_re.getText())) {
                    ToastUtil.show(mContext, "请输入新密码");
                    return;
                }
                if (!et_pwd_new.getText().toString().equals(et_pwd_re.getText().toString())) {
                    ToastUtil.show(mContext, "新密码输入不一致");
                    return;
                }
                mCheckPwdBiz.request(id, et_pwd_old.getText().toString());

            } else {
                if (TextUtils.isEmpty(et_pwd.getText())) {
                    ToastUtil.show(mContext, "请输入密码");
                    return;
                }
                finishCode();
            }

        }
    }
}
