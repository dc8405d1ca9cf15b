/*
 * Generic one-field text editor for résumé entries. The caller supplies the title, hint, starting
 * text and an optional length cap through intent extras. On save it gets back the trimmed text
 * along with its own extra:from_where value, so one result handler can tell several fields apart.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * 简历文字输入：标题、提示、原内容和字数上限由调用方给出，保存后带回内容和 from_where
 */
public class OAHRInputTextActivity extends BaseActivity {

    private EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_input_text);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(getIntent().getStringExtra("extra:title"))
                .setRightText("保存").setRightOnClickListener(this).build();
        mContentEt = (EditText) findViewById(R.id.input_content_et);
    }

    @Override
    protected void initialize() {
        mContentEt.setHint(getIntent().getStringExtra("extra:prompt"));
        // A missing or non-positive cap leaves the field unlimited. The filter is set before
        // setText, so starting text longer than the cap is cut to it as well.
        int max = getIntent().getIntExtra("extra:maxlength", 0);
        if (max > 0) {
            mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
        mContentEt.setText(getIntent().getStringExtra("extra:content"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            Intent data = new Intent();
            data.putExtra("extra:content", mContentEt.getText().toString().trim());
            // Passed back unchanged, or 0 when the caller gave none.
            data.putExtra("extra:from_where", getIntent().getIntExtra("extra:from_where", 0));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
