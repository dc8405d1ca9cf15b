/*
 * Creates or edits one job-intention entry of a résumé. Job and salary are picked from
 * server-supplied lists shown in a bottom wheel. The city is picked in two steps, province then
 * city, and the industry comes back from MineResumeIndustaryActivity as an activity result. The
 * chosen ids are kept in fields, which are prefilled from the extra:list_data entry when editing.
 * save sends them either as an edit of that entry or as a new entry on the résumé from extra:info,
 * and closes the screen on success.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.oa.hr.biz.AddHopeIntentionJobBiz;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import kotlin.Unit;

/**
 * 新增或编辑求职意向：职位、行业、城市、薪资
 */
public class MineResumeAddHopeJobAcitivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the industry picker's answer.
     */
    private static final int REQUEST_INDUSTRY = 0x101;
    /**
     * Type passed to GetRecruitmentTypeBiz to load the salary options.
     */
    private static final int SALARY_TYPE = 1;

    private ResumeDetailBean mDetailBean;
    private ResumeDetailBean.IntentionListBean mIntention;
    private TextView mJobtv, mIndustrytv, mCitytv, mSalarytv;
    /**
     * These ids are what save sends, while the text views only show labels. mIndustryIds is kept
     * as the string the industry picker returns.
     */
    private String mJobId, mIndustryIds, mProvinceId, mCityId, mSalaryId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_add_hope_job);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("求职意向").setRightText("保存").setRightOnClickListener(this).build();
        mJobtv = (TextView) findViewById(R.id.hope_job_tv);
        mIndustrytv = (TextView) findViewById(R.id.hope_industry_tv);
        mCitytv = (TextView) findViewById(R.id.hope_city_tv);
        mSalarytv = (TextView) findViewById(R.id.hope_salary_tv);
        setViewsOnClick(this, mJobtv, mIndustrytv, mCitytv, mSalarytv);
    }

    @Override
    protected void initialize() {
        mDetailBean = getIntent().getParcelableExtra("extra:info");
        mIntention = getIntent().getParcelableExtra("extra:list_data");
        // Without extra:list_data the form starts blank and save creates a new intention.
        if (mIntention != null) {
            mJobId = mIntention.getJob_id();
            mIndustryIds = mIntention.getIndustry_ids();
            mProvinceId = mIntention.getProvince_id();
            mCityId = mIntention.getCity_id();
            mSalaryId = mIntention.getSalary_id();
            mJobtv.setText(mIntention.getJob_name());
            mIndustrytv.setText(mIntention.getIndustry_name());
            mCitytv.setText(mIntention.getProvince_name() + " " + mIntention.getCity_name());
            mSalarytv.setText(mIntention.getSalary_name());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.hope_job_tv:
                JSONObject params = new JSONObject();
                try {
                    // The token is sent as key; a JSONException is only printed, and the request
                    // is still sent.
                    params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The returned array goes to pick in job mode; returning Unit.INSTANCE satisfies
                // the Kotlin callback's type.
                new CommonHttpBiz<>(HRRecruitmentTypeBean.class).onSuccessArray(list -> {
                    pick(list, true);
                    return Unit.INSTANCE;
                }).request(HttpConstants.GET_HR_JOB_POSITION_TYPE, params, null);
                break;
            case R.id.hope_salary_tv:
                new GetRecruitmentTypeBiz(new GetRecruitmentTypeBiz.OnListener() {
                    @Override
                    public void onSuccess(int type, List<HRRecruitmentTypeBean> list) {
                        pick(list, false);
                    }

                    @Override
                    public void onFail(String error, int errno) {
                        ToastUtil.show(MineResumeAddHopeJobAcitivity.this, error);
                    }
                }).request(SALARY_TYPE);
                break;
            case R.id.hope_industry_tv:
                // The current industry ids are sent as extra:id; the new choice arrives in
                // onActivityResult.
                startActivityForResult(new Intent(this, MineResumeIndustaryActivity.class).putExtra("extra:id", mIndustryIds), REQUEST_INDUSTRY);
                break;
            case R.id.hope_city_tv:
                new GetJobCityBiz(new GetJobCityBiz.OnListener() {
                    @Override
                    public void onSuccess(final List<HRJobCityBean> provinces) {
                        // Province and city ids are stored only once a city has been chosen in the
                        // second wheel, so choosing a province alone changes nothing.
                        Util.alertBottomWheelCustomOption(mContext, "请选择", provinces, (view, p) -> {
                            final HRJobCityBean province = provinces.get(p);
                            Util.alertBottomWheelCustomOption(mContext, "请选择", province.getCity(), (view2, c) -> {
                                mProvinceId = province.getId();
                                mCityId = province.getCity().get(c).getId();
                                mCitytv.setText(province.getName() + " " + province.getCity().get(c).getName());
                            });
                        });
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        ToastUtil.show(MineResumeAddHopeJobAcitivity.this, msg);
                    }
                }).request();
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    private void pick(final List<HRRecruitmentTypeBean> list, final boolean job) {
        // A null or empty list shows no wheel and leaves the current choice.
        if (list == null || list.isEmpty()) {
            return;
        }
        Util.alertBottomWheelCustomOption(this, "请选择", list, (view, position) -> {
            // One picker serves two fields; job decides whether the choice fills the job or the
            // salary.
            if (job) {
                mJobId = list.get(position).getId();
                mJobtv.setText(list.get(position).getName());
            } else {
                mSalaryId = list.get(position).getId();
                mSalarytv.setText(list.get(position).getName());
            }
        });
    }

    private void save() {
        // The province is not checked separately because the city wheel sets it together with
        // mCityId.
        if (TextUtils.isEmpty(mJobId) || TextUtils.isEmpty(mIndustryIds) || TextUtils.isEmpty(mCityId) || TextUtils.isEmpty(mSalaryId)) {
            ToastUtil.show(this, "请完善求职意向");
            return;
        }
        AddHopeIntentionJobBiz biz = new AddHopeIntentionJobBiz(new AddHopeIntentionJobBiz.OnListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, "保存成功");
                finish();
            }

            @Override
            public void onFail(String tag, int errorCode) {
                ToastUtil.show(MineResumeAddHopeJobAcitivity.this, tag);
            }
        });
        // An edit is addressed by the intention's own id. A new entry is tied to the résumé id, or
        // to an empty string when no résumé was passed.
        if (mIntention != null) {
            biz.requestEdit(mIntention.getId(), mJobId, mIndustryIds, mProvinceId, mCityId, mSalaryId);
        } else {
            biz.request(mDetailBean == null ? "" : mDetailBean.getId(), mJobId, mIndustryIds, mProvinceId, mCityId, mSalaryId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored, keeping the previous industry.
        if (requestCode == REQUEST_INDUSTRY && resultCode == RESULT_OK && data != null) {
            mIndustryIds = data.getStringExtra("extra:id");
            mIndustrytv.setText(data.getStringExtra("extra:name"));
        }
    }
}
