/*
 * Edits one job's salary structure: fixed pay fields, two editable lists of custom salary and
 * deduction items, and insurance texts. Changes are saved after a confirmation dialog. initialize
 * seeds taskList with two default items, wires both adapters and fetches existing data by job id.
 * A response with a non-null base_salary overwrites the screen and the defaults. List editing and
 * rule setting happen in other activities started for result with request codes 1, 2 and 3, and
 * onActivityResult uses their results to replace taskList, listKK or the insurance texts. Row
 * EditTexts write straight into their Salary objects, so the lists hold the current input when
 * save validates them and passes them to oaSetSalaryBiz.request.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.app.zsha.oa.bean.JobSalaryBean;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.biz.OASetSalaryBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OAJobSalarySetActivity extends BaseActivity implements View.OnClickListener {

    private CommonRecyclerViewAdapter adapter;
    private CommonRecyclerViewAdapter adapterKK;
    private RecyclerView rv;
    private RecyclerView rvKK;
    private TextView tvEmpty;
    private TextView tvEmptyKK;


    private EditText base_salary;//基本工资
    private EditText job_salary;//岗位工资
    private EditText achieve_salary;//绩效工资
    private EditText secrecy_salary;//保密工资
    private EditText full_work_salary;//全勤奖
    private EditText withhold_mark;//扣款备注

    /**
     * Filled either from the response's this_city_insurance or from the "BS" extra returned for
     * request code 3.
     */
    private TextView tvBS;
    /**
     * Filled either from the response's not_city_insurance or from the "FBS" extra returned for
     * request code 3.
     */
    private TextView tvFBS;
    private TextView tvSet;

    /**
     * Shared by reference with adapter, with the list editor launched for code 1, and with the
     * save request, so it is always mutated in place.
     */
    private List<Salary> taskList = new ArrayList<>();
    /**
     * Deduction-item counterpart of taskList, shared with adapterKK, the editor launched for code
     * 2 and the save request.
     */
    private List<Salary> listKK = new ArrayList<>();
    private TextView tvEdit;
    private TextView tvEditKK;
    private OASetSalaryBiz oaSetSalaryBiz;
    /**
     * Read from "extra:id" in initialize and used for both the initial fetch and the save call.
     */
    private String jobId;


    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleName) {
        setContentView(R.layout.oa_activity_job_salary_set);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        rvKK = (RecyclerView) findViewById(R.id.rvKK);
        tvEmptyKK = (TextView) findViewById(R.id.tvEmptyKK);

        tvBS = (TextView) findViewById(R.id.tvBS);
        tvFBS = (TextView) findViewById(R.id.tvFBS);

        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvEditKK = (TextView) findViewById(R.id.tvEditKK);
        tvSet = (TextView) findViewById(R.id.tvSet);
        tvEdit.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvEditKK.setOnClickListener(this);


        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary = (EditText) findViewById(R.id.job_salary);
        achieve_salary = (EditText) findViewById(R.id.achieve_salary);
        secrecy_salary = (EditText) findViewById(R.id.secrecy_salary);
        full_work_salary = (EditText) findViewById(R.id.full_work_salary);
        withhold_mark = (EditText) findViewById(R.id.withhold_mark);

        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        jobId = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this).setTitleText("职位薪资架构")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        /////初始化
        Salary salary = new Salary();
        // Two default custom salary rows with empty values. They show until a response with a
        // base_salary arrives; that response clears taskList first, so the defaults disappear even
        // when it carries no item list.
        salary.title = "车补";

        taskList.add(salary);
        Salary salary1 = new Salary();
        salary1.title = "餐补";
        taskList.add(salary1);

        /////自定义薪资
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder viewHolder, final Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                final EditText et = viewHolder.getView(R.id.et);

                // An empty value leaves the field blank so the hint shows, unlike the read-only
                // screen, which shows "0".
                if(TextUtils.isEmpty(bean.value)){

                    et.setText("");
                }else{
                    et.setText(bean.value);
                }

                // A recycled EditText still carries the watcher from its previous binding in its
                // tag. Removing it stops later typing from reaching the earlier row's bean. The
                // new watcher is then stored in the tag so the next rebind can find it.
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change copies the whole text into bean.value, so save can read
                        // typed amounts from taskList without querying any views.
                        bean.value=s.toString();
                    }
                };

                et.addTextChangedListener(textWatcher);
                et.setTag(textWatcher);//important

            }
        };
        rv.setAdapter(adapter);


        /////自定义扣款项
        rvKK.setLayoutManager(new LinearLayoutManager(mContext));
        rvKK.setNestedScrollingEnabled(false);
        adapterKK = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, listKK) {
            @Override
            protected void convert(ViewHolder viewHolder, final Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                final EditText et = viewHolder.getView(R.id.et);
                // The hint asks for a positive amount; the save step below only checks for an
                // empty value or a trailing dot.
                et.setHint("请输入正数的扣款金额 (元)");

                if(TextUtils.isEmpty(bean.value)){
                    et.setText("");
                }else{
                    et.setText(bean.value);
                }
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the deduction item's value in step with its row, the same way the
                        // salary rows do.
                        bean.value=s.toString();
                    }
                };
                et.addTextChangedListener(textWatcher);
                et.setTag(textWatcher);//important

            }
        };
        rvKK.setAdapter(adapterKK);

        //保存薪资架构
        oaSetSalaryBiz = new OASetSalaryBiz(new OASetSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSuccess(JobSalaryBean response) {
                // Existing data is applied only when base_salary is present; otherwise the
                // defaults and the current empty-state views stay.
                if(null!=response&&null!=response.base_salary){
                    base_salary.setText(""+response. base_salary);
                    job_salary.setText(""+response.job_salary);
                    achieve_salary.setText(""+response.achieve_salary);
                    secrecy_salary.setText(""+response.secrecy_salary);
                    full_work_salary.setText(""+response.full_work_salary);
                    tvBS.setText(""+response.this_city_insurance);
                    tvFBS.setText(""+response.not_city_insurance);

                    taskList.clear();
                    if(null!=response.ohter_mark){

                        List<Salary> ohterMark=new ArrayList<>();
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
                    // The empty-state text shows when no salary items remain, the opposite of the
                    // heading rule on the read-only screen.
                    tvEmpty.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);

                    listKK.clear();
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
                    // The deduction empty-state text follows the same rule for listKK.
                    tvEmptyKK.setVisibility(listKK.size() > 0 ? View.GONE : View.VISIBLE);

                }
            }

            @Override
            public void onFailure(String response, int code) {
                // A failed fetch or save shows the server message and keeps the screen open with
                // its current input.
                ToastUtil.show(mContext, response);
            }
        });
        oaSetSalaryBiz.getData(jobId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, e.g. leaving the editor with back, change nothing. The request codes
        // match onClick: 1 is salary items, 2 is deduction items, 3 is the insurance texts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The editor returns the whole edited list, which replaces the current
                    // contents. The cast assumes the extra holds a List of Salary.
                    List<Salary> items = (List<Salary>) data.getSerializableExtra("extra:date");
                    ///编辑
                    taskList.clear();
                    taskList.addAll(items);
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);

                    break;
                case 2:
                    List<Salary> itemsKK = (List<Salary>) data.getSerializableExtra("extra:date");
                    listKK.clear();
                    listKK.addAll(itemsKK);
                    adapterKK.notifyDataSetChanged();
                    tvEmptyKK.setVisibility(listKK.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    // getStringExtra gives null for a missing key, and setText with null shows
                    // empty text.
                    tvBS.setText(data.getStringExtra("BS"));
                    tvFBS.setText(data.getStringExtra("FBS"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The current list is handed to the editor as Serializable, which ArrayList
            // implements. type_id 1 selects the salary wording, matching the label rule in the add
            // screen.
            case R.id.tvEdit:
                Intent intent = new Intent(mContext, OAJobSalaryDiyActivity.class);
                intent.putExtra("extra:list_data", (Serializable) taskList);
                intent.putExtra("extra:type_id", 1);
                startActivityForResult(intent, 1);

                break;
            case R.id.tvEditKK:
                Intent intentKK = new Intent(mContext, OAJobSalaryDiyActivity.class);
                intentKK.putExtra("extra:list_data", (Serializable) listKK);
                // type_id 2 makes the editor use the deduction wording, and the result returns
                // under request code 2.
                intentKK.putExtra("extra:type_id", 2);
                startActivityForResult(intentKK, 2);
                break;
            case R.id.tvSet:
                // Opens the rule screen; its "BS" and "FBS" extras are applied under request code
                // 3.
                Intent intentSet = new Intent(mContext, OASalaryRuleActivity.class);
                startActivityForResult(intentSet, 3);

                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_save:

                // Base salary is the only mandatory field; the save stops here with a toast if it
                // is blank.
                if (TextUtils.isEmpty(base_salary.getText().toString())) {

                    ToastUtil.show(mContext, "请输入基本薪资，必填");
                    return;
                }

                // Blank optional amounts are sent as "0"; e.g. an empty job salary sends "0",
                // while "1500" is sent as typed.
                String cjob_salary = "0";
                if (TextUtils.isEmpty(job_salary.getText().toString())) {
                    cjob_salary = "0";
                } else {
                    cjob_salary = job_salary.getText().toString();
                }

                String cachieve_salary = "0";

                if (TextUtils.isEmpty(achieve_salary.getText().toString())) {
                    cachieve_salary = "0";
                } else {
                    cachieve_salary = achieve_salary.getText().toString();

                }

                String csecrecy_salary = "0";
                if (TextUtils.isEmpty(secrecy_salary.getText().toString())) {
                    csecrecy_salary = "0";
                } else {
                    csecrecy_salary = secrecy_salary.getText().toString();
                }

                String cfull_work_salary = "0";
                if (TextUtils.isEmpty(full_work_salary.getText().toString())) {
                    cfull_work_salary = "0";

                } else {
                    cfull_work_salary = full_work_salary.getText().toString();
                }



                // Blank item values are written back as "0" into the list objects themselves, so
                // the change persists. A value ending in a dot, such as "12.", stops the save with
                // a toast, while "12.5" passes. Items checked before a bad value may already have
                // been set to "0".
                if (taskList.size() > 0) {
                    for (Salary salary : taskList) {
                        if (TextUtils.isEmpty(salary.value)) {
                            salary.value = "0";
                        } else {
                            if (salary.value.contains(".") && salary.value.endsWith(".")) {

                                ToastUtil.show(mContext, "请输入正确的数值");
                                return;
                            }


                        }
                    }

                }
                // Deduction items go through the same blank-to-zero and trailing-dot check as the
                // salary items.
                if (listKK.size() > 0) {
                    for (Salary salary : listKK) {

                        if (TextUtils.isEmpty(salary.value)) {
                            salary.value = "0";
                        } else {
                            if (salary.value.contains(".") && salary.value.endsWith(".")) {

                                ToastUtil.show(mContext, "请输入正确的数值");
                                return;
                            }


                        }

                    }

                }


                // Nothing is sent until the user confirms the dialog.
                showNoSetSalaryDialog(jobId, base_salary.getText().toString(), cjob_salary,
                        cachieve_salary, csecrecy_salary, cfull_work_salary);

                break;
        }
    }

    /**
     * 是否确认修改架构
     */
    private void showNoSetSalaryDialog(final String job_id, final String base_salary,
                                       final String job_salary, final String achieve_salary,
                                       final String secrecy_salary, final String full_work_salary) {
        // Confirm dismisses the dialog and calls request with two empty leading arguments, the job
        // id, the five fixed amounts, and both lists as they stand at that moment; a success then
        // finishes through onSuccess(String). Cancel only dismisses, leaving all input in place.
        new CustomDialog.Builder(this)
                .setMessage("本次的修改关于薪资将在下个月1号生效，是否确认修改？？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        oaSetSalaryBiz.request("", "", job_id, base_salary,
                                job_salary,
                                achieve_salary, secrecy_salary, full_work_salary, taskList, listKK);
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                }).create().show();

    }
}
