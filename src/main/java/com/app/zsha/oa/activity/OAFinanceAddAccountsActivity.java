/*
 * Form for one receivable or payable entry. findView reads extra:from_where once into mFrom, which
 * sets both the title and the category code sent on submit. Submit checks both fields, then calls
 * FinancePreRecordBiz.add. On success the screen closes with RESULT_OK; on failure it shows a
 * toast.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.FinancePreRecordBean;
import com.app.zsha.oa.biz.FinancePreRecordBiz;
import com.app.zsha.utils.TitleBuilder;

/**
 * 新增应收（extra:from_where 0）或应付（1）账款，成功后 RESULT_OK
 */
public class OAFinanceAddAccountsActivity extends BaseFragmentActivity {
    private EditText mTitleEt;
    private EditText mAmountEt;
    private int mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_add_record);
    }

    @Override
    protected void findView() {
        mFrom = getIntent().getIntExtra("extra:from_where", 0);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(mFrom == 0 ? "新增应收账款" : "新增应付账款").build();
        mTitleEt = (EditText) findViewById(R.id.et_title);
        mAmountEt = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked here; the amount text is sent as typed.
        if (TextUtils.isEmpty(mTitleEt.getText()) || TextUtils.isEmpty(mAmountEt.getText())) {
            ToastUtil.show(this, "请填写名称和金额");
            return;
        }
        // mFrom 0 sends "-1" and any other value sends "-2". The time argument is whole seconds,
        // so 12,345,678 ms becomes "12345".
        new FinancePreRecordBiz(new FinancePreRecordBiz.OnListener() {
            @Override
            public void onSuccess(FinancePreRecordBean bean) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(OAFinanceAddAccountsActivity.this, error);
            }
        }).add(mFrom == 0 ? "-1" : "-2", mTitleEt.getText().toString(), mAmountEt.getText().toString(),
                System.currentTimeMillis() / 1000 + "");
    }
}
