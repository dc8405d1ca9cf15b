/*
 * Edits the early-leave deduction rules as a list of Salary rows, each showing a title and an
 * editable amount. initialize parses the rules already stored in the SalaryCompany held by App
 * into taskList, which the adapter displays. Typing writes straight back into each Salary. The
 * rule link hands the whole list to OASalaryRuleLateDiyActivity, and the list it returns replaces
 * the current one. Confirming checks every value and submits the list with request type 2; on
 * success the screen returns RESULT_OK and closes.
 */
package com.app.zsha.oa.activity;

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
import com.app.zsha.oa.salary.ui.old.OASalaryRuleLateDiyActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OASalaryRuleLeaveActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Assigned in findView; initialize sets its layout manager and adapter, so findView must
     * already have run.
     */
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * The adapter holds this exact list, so it is only ever cleared and refilled in place and
     * never reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<Salary> taskList=new ArrayList<>();

    private SalaryCompany salaryCompany=null;
    private OASetCompanySalaryBiz setCompanySalaryBiz;



    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_leave);
    }

    @Override
    protected void findView() {
        TextView tvRule=(TextView)findViewById(R.id.tvRule);
        // The underline flag is OR'd into the current paint flags so the flags already set on the
        // TextView are kept.
        tvRule.getPaint().setFlags(tvRule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRule.setOnClickListener(this);

        rv=(RecyclerView)findViewById(R.id.rv);

        findViewById(R.id.tvSure).setOnClickListener(this);

    }

    @Override
    protected void initialize() {

        new TitleBuilder(this)
                .setTitleText("早退扣款规则")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);

        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {


            @Override
            protected void convert(ViewHolder holder, final Salary bean, int position) {
                holder.setText(R.id.tv,bean.title);

                EditText et=holder.getView(R.id.et);
                // Rows are recycled, so the watcher from the previous bind is kept in the tag and
                // removed here, before the new value is shown. Without this, showing or typing in a
                // reused EditText would also write into the Salary that was bound before.
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                if (TextUtils.isEmpty(bean.value)){
                    et.setText("");
                }else {
                    et.setText(bean.value);
                }
                // The new watcher is attached only after setText, so showing the stored value does
                // not write back into bean.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change stores the full text in the bound Salary, so taskList always
                        // holds what was typed, even for rows scrolled off screen; the confirm
                        // check reads these values rather than the views.
                        bean.value=s.toString();
                    }
                };
                et.addTextChangedListener(textWatcher);
                // Kept in the tag so the next bind of this recycled row can find and remove it.
                et.setTag(textWatcher);

            }
        };

        rv.setAdapter(adapter);

        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                OASalaryRuleLeaveActivity.this.setResult(RESULT_OK);
                OASalaryRuleLeaveActivity.this.finish();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                ToastUtil.show(mContext, errorMsg);
            }
        });

        // leave_early holds the rules as a JSON array of Salary. Malformed JSON is swallowed and
        // list stays the empty list created above, so the screen then starts with no rows.
        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        if (salaryCompany!=null&&!TextUtils.isEmpty(salaryCompany.leave_early)){
            List<Salary> list=new ArrayList<>();
            try{
                list=new Gson().fromJson(salaryCompany.leave_early, new TypeToken<List<Salary>>(){}.getType());
            }catch (Exception e){}
            if (list.size()>0){
                taskList.addAll(list);
                adapter.notifyDataSetChanged();
            }

        }



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening the rule editor. The returned list fully
        // replaces the current rules, including any amounts already typed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<Salary> list = (List<Salary>) data.getSerializableExtra("extra:date");

            taskList.clear();
            taskList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRule:
                Intent intent=new Intent(mContext,OASalaryRuleLateDiyActivity.class);
                // taskList is an ArrayList, so the cast to Serializable holds; the editor receives
                // the current rules together with their typed values.
                intent.putExtra("extra:list_data", (Serializable) taskList);
                intent.putExtra("extra:name","早退");
                startActivityForResult(intent,1);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvSure:

                // An empty list is rejected first, then each rule in order. A rule stops
                // submission if its value is empty or ends with a decimal point: "5." is rejected,
                // while "5.0" and ".5" pass.
                if (taskList.size()==0){
                    ToastUtil.show(mContext,"请设置早退扣款规则");
                    return;
                }
                for (Salary st:taskList){
                    if (TextUtils.isEmpty(st.value)){
                        ToastUtil.show(mContext,"请输入"+st.title);
                        return;
                    }else {
                        if (st.value.contains(".")&&st.value.endsWith(".")){
                            ToastUtil.show(mContext,"请输入正确的数值");
                            return;
                        }
                    }
                }

                // Passes 2 as the first argument and the rule list in the sixth position, leaving
                // every other argument null.
                setCompanySalaryBiz.request(2, null, null, null, null, taskList, null, null, null, null, null, null, null);
                break;
        }


    }
}
