/*
 * Edits a list of Salary tiers passed in as extra:list_data. Typed text adds a tier, tapping a row
 * removes it, and submit returns the whole list as extra:date. mList is the only source of truth,
 * and refresh rebuilds the adapter from it after each change, so row positions always match list
 * indexes.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.Salary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义迟到/早退扣款档位：添加档位，点一档删除；确定后以 extra:date 返回档位列表（金额保留）。
 */
public class OASalaryRuleLateDiyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Tiers in display order. Tiers that came in keep all their values, and new ones get an empty
     * second field.
     */
    private final List<Salary> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private EditText mRuleEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_salary_rule_late_diy);
    }

    @Override
    protected void findView() {
        mRuleEt = (EditText) findViewById(R.id.rule_et);
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setViewsOnClick(this, findViewById(R.id.add_tv), findViewById(R.id.submit_tv));
    }

    @Override
    protected void initialize() {
        ((TextView) findViewById(R.id.title_tv)).setText("自定义" + getIntent().getStringExtra("extra:name") + "规则");
        // An unchecked cast of the extra. If the extra is missing, the screen starts with no
        // tiers.
        List<Salary> list = (List<Salary>) getIntent().getSerializableExtra("extra:list_data");
        if (list != null) {
            mList.addAll(list);
        }
        refresh();
    }

    /**
     * A full rebuild keeps each row index equal to its mList index. Row deletion relies on this.
     */
    private void refresh() {
        mAdapter.clear();
        for (Salary salary : mList) {
            mAdapter.add(salary.title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_tv) {
            String rule = mRuleEt.getText().toString().trim();
            // The input is trimmed first, so text made only of spaces is rejected with a toast.
            if (TextUtils.isEmpty(rule)) {
                toast("请输入规则");
                return;
            }
            // The second constructor field is left empty for a tier added here.
            mList.add(new Salary(rule, ""));
            mRuleEt.setText("");
            refresh();
        } else if (v.getId() == R.id.submit_tv) {
            Intent intent = new Intent();
            // ArrayList is Serializable. Salary must be Serializable too, or writing the result
            // fails.
            intent.putExtra("extra:date", (Serializable) mList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes by row position, which is safe only because refresh keeps rows and mList in the
        // same order.
        mList.remove(position);
        refresh();
    }
}
