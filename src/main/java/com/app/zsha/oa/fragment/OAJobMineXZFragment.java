/*
 * Shows the salary makeup of one job as read-only values. A caller passes a job id and name to
 * getData, which stores the id, asks OASetSalaryBiz for that job's salary, hides the empty hint
 * and fills the title from the job_xz format string. onResume asks again on each later return
 * while an id is stored. The biz callback writes the fixed amounts into the text fields and parses
 * two JSON strings into the Salary lists behind the other-items and deduction RecyclerViews.
 * getData relies on initialize having already created the biz and both adapters.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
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
 * 当前职位的薪资组成Fragment
 */

public class OAJobMineXZFragment extends BaseFragment {

    private TextView tvZW;
    private TextView tvXZ;
    private RecyclerView rv;

    /**
     * Backs the other-items list. The adapter keeps this same list object, so the callback clears
     * and refills it in place and then notifies instead of replacing it.
     */
    private List<Salary> taskList = new ArrayList<Salary>();
    private CommonRecyclerViewAdapter adapter;

    private EditText base_salary;
    private EditText job_salary;
    private EditText achieve_salary;
    private EditText secrecy_salary;
    private EditText full_work_salary;
    private EditText withhold_mark;
    private TextView tvKK;

    private TextView tvBS,tvFBS;
    private RecyclerView rvKK;

    /**
     * Backs the deduction list, kept by adapterKK the same way taskList is kept by adapter.
     */
    private List<Salary> listKK = new ArrayList<Salary>();
    private CommonRecyclerViewAdapter adapterKK;

    private OASetSalaryBiz oaSetSalaryBiz;

    /**
     * Format text loaded in initialize. getData puts the job name into it and renders the result
     * as HTML.
     */
    private String fmString;
    /**
     * Stays null until getData runs, which keeps onResume from requesting before a job is chosen.
     */
    private String jobId;

    public OAJobMineXZFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String initTag) {
        return inflater.inflate(R.layout.fragment_job_mine_xz, container, false);
    }

    @Override
    protected void findView() {
        TextView tv = (TextView) findViewById(R.id.tvHit);
        tv.setText("当前您暂无薪资");

        tvZW = (TextView) findViewById(R.id.tvZW);
        rv = (RecyclerView) findViewById(R.id.rv);

        tvXZ = (TextView) findViewById(R.id.tvXZ);
        rvKK = (RecyclerView) findViewById(R.id.rvKK);
        tvKK = (TextView) findViewById(R.id.tvKK);

        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary=(EditText)findViewById(R.id.job_salary);
        achieve_salary=(EditText)findViewById(R.id.achieve_salary);
        secrecy_salary=(EditText)findViewById(R.id.secrecy_salary);
        full_work_salary=(EditText)findViewById(R.id.full_work_salary);
        withhold_mark=(EditText)findViewById(R.id.withhold_mark);

        tvBS = (TextView) findViewById(R.id.tvBS);
        tvFBS = (TextView) findViewById(R.id.tvFBS);
    }

    /**
     * view加载完成后执行
     */
    @Override
    protected void initialize() {
        fmString=getResources().getString(R.string.job_xz);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not scroll on its own inside the enclosing
        // layout.
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(getActivity(), R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder holder, final Salary salary, int position) {
                holder.setText(R.id.tv, salary.title);
                EditText et = holder.getView(R.id.et);
                // Each row is display-only: the field is disabled and shows the value, or "0" when
                // the value is null or empty.
                et.setEnabled(false);
                if (TextUtils.isEmpty(salary.value)) {
                    et.setText("0");
                } else {
                    et.setText(salary.value);
                }
            }
        };
        rv.setAdapter(adapter);

        rvKK.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvKK.setNestedScrollingEnabled(false);
        // Uses the same row layout and binding as the other-items list, applied to deduction
        // entries.
        adapterKK = new CommonRecyclerViewAdapter<Salary>(getActivity(), R.layout.item_job_salary_set, listKK) {
            @Override
            protected void convert(ViewHolder holder, final Salary salary, int position) {
                holder.setText(R.id.tv, salary.title);
                EditText et = holder.getView(R.id.et);
                et.setEnabled(false);
                if (TextUtils.isEmpty(salary.value)) {
                    et.setText("0");
                } else {
                    et.setText(salary.value);
                }
            }
        };
        rvKK.setAdapter(adapterKK);

        oaSetSalaryBiz=new OASetSalaryBiz(new OASetSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onSuccess(JobSalaryBean bean) {
                if (bean!=null){
                    // Prefixing "" turns each amount into text whatever its type. An object field
                    // that is null would show as the text null.
                    base_salary.setText(""+bean.base_salary);
                    job_salary.setText(""+bean.job_salary);
                    achieve_salary.setText(""+bean.achieve_salary);
                    secrecy_salary.setText(""+bean.secrecy_salary);
                    full_work_salary.setText(""+bean.full_work_salary);

                    tvBS.setText(""+bean.this_city_insurance);
                    tvFBS.setText(""+bean.not_city_insurance);

                    // Cleared before parsing, so a bean without ohter_mark leaves the list empty
                    // instead of showing the previous job's items.
                    taskList.clear();
                    if (bean.ohter_mark != null) {
                        List<Salary> mList = new ArrayList<Salary>();
                        try {
                            Gson gson = new Gson();
                            // Parses a JSON array of Salary objects. On an exception mList keeps
                            // its empty list, and the JSON literal null gives null. Both cases add
                            // nothing.
                            mList = gson.fromJson(bean.ohter_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                        } catch (Exception e) {

                        }

                        if (mList != null && mList.size() > 0) {
                            taskList.addAll(mList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The header shows only when at least one item was parsed. For example "[]"
                    // hides it.
                    tvXZ.setVisibility(taskList.size() > 0 ? View.VISIBLE : View.GONE);

                    listKK.clear();
                    // Deductions go through the same clear, parse and notify steps, this time from
                    // withhold_mark.
                    if (bean.withhold_mark != null) {
                        List<Salary> mList = new ArrayList<Salary>();
                        try {
                            Gson gson = new Gson();
                            mList = gson.fromJson(bean.withhold_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                        } catch (Exception e) {

                        }

                        if (mList != null && mList.size() > 0) {
                            listKK.addAll(mList);
                        }
                    }
                    adapterKK.notifyDataSetChanged();
                    tvKK.setVisibility(listKK.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(getActivity(),message);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void getData(String jobId,String name){
        this.jobId=jobId;

        // oaSetSalaryBiz exists only after initialize, so this must not run before the view is set
        // up.
        oaSetSalaryBiz.getData(jobId);

        findViewById(R.id.empty_view).setVisibility(View.GONE);
        // String.format puts the name into the loaded format, and Html.fromHtml then renders any
        // markup it contains.
        tvZW.setText(Html.fromHtml(String.format(fmString,name)));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once a job has been chosen, each return to the screen fetches its salary again.
        if (jobId!=null){
            oaSetSalaryBiz.getData(jobId);
        }
    }
}
