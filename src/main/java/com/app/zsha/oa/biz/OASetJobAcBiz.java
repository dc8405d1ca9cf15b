/*
 * Loads and saves a job's monthly performance settings on one endpoint via doOInPost. getData and
 * request tag their posts with CODE_GET and CODE_SET through addRequestCode. onResponse branches
 * on requestCode: the save path forwards the raw string, and any other code is parsed as
 * JobAcBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.JobAcBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】职位的月度绩效（SET_JOB_AC）：getData 只带职位与年月，返回该月的设置（JobAcBean，含公司的
 * mouth_set 与 S～D 级工单需完成数）；request 带上需完成数与是否启用（status）时保存，成功回调 onSuccess(String)。
 */
public class OASetJobAcBiz extends HttpBiz {

    /**
     * onResponse checks only for CODE_SET, so any other code, CODE_GET included, takes the parsing
     * branch.
     */
    private static final int CODE_GET = 1;
    private static final int CODE_SET = 2;

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(JobAcBean bean);

        void onSuccess(String msg);

        void onFailure(String msg, int code);
    }

    public OASetJobAcBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void getData(String jobId, String year, String month) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("job_id", jobId);
            json.put("year", year);
            json.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequestCode(CODE_GET);
        doOInPost(HttpConstants.SET_JOB_AC, json);
    }

    public void request(String year, String month, String jobId, String completeS, String completeA,
                        String completeB, String completeC, String completeD, String status) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("job_id", jobId);
            json.put("year", year);
            json.put("month", month);
            // job_status is sent even when no counts are, so the status can be saved on its own.
            json.put("job_status", status);
            // Only completeS is checked here. When it is null, none of the five counts are sent.
            // When it is set, a null among the other four just drops that key under org.json.
            if (completeS != null) {
                json.put("complete_s", completeS);
                json.put("complete_a", completeA);
                json.put("complete_b", completeB);
                json.put("complete_c", completeC);
                json.put("complete_d", completeD);
            }
            json.put("is_set", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequestCode(CODE_SET);
        doOInPost(HttpConstants.SET_JOB_AC, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (requestCode == CODE_SET) {
            mListener.onSuccess(result == null ? "" : result);
        } else {
            JobAcBean bean = parse(result, JobAcBean.class);
            // A failed parse yields an empty JobAcBean rather than null.
            mListener.onSuccess(bean == null ? new JobAcBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
