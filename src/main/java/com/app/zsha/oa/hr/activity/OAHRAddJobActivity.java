/*
 * Collects a job post: the name, headcount and description are typed, while the salary, education
 * and city are picked from wheel lists that the server supplies and are kept as ids. Taps on the
 * salary and education fields request an option list through GetRecruitmentTypeBiz, which answers
 * later in this activity's onSuccess with the same type code. The city field fetches provinces,
 * then opens a second wheel for the chosen province's cities. The picked ids wait in fields until
 * the title bar's right button calls release, which sends everything in one request and closes the
 * screen once the server accepts it.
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
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.hr.biz.GetRecruitmentTypeBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import kotlin.Unit;

/**
 * 发布招聘岗位：名称、薪资、学历、城市、人数、描述
 */
public class OAHRAddJobActivity extends BaseActivity implements GetRecruitmentTypeBiz.OnListener {

    /**
     * Type codes passed to GetRecruitmentTypeBiz.request and handed back to onSuccess; onSuccess
     * treats any code other than SALARY_TYPE as education.
     */
    private static final int SALARY_TYPE = 1, EDUCATION_TYPE = 3;

    private EditText mNameet, mNumberet, mDescriptionet;
    private TextView mSalarytv, mEducationtv, mCitytv;
    /**
     * Server ids of the current picks, each null until its wheel is confirmed; release will not
     * send while the name or the salary, education or city id is empty.
     */
    private String mSalaryId, mEducationId, mProvinceId, mCityId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_add_job);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("发布职位").setRightText("发布").setRightOnClickListener(this).build();
        mNameet = (EditText) findViewById(R.id.job_name_et);
        mNumberet = (EditText) findViewById(R.id.job_number_et);
        mDescriptionet = (EditText) findViewById(R.id.job_description_et);
        mSalarytv = (TextView) findViewById(R.id.job_salary_tv);
        mEducationtv = (TextView) findViewById(R.id.job_education_tv);
        mCitytv = (TextView) findViewById(R.id.job_city_tv);
        setViewsOnClick(this, mSalarytv, mEducationtv, mCitytv);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.job_salary_tv:
                new GetRecruitmentTypeBiz(this).request(SALARY_TYPE);
                break;
            case R.id.job_education_tv:
                new GetRecruitmentTypeBiz(this).request(EDUCATION_TYPE);
                break;
            case R.id.job_city_tv:
                new GetJobCityBiz(new GetJobCityBiz.OnListener() {
                    @Override
                    public void onSuccess(final List<HRJobCityBean> provinces) {
                        // Nested pick: the first wheel chooses a province and the second lists
                        // that province's cities. The province id, city id and label are all
                        // written inside the city callback, so the two ids always belong to the
                        // same province; the label reads "province city" with one space between.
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
                        ToastUtil.show(mContext, msg);
                    }
                }).request();
                break;
            case R.id.tv_right:
                release();
                break;
        }
    }

    @Override
    public void onSuccess(final int type, final List<HRRecruitmentTypeBean> list) {
        // An empty or missing list opens no wheel, so the field keeps whatever was picked before.
        if (list == null || list.isEmpty()) {
            return;
        }
        Util.alertBottomWheelCustomOption(this, "请选择", list, (view, position) -> {
            if (type == SALARY_TYPE) {
                mSalaryId = list.get(position).getId();
                mSalarytv.setText(list.get(position).getName());
            } else {
                mEducationId = list.get(position).getId();
                mEducationtv.setText(list.get(position).getName());
            }
        });
    }

    @Override
    public void onFail(String error, int errno) {
        ToastUtil.show(this, error);
    }

    private void release() {
        String name = mNameet.getText().toString().trim();
        // Only the name and the three picked ids are required; the headcount and description may
        // go out as empty strings.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mSalaryId) || TextUtils.isEmpty(mEducationId) || TextUtils.isEmpty(mCityId)) {
            ToastUtil.show(this, "请完善职位信息");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("name", name);
            params.put("salary_id", mSalaryId);
            params.put("edu_id", mEducationId);
            params.put("province_id", mProvinceId);
            params.put("city_id", mCityId);
            params.put("number", mNumberet.getText().toString().trim());
            params.put("description", mDescriptionet.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the screen closes; on error only the server message is shown and the form
        // stays filled for another try.
        new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            ToastUtil.show(this, "发布成功");
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.SEND_HR_JOB_RELEASE_TYPE, params, null);
    }
}
