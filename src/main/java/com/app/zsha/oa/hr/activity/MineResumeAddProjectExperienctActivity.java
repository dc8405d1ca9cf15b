/*
 * Form for one project-experience entry of a résumé. When extra:list_data carries an entry, the
 * fields are prefilled and a delete button is shown, and saving edits that entry. Otherwise saving
 * adds a new entry to the résumé from extra:info. The activity is its own AddProjectExperienceBiz
 * listener, so add, edit and delete all close the screen on success and show the message on
 * failure.
 */
package com.app.zsha.oa.hr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.AddProjectExperienceBiz;
import com.app.zsha.utils.TitleBuilder;

/**
 * 新增、编辑或删除一段项目经历；时间为 yyyy.MM
 */
public class MineResumeAddProjectExperienctActivity extends BaseActivity implements AddProjectExperienceBiz.OnListener {

    private ResumeDetailBean mDetailBean;
    private ResumeDetailBean.ProgramListBean mProgram;
    private EditText mNameet, mRoleet, mStartet, mEndet, mDescriptionet, mPerformanceet;
    private AddProjectExperienceBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_add_project);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("项目经历").setRightText("保存").setRightOnClickListener(this).build();
        mNameet = (EditText) findViewById(R.id.project_name_et);
        mRoleet = (EditText) findViewById(R.id.project_role_et);
        mStartet = (EditText) findViewById(R.id.project_start_et);
        mEndet = (EditText) findViewById(R.id.project_end_et);
        mDescriptionet = (EditText) findViewById(R.id.project_description_et);
        mPerformanceet = (EditText) findViewById(R.id.project_performance_et);
        // Only the delete button is registered here; the title bar's back and save clicks are
        // wired by TitleBuilder above.
        setViewsOnClick(this, findViewById(R.id.delete_tv));
    }

    @Override
    protected void initialize() {
        mBiz = new AddProjectExperienceBiz(this);
        mDetailBean = getIntent().getParcelableExtra("extra:info");
        mProgram = getIntent().getParcelableExtra("extra:list_data");
        // Delete shows only in edit mode, which keeps mProgram non-null whenever the delete case
        // runs.
        findViewById(R.id.delete_tv).setVisibility(mProgram == null ? View.GONE : View.VISIBLE);
        if (mProgram != null) {
            mNameet.setText(mProgram.getName());
            mRoleet.setText(mProgram.getRole());
            mStartet.setText(mProgram.getStart_time());
            mEndet.setText(mProgram.getEnd_time());
            mDescriptionet.setText(mProgram.getDescription());
            mPerformanceet.setText(mProgram.getPerformance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.delete_tv:
                // Reachable only when editing, because the button is hidden otherwise.
                mBiz.requestdelete(mProgram.getId());
                break;
            case R.id.tv_right:
                String name = mNameet.getText().toString().trim();
                String role = mRoleet.getText().toString().trim();
                String start = mStartet.getText().toString().trim();
                String end = mEndet.getText().toString().trim();
                // Name, role and both dates are required. Description and performance may be empty
                // and are sent untrimmed.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(role) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    ToastUtil.show(this, "请完善项目经历");
                } else if (start.compareTo(end) > 0) {
                    ToastUtil.show(this, "开始时间不能大于截止时间！");
                } else if (mProgram != null) {
                    mBiz.requestedit(mProgram.getId(), name, role, mDescriptionet.getText().toString(), mPerformanceet.getText().toString(), start, end);
                } else {
                    mBiz.request(mDetailBean == null ? "" : mDetailBean.getId(), name, role, mDescriptionet.getText().toString(), mPerformanceet.getText().toString(), start, end);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response) {
        // Shared by add, edit and delete: every successful call closes the form.
        finish();
    }

    @Override
    public void onFail(String tag, int errorCode) {
        ToastUtil.show(this, tag);
    }
}
