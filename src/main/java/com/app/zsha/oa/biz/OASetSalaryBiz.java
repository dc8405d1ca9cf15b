/*
 * Loads and saves a job's salary structure on one endpoint via doOInPost. getData sends only
 * job_id on top of the base object and is tagged CODE_GET. request sends every amount plus two
 * Gson-encoded Salary lists and is tagged CODE_SET. onResponse branches on requestCode: CODE_SET
 * forwards the raw string, and any other code is parsed into JobSalaryBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.JobSalaryBean;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 【OA】职位的薪资架构（SET_SALARY）：getData 只带职位，返回架构（JobSalaryBean）；request 带上各项金额、
 * 自定义薪资项（ohter_mark）与扣款项（withhold_mark，均为 Salary 列表的 JSON）时保存，成功回调 onSuccess(String)。
 */
public class OASetSalaryBiz extends HttpBiz {

    private static final int CODE_GET = 1;
    private static final int CODE_SET = 2;

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(String msg);

        void onSuccess(JobSalaryBean bean);

        void onFailure(String msg, int code);
    }

    public OASetSalaryBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void getData(String jobId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("job_id", jobId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequestCode(CODE_GET);
        doOInPost(HttpConstants.SET_SALARY, json);
    }

    /**
     * @param totalSalary     总薪资（新版薪资页填写，旧版为空）
     * @param achievePercent  绩效占比（新版薪资页填写，旧版为空）
     */
    public void request(String totalSalary, String achievePercent, String jobId, String baseSalary,
                        String jobSalary, String achieveSalary, String secrecySalary, String fullWorkSalary,
                        List<Salary> otherItems, List<Salary> withholdItems) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("job_id", jobId);
            // Both of these fields are put unconditionally; when they are null, org.json drops the
            // keys.
            json.put("total_salary", totalSalary);
            json.put("achieve_percentum", achievePercent);
            json.put("base_salary", baseSalary);
            json.put("job_salary", jobSalary);
            json.put("achieve_salary", achieveSalary);
            json.put("secrecy_salary", secrecySalary);
            json.put("full_work_salary", fullWorkSalary);
            // The two lists go into the body as JSON strings, not as nested arrays.
            Gson gson = new Gson();
            // A null list is sent as the text [], so ohter_mark and withhold_mark are always
            // present.
            json.put("ohter_mark", gson.toJson(otherItems == null ? new ArrayList<Salary>() : otherItems));
            json.put("withhold_mark", gson.toJson(withholdItems == null ? new ArrayList<Salary>() : withholdItems));
            // is_set = 1 separates a save from getData, which does not set it.
            json.put("is_set", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequestCode(CODE_SET);
        doOInPost(HttpConstants.SET_SALARY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (requestCode == CODE_SET) {
            mListener.onSuccess(result == null ? "" : result);
        } else {
            JobSalaryBean bean = parse(result, JobSalaryBean.class);
            // A failed parse gives an empty JobSalaryBean, so the listener never gets null.
            mListener.onSuccess(bean == null ? new JobSalaryBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
