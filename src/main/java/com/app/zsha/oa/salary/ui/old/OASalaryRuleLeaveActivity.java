/*
 * Edits the early-leave deduction rule as a list of Salary rows, each a title with a numeric value
 * typed into the row's field. initialize() builds the list adapter and the submit callback, then
 * seeds taskList from the JSON stored on the SalaryCompany held by App. The underlined rule link
 * opens OASalaryRuleLateDiyActivity with the current list, and its result replaces taskList.
 * Submit checks every row and sends taskList under ruleType(); success sets RESULT_OK and closes
 * the screen. ruleName(), ruleType() and storedRule() are overridable hooks that fix the title
 * text, request type and stored JSON field.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利薪酬-早退扣款规则
 */

public class OASalaryRuleLeaveActivity extends BaseActivity implements View.OnClickListener {

    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rv;
    /**
     * Backs the adapter directly, so it is only changed in place (addAll, clear) followed by
     * notifyDataSetChanged, and edits typed in the rows are written straight into its beans.
     */
    private List<Salary> taskList = new ArrayList<>();
    private OASetCompanySalaryBiz setCompanySalaryBiz;
    private SalaryCompany company = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraKey) {
        setContentView(R.layout.oa_activity_salary_rule_leave);
    }

    @Override
    protected void findView() {
        TextView tvRule = (TextView) findViewById(R.id.tvRule);
        // The underline flag is ORed into the existing paint flags, so the flags already set stay
        // in place.
        tvRule.getPaint().setFlags(tvRule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvRule.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setTitleText(ruleName() + "扣款规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder holder, Salary bean, int position) {
                holder.setText(R.id.tv, bean.title);
                EditText et = holder.getView(R.id.et);
                // Rows are recycled, so the EditText may still carry the watcher of the Salary it
                // showed before. That watcher is kept in the tag and detached here, before the new
                // value is shown. Otherwise one field would write into several beans.
                if(et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher)et.getTag());
                }
                // An empty or null value clears the field, so a recycled row does not keep text
                // from the bean it showed before.
                if(TextUtils.isEmpty(bean.value)) {
                    et.setText("");
                }else {
                    et.setText(bean.value);
                }

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change writes the text back into the bound bean, so taskList holds
                        // what is on screen when submit reads it.
                        bean.value = s.toString();
                    }
                };
                et.addTextChangedListener(watcher);
                et.setTag(watcher);
            }
        };
        rv.setAdapter(adapter);
        // One callback serves the submit request: success reports RESULT_OK to the caller and
        // closes, failure only shows the server message and keeps the user's edits.
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int status) {
                ToastUtil.show(mContext, msg);
            }
        });

        company = (SalaryCompany) App.getInstance().getObject();
        // Only a non-empty stored rule is parsed, so a JSON array of two objects becomes two
        // Salary rows. If Gson throws, list stays the empty list created above and nothing is
        // added.
        if (company != null && !TextUtils.isEmpty(storedRule(company))) {
            List<Salary> list = new ArrayList<>();
            try {
                list = new Gson().fromJson(storedRule(company), new TypeToken<List<Salary>>() {
                }.getType());
            } catch (Exception e) {
            }
            if (list.size() > 0) {
                taskList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by the rule link; the list returned under extra:date
        // replaces every current row.
        if(requestCode==1 && resultCode == RESULT_OK) {
            List<Salary> list = (List<Salary>)data.getSerializableExtra("extra:date");
            taskList.clear();
            taskList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRule:
                Intent it = new Intent(mContext, OASalaryRuleLateDiyActivity.class);
                // The list goes out as a Serializable extra, and changes made in the rule editor
                // reach this screen only through onActivityResult.
                it.putExtra("extra:list_data", (java.io.Serializable) taskList);
                it.putExtra("extra:name", ruleName());
                startActivityForResult(it, 1);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvSubmit:
                // An empty list means no rule has been set yet, so nothing is sent.
                if(taskList.size() == 0) {
                    ToastUtil.show(mContext, "请设置" + ruleName() + "扣款规则");
                    return;
                }

                // Checks stop at the first failing row. A value ending in a dot, such as "12.", is
                // rejected, while "12.5" passes; no other number format check is made here.
                for(Salary m:taskList) {
                    if(TextUtils.isEmpty(m.value)) {
                        ToastUtil.show(mContext, "请输入" + m.title);
                        return;
                    }

                    if(m.value.contains(".") && m.value.endsWith(".")) {
                        ToastUtil.show(mContext, "请输入正确的数值");
                        return;
                    }

                }

                // The rule type sends only taskList. Every other argument is null.
                setCompanySalaryBiz.request(ruleType(),null,null,null,null,taskList,null,null,null,null,null,
                        null,null);
                break;
        }
    }

    /**
     * Title and prompt text; together with ruleType() and storedRule() it selects which deduction
     * rule this screen edits.
     */
    protected String ruleName() {
        return "早退";
    }

    /**
     * Request type sent as the first argument of the submit call, 2 for this rule.
     */
    protected int ruleType() {
        return 2;
    }

    /**
     * Field of SalaryCompany holding this rule's saved JSON list, parsed in initialize().
     */
    protected String storedRule(SalaryCompany company) {
        return company.leave_early;
    }
}
