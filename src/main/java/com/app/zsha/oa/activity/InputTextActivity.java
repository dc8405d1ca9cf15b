/*
 * Lets the user edit one piece of text and hands it back to the caller that started this screen
 * for a result. initialize reads the title, prompt and starting text from the extras, then fills
 * the title bar and the field. It uses mEditText, so findView must have run before it. Tapping the
 * right title button returns the trimmed text under extra:content on the launching Intent. The
 * left button finishes with RESULT_OK and no data.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class InputTextActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText mEditText;
    /**
     * Hint shown while the field is empty; afterTextChanged applies it again, and it is null when
     * no prompt extra was given.
     */
    private String mPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_input_text_activity);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.edit);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, the title bar and the text listener are never set up, so only the bare
        // field remains.
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("extra:title");
        mPrompt = bundle.getString("extra:prompt");
        String content = bundle.getString("extra:content");
        // Only this exact title caps the input at 50 characters; other titles get no length limit
        // here.
        if ("审批名称".equals(title)){
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title).setRightText(R.string.complete).setRightOnClickListener(this).build();

        // Existing content wins over the prompt, so the hint is set only when there is no starting
        // text.
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(mPrompt)) {
                mEditText.setHint(mPrompt);
            }
        } else {
            mEditText.setText(content);
            // Puts the cursor after the last character, for example at index 5 for a
            // five-character content.
            mEditText.setSelection(content.length());
        }
        // The listener is added last, so setting the starting text above does not trigger
        // afterTextChanged.
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                setResult(RESULT_OK, null);
                finish();
                break;
            case R.id.right_tv:
                // Trimmed before the check, so input made only of spaces counts as empty; it is
                // rejected with a toast and the screen stays open.
                String content = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "内容不能为空");
                    return;
                }
                // Reuses the launching Intent, so the caller gets back its own extras, with
                // extra:content now holding the edited text instead of the starting value.
                Intent intent = getIntent();
                intent.putExtra("extra:content", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Puts the prompt back whenever the field is cleared.
        if (s == null || s.length() < 1) {
            mEditText.setHint(mPrompt);
        }
    }
}
