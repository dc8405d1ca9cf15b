/*
 * Shows the income and expense records for one month and adds new ones from the same screen.
 * findView reads the year and month from the yearId and monthId extras. initialize keeps one
 * OAFinancialRecordListBiz so the list can reload after each addition. Both buttons share onClick,
 * and the tapped view's id decides whether the entry is income or expense.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.FinancePreRecordBean;
import com.app.zsha.oa.bean.FinancialRecordBean;
import com.app.zsha.oa.biz.OAFinancialBiz;
import com.app.zsha.oa.biz.OAFinancialRecordListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 某月（yearId、monthId）的收支记录，及新增一笔收入或支出；有新增时 RESULT_OK
 */
public class OAFinanceDetailActivity extends BaseFragmentActivity {
    private String mYearId;
    private String mMonthId;
    private EditText mTitleEt;
    private EditText mAmountEt;
    private ListView mListView;
    /**
     * Kept as a field so the success callback in onClick can repeat the same request.
     */
    private OAFinancialRecordListBiz mRecordListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_detail);
    }

    @Override
    protected void findView() {
        mYearId = getIntent().getStringExtra("yearId");
        mMonthId = getIntent().getStringExtra("monthId");
        // The extras are used as given, so missing ones show as "null年null月收支".
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(mYearId + "年" + mMonthId + "月收支").build();
        mTitleEt = (EditText) findViewById(R.id.et_title);
        mAmountEt = (EditText) findViewById(R.id.et_amount);
        mListView = (ListView) findViewById(R.id.lvRecord);
        findViewById(R.id.tv_income).setOnClickListener(this);
        findViewById(R.id.tv_expense).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mRecordListBiz = new OAFinancialRecordListBiz(new OAFinancialRecordListBiz.Callback() {
            @Override
            public void onSuccess(FinancialRecordBean data) {
                List<String> rows = new ArrayList<>();
                // A null response or null data list gives an empty list instead of failing.
                if (data != null && data.getData() != null) {
                    for (FinancePreRecordBean.DataBean bean : data.getData()) {
                        // Each row is the title, then the amount with 元. For example, title 房租 and
                        // amount 1200 give "房租  1200元".
                        rows.add(bean.title + "  " + bean.amount + "元");
                    }
                }
                mListView.setAdapter(new ArrayAdapter<>(OAFinanceDetailActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(String error, int errorType) {
                ToastUtil.show(OAFinanceDetailActivity.this, error);
            }
        });
        mRecordListBiz.request(mYearId, mMonthId);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(mTitleEt.getText()) || TextUtils.isEmpty(mAmountEt.getText())) {
            ToastUtil.show(this, "请填写名称和金额");
            return;
        }
        // Type "1" goes with the income button and "2" with any other view. Amount comes before
        // title in the argument order.
        new OAFinancialBiz(new OAFinancialBiz.Callback() {
            @Override
            public void onSuccess(Object result) {
                // RESULT_OK is set on the first successful addition and stays set, so the caller
                // refreshes even if more are added before leaving.
                setResult(RESULT_OK);
                mTitleEt.setText("");
                mAmountEt.setText("");
                mRecordListBiz.request(mYearId, mMonthId);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(OAFinanceDetailActivity.this, error);
            }
        }).addFinancialRecord(mYearId, mMonthId, v.getId() == R.id.tv_income ? "1" : "2",
                mAmountEt.getText().toString(), mTitleEt.getText().toString());
    }
}
