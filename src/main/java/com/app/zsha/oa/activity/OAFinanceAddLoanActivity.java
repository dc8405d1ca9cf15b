/*
 * Form for a new loan entry that reuses the add-record layout. Submit requires a name and an
 * amount, then calls FinanceBorrowListBiz.add. It finishes with RESULT_OK on success; on failure
 * the form stays open with a toast.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.FinanceGetBorrowListBean;
import com.app.zsha.oa.biz.FinanceBorrowListBiz;
import com.app.zsha.utils.TitleBuilder;

/**
 * 新增借款，成功后 RESULT_OK
 */
public class OAFinanceAddLoanActivity extends BaseFragmentActivity {
    private EditText mNameEt;
    private EditText mAmountEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_add_record);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("新增借款").build();
        mNameEt = (EditText) findViewById(R.id.et_title);
        mAmountEt = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats only zero-length text as empty, so a name made of spaces passes
        // this check.
        if (TextUtils.isEmpty(mNameEt.getText()) || TextUtils.isEmpty(mAmountEt.getText())) {
            ToastUtil.show(this, "请填写名称和金额");
            return;
        }
        // The last argument is the current time in whole seconds: currentTimeMillis divided by
        // 1000, so 5,999 ms gives "5", then made a string by concatenation.
        new FinanceBorrowListBiz(new FinanceBorrowListBiz.OnListener() {
            @Override
            public void onSuccess(FinanceGetBorrowListBean bean) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(OAFinanceAddLoanActivity.this, error);
            }
        }).add(mNameEt.getText().toString(), mAmountEt.getText().toString(), System.currentTimeMillis() / 1000 + "");
    }
}
