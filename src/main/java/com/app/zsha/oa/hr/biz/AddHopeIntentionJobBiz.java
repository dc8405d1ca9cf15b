/*
 * Sends requests to add or edit a job-intention entry (wanted job, industries, region and salary
 * band) on a resume, and passes the reply to one listener. Both methods turn on the loading
 * indicator, build a JSON body with the token under "key" when one is stored, and post it to their
 * Api/Resume path through doOInPost. The two response callbacks turn the indicator off and forward
 * the raw reply or the failure.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加期望工作接口
 */
public class AddHopeIntentionJobBiz extends HttpBiz {

    private OnListener mListener;

    public AddHopeIntentionJobBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Links the new intention to resume_id. industry_ids is a single string, so the caller formats
     * any list of several industries before calling.
     */
    public void request(String resume_id, String job_id, String industry_ids, String province_id, String city_id, String salary_id){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("resume_id",resume_id);
            data.put("job_id",job_id);
            data.put("industry_ids",industry_ids);
            data.put("province_id",province_id);
            data.put("city_id",city_id);
            data.put("salary_id",salary_id);

            doOInPost("Api/Resume/addResumeIntention",data);
        } catch (JSONException e) {
        }
    }
    /**
     * Edits the entry named by id. The other fields match request, so a caller can fill both from
     * the same form.
     */
    public void requestEdit(String id,String job_id,String industry_ids,String province_id,String city_id,String salary_id){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("id",id);
            data.put("job_id",job_id);
            data.put("industry_ids",industry_ids);
            data.put("province_id",province_id);
            data.put("city_id",city_id);
            data.put("salary_id",salary_id);

            doOInPost("Api/Resume/editResumeIntention",data);
        } catch (JSONException e) {
        }
    }

    /**
     * Passes the unparsed reply to onSuccess for every response code.
     */
    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if(mListener != null){
            mListener.onSuccess(response);
        }
    }

    /**
     * Forwards httpCode as the listener's error code; errorCode is dropped.
     */
    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if(mListener != null){
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener{
        void onSuccess(String response);
        void onFail(String tag,int errorCode);
    }
}
