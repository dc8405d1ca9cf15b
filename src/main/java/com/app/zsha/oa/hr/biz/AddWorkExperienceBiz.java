/*
 * Sends requests to add, edit and delete one work-history entry of a resume (company, job,
 * description, performance, dates), and relays replies to one listener. Each request method turns
 * on the loading indicator, puts the token under "key" when it is non-empty, adds its fields and
 * posts to its own Api/Resume path with doOInPost. The callbacks turn the indicator off again and
 * pass the raw reply or the HTTP code to the listener.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加工作经历接口
 */
public class AddWorkExperienceBiz extends HttpBiz{

    private OnListener mListener;

    public AddWorkExperienceBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The parameter order starts with company_name and then resume_id, unlike the other resume
     * request methods, so callers must match this order.
     */
    public void request(String company_name,String resume_id,String job_id,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("company_name",company_name);
            data.put("resume_id",resume_id);
            data.put("job_id",job_id);
            data.put("description",description);
            data.put("performance",performance);
            data.put("start_time",start_time);
            data.put("end_time",end_time);

            doOInPost("Api/Resume/addResumeExperience",data);
        } catch (JSONException e) {
        }
    }
    /**
     * Edits the entry named by id. resume_id is not part of the body, so this cannot move an entry
     * to another resume.
     */
    public void requestedit(String id,String company_name,String job_id,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("company_name",company_name);
            data.put("id",id);
            data.put("job_id",job_id);
            data.put("description",description);
            data.put("performance",performance);
            data.put("start_time",start_time);
            data.put("end_time",end_time);

            doOInPost("Api/Resume/editResumeExperience",data);
        } catch (JSONException e) {
        }
    }

    /**
     * Only the token and id are posted.
     */
    public void requestdelete(String id){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("id",id);
            doOInPost("Api/Resume/deleteResumeExperience",data);
        } catch (JSONException e) {
        }
    }

    /**
     * Hands over the raw reply for every response code.
     */
    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if(mListener != null){
            mListener.onSuccess(response);
        }
    }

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
