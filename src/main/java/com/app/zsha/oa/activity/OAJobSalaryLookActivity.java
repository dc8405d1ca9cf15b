/*
 * Shows a read-only view of one job's salary structure, fetched by the id passed in the Intent.
 * Fixed amounts go into disabled-looking EditTexts and TextViews. The custom salary items and
 * custom deduction items arrive as JSON strings in the response; Gson parses them into taskList
 * and listKK, which back two RecyclerView adapters. The fetch starts last in initialize, after
 * both adapters and the callback exist, so the callback has adapters to notify when data returns.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.oa.bean.JobSalaryBean;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.biz.OASetSalaryBiz;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 工资详情
 */
public class OAJobSalaryLookActivity extends BaseActivity {

    private CommonRecyclerViewAdapter adapter;
    private CommonRecyclerViewAdapter adapterKK;
    /**
     * Backing list for adapter; the adapter is built around this instance, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<Salary> taskList=new ArrayList<>();
    /**
     * Backing list for adapterKK, refilled in place the same way as taskList.
     */
    private List<Salary> listKK=new ArrayList<>();
    private RecyclerView rv;
    private EditText base_salary;
    private EditText job_salary;
    private EditText achieve_salary;
    private EditText secrecy_salary;
    private EditText full_work_salary;
    private EditText withhold_mark;
    private TextView tvBS;
    private TextView tvFBS;
    private RecyclerView rvKK;
    private TextView tvXZ;
    private TextView tvKK;
    private OASetSalaryBiz oaSetSalaryBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleName) {
        setContentView(R.layout.oa_activity_job_salary_look);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        tvXZ = (TextView) findViewById(R.id.tvXZ);
        rvKK = (RecyclerView) findViewById(R.id.rvKK);
        tvKK = (TextView) findViewById(R.id.tvKK);
        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary = (EditText) findViewById(R.id.job_salary);
        achieve_salary = (EditText) findViewById(R.id.achieve_salary);
        secrecy_salary = (EditText) findViewById(R.id.secrecy_salary);
        full_work_salary = (EditText) findViewById(R.id.full_work_salary);
        withhold_mark = (EditText) findViewById(R.id.withhold_mark);

        tvBS = (TextView) findViewById(R.id.tvBS);
        tvFBS = (TextView) findViewById(R.id.tvFBS);

    }

    @Override
    protected void initialize() {

        // May be null if the launcher passed no "extra:id"; it is handed unchanged to getData.
        String id = getIntent().getStringExtra("extra:id");
        /////自定义薪资
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder viewHolder, Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                final EditText et = viewHolder.getView(R.id.et);
                // Rows are display-only, so the field is disabled, and an empty value is shown as
                // "0" instead of a blank box.
                et.setEnabled(false);
                if(TextUtils.isEmpty(bean.value)){
                    et.setText("0");
                }else{
                    et.setText(bean.value);
                }
            }
        };
        rv.setAdapter(adapter);


        /////自定义扣款项
        rvKK.setLayoutManager(new LinearLayoutManager(mContext));
        rvKK.setNestedScrollingEnabled(false);
        adapterKK = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, listKK) {
            @Override
            protected void convert(ViewHolder viewHolder, Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                final EditText et = viewHolder.getView(R.id.et);
                // Same display-only rule as the salary rows: editing is disabled and a missing
                // value reads "0".
                et.setEnabled(false);
                if(TextUtils.isEmpty(bean.value)){
                    et.setText("0");
                }else{
                    et.setText(bean.value);
                }
            }
        };
        rvKK.setAdapter(adapterKK);

        oaSetSalaryBiz = new OASetSalaryBiz(new OASetSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onSuccess(JobSalaryBean response) {
                // A null response leaves every view as laid out, including noSalaryTv, which is
                // hidden only once data arrives.
                if(null!=response){
                    findViewById(R.id.noSalaryTv).setVisibility(View.GONE);
                    // String concatenation turns each field into text; a field holding a null
                    // reference would appear as the word null.
                    base_salary.setText(""+response. base_salary);
                    job_salary.setText(""+response.job_salary);
                    achieve_salary.setText(""+response.achieve_salary);
                    secrecy_salary.setText(""+response.secrecy_salary);
                    full_work_salary.setText(""+response.full_work_salary);
                    tvBS.setText(""+response.this_city_insurance);
                    tvFBS.setText(""+response.not_city_insurance);

                    // Cleared before parsing so that a repeated response replaces the list instead
                    // of appending to it.
                    taskList.clear();
                    if(null!=response.ohter_mark){

                        List<Salary> ohterMark=new ArrayList<>();
                        // Malformed JSON makes fromJson throw; the exception is swallowed and the
                        // empty list stays, so the section simply hides. Gson can also return
                        // null, e.g. for an empty string, hence the null check below.
                        try {
                            Gson gson =new Gson();
                            ohterMark=(List<Salary>)gson.fromJson(response.ohter_mark,new TypeToken<List<Salary>>(){}.getType());
                        }catch (Exception e){

                        }

                        if(null!=ohterMark&&ohterMark.size()>0){
                            taskList.addAll(ohterMark);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The salary-items heading shows only when at least one item was parsed; for
                    // example "[]" gives size 0 and hides it.
                    tvXZ.setVisibility(taskList.size() > 0 ? View.VISIBLE : View.GONE);

                    listKK.clear();
                    // The deduction list JSON comes from the response's withhold_mark field and
                    // goes through the same parse-and-ignore-errors path as the salary items.
                    if(null!=response.withhold_mark){
                        List<Salary> withholdMark=new ArrayList<>();
                        try {
                            Gson gson =new Gson();
                            withholdMark=(List<Salary>)gson.fromJson(response.withhold_mark,new TypeToken<List<Salary>>(){}.getType());

                        }catch (Exception e){

                        }

                        if(null!=withholdMark&&withholdMark.size()>0){
                            listKK.addAll(withholdMark);
                        }
                    }

                    adapterKK.notifyDataSetChanged();
                    // The deduction heading follows the same rule: it is visible only when listKK
                    // ended up non-empty.
                    tvKK.setVisibility(listKK.size() > 0 ? View.VISIBLE : View.GONE);

                }
            }

            @Override
            public void onFailure(String response, int code) {
                // On failure, the server's message is shown as a toast and all views keep whatever
                // they showed before.
                ToastUtil.show(mContext, response);
            }
        });
        // Starts the fetch; results come back through the callback above.
        oaSetSalaryBiz.getData(id);
    }


}
