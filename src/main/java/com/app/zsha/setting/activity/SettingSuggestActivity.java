/*
 * Lets the user type feedback and send it through SettingSuggestBiz, showing a confirmation dialog
 * on success and a toast with the server message on failure. The submit button and the title-bar
 * back arrow both go through onClick, and empty text stops before any request is made. Dismissing
 * the dialog also closes the screen.
 */
package com.app.zsha.setting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.setting.biz.SettingSuggestBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

/**
 *设置投诉建议
 *
 */
public class SettingSuggestActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditText;

    private TextView mSentTv;

    private SettingSuggestBiz mSettingSuggestBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.setting_suggest_activity);
        // The back arrow is wired to this activity's onClick, which finishes the screen.
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("投诉建议")
                .build();
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.suggest_et);
        mSentTv = (TextView) findViewById(R.id.suggest_btn_submit);
    }

    @Override
    protected void initialize() {
        mSentTv.setOnClickListener(this);
        // On failure the toast is the only feedback; the screen stays open and the typed text is
        // kept so it can be sent again.
        mSettingSuggestBiz = new SettingSuggestBiz(new SettingSuggestBiz.GetEduListener() {


            @Override
            public void onSuccess() {
                showDialog();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(SettingSuggestActivity.this, msg);
            }
        });
    }
    /**
     * The dialog has a single button, which dismisses it and then finishes the activity.
     */
    private void showDialog(){
        new CustomDialog.Builder(this)
                .setMessage("您的反馈已提交,我们将合理安排已解决您的问题?")
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Either id closes the screen.
            case 2131299954://标题栏返回按钮
            case R.id.left_iv:
                finish();
                break;
            case R.id.suggest_btn_submit:
                // The text is not trimmed, and TextUtils.isEmpty is true only for null or zero
                // length, so text made only of spaces is still sent.
                String content = mEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入你要反馈的内容");
                    break;
                }
                mSettingSuggestBiz.request(content);
                break;
        }
    }
}
