/*
 * Lets the user edit a task's text, prefilled from the "extra:content" extra. Confirming trims the
 * input, rejects it with a toast if empty, and otherwise writes it back into the launching intent
 * under the same key and returns RESULT_OK. The title's back view finishes without setting a
 * result.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * 添加任务 文本内容输入
 */
public class OATaskContentActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtContent;
    private TextView mBtnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState, String label) {
        setContentView(R.layout.oa_activity_task_content);
    }

    @Override
    protected void findView() {
        mEtContent = (EditText) findViewById(R.id.task_content);
        mBtnSure = (TextView) findViewById(R.id.task_btn_sure);
        mBtnSure.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // The activity must be started with extras present, since getExtras() is dereferenced
        // directly.
        String content = intent.getExtras().getString("extra:content");
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.add_task_content)
                .build();
        if (!TextUtils.isEmpty(content)){
            mEtContent.setText(content);
            // Places the cursor after the prefilled text so typing continues at the end.
            mEtContent.setSelection(content.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The title bar's back text is routed here because TitleBuilder was given this
            // activity as its listener.
            case R.id.left_tv:
                finish();
                break;

            case R.id.task_btn_sure:
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                // The starting intent is reused as the result, so it still carries any extras the
                // caller sent.
                Intent intent =  getIntent();
                intent.putExtra("extra:content", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
