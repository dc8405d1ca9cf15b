/*
 * Form for one work-experience entry of a résumé. The position is picked from the server's
 * job-type list rather than typed. When extra:list_data is present, it prefills the fields, keeps
 * the job id and shows delete, and saving edits that entry. Otherwise saving adds an entry to the
 * résumé from extra:info. The activity listens to AddWorkExperienceBiz itself, so every successful
 * call closes it and every failure is shown as a toast.
 */
package com.app.zsha.oa.hr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.AddWorkExperienceBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * 新增、编辑或删除一段工作经历；时间为 yyyy.MM
 */
public class MineResumeAddWorkExperienceActivity extends BaseActivity implements AddWorkExperienceBiz.OnListener {

    private ResumeDetailBean mDetailBean;
    private ResumeDetailBean.ExperienceListBean mExperience;
    private EditText mCompanyet, mStartet, mEndet, mDescriptionet, mPerformanceet;
    private TextView mJobtv;
    /**
     * Id of the chosen position. It is set from the prefilled entry or from the wheel, and save
     * requires it.
     */
    private String mJobId;
    private AddWorkExperienceBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_add_work);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("工作经历").setRightText("保存").setRightOnClickListener(this).build();
        mCompanyet = (EditText) findViewById(R.id.work_company_et);
        mJobtv = (TextView) findViewById(R.id.work_job_tv);
        mStartet = (EditText) findViewById(R.id.work_start_et);
        mEndet = (EditText) findViewById(R.id.work_end_et);
        mDescriptionet = (EditText) findViewById(R.id.work_description_et);
        mPerformanceet = (EditText) findViewById(R.id.work_performance_et);
        setViewsOnClick(this, mJobtv, findViewById(R.id.delete_tv));
    }

    @Override
    protected void initialize() {
        mBiz = new AddWorkExperienceBiz(this);
        mDetailBean = getIntent().getParcelableExtra("extra:info");
        mExperience = getIntent().getParcelableExtra("extra:list_data");
        findViewById(R.id.delete_tv).setVisibility(mExperience == null ? View.GONE : View.VISIBLE);
        if (mExperience != null) {
            mJobId = mExperience.getJob_id();
            mCompanyet.setText(mExperience.getCompany_name());
            mJobtv.setText(mExperience.getJob_name());
            mStartet.setText(mExperience.getStart_time());
            mEndet.setText(mExperience.getEnd_time());
            mDescriptionet.setText(mExperience.getDescription());
            mPerformanceet.setText(mExperience.getPerformance());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.work_job_tv:
                JSONObject params = new JSONObject();
                try {
                    // The token is sent as key; a JSONException is only printed, and the request
                    // is still sent.
                    params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CommonHttpBiz<>(HRRecruitmentTypeBean.class).onSuccessArray(list -> {
                    // An empty reply shows no wheel and keeps the current job.
                    if (!list.isEmpty()) {
                        Util.alertBottomWheelCustomOption(this, "请选择", list, (view, position) -> {
                            mJobId = list.get(position).getId();
                            mJobtv.setText(list.get(position).getName());
                        });
                    }
                    return Unit.INSTANCE;
                }).request(HttpConstants.GET_HR_JOB_POSITION_TYPE, params, null);
                break;
            case R.id.delete_tv:
                // Reachable only when editing, since the delete button is hidden otherwise.
                mBiz.requestdelete(mExperience.getId());
                break;
            case R.id.tv_right:
                String company = mCompanyet.getText().toString().trim();
                String start = mStartet.getText().toString().trim();
                String end = mEndet.getText().toString().trim();
                // The job is checked by its id, not by the label text.
                if (TextUtils.isEmpty(company) || TextUtils.isEmpty(mJobId) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    ToastUtil.show(this, "请完善工作经历");
                } else if (start.compareTo(end) > 0) {
                    ToastUtil.show(this, "开始时间不能大于截止时间！");
                } else if (mExperience != null) {
                    mBiz.requestedit(mExperience.getId(), company, mJobId, mDescriptionet.getText().toString(), mPerformanceet.getText().toString(), start, end);
                } else {
                    // The argument order differs from requestedit: here the company comes before
                    // the résumé id.
                    mBiz.request(company, mDetailBean == null ? "" : mDetailBean.getId(), mJobId, mDescriptionet.getText().toString(), mPerformanceet.getText().toString(), start, end);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response) {
        finish();
    }

    @Override
    public void onFail(String tag, int errorCode) {
        ToastUtil.show(this, tag);
    }
}
