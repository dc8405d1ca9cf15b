/*
 * Sends requests to add, edit and delete one project entry of a resume, recording the name, role,
 * description, performance and date range, and reports to one listener. Each request method turns
 * on the loading indicator, builds a JSON body with the stored token under "key" when it is
 * non-empty, and posts it to its Api/Resume path through doOInPost. onResponse and onFailure turn
 * the indicator off and forward the raw reply or the HTTP code to the listener.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加项目经历接口
 */
public class AddProjectExperienceBiz extends HttpBiz{

    /**
     * May be null; the callbacks check for this before calling it.
     */
    private OnListener mListener;

    public AddProjectExperienceBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The new project is linked to resume_id. start_time and end_time are sent as the strings
     * given, so their format is whatever the caller and server agree on.
     */
    public void request(String resume_id,String name,String role,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("name",name);
            data.put("resume_id",resume_id);
            data.put("role",role);
            data.put("description",description);
            data.put("performance",performance);
            data.put("start_time",start_time);
            data.put("end_time",end_time);

            doOInPost("Api/Resume/addResumeProgram",data);
        } catch (JSONException e) {
        }
    }
    /**
     * Edits the project named by id with the same fields as request; resume_id is not sent.
     */
    public void requestedit(String id,String name,String role,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("name",name);
            data.put("id",id);
            data.put("role",role);
            data.put("description",description);
            data.put("performance",performance);
            data.put("start_time",start_time);
            data.put("end_time",end_time);

            doOInPost("Api/Resume/editResumeProgram",data);
        } catch (JSONException e) {
        }
    }
    /**
     * Deletes the project by id alone; the token, if present, is the only other field.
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
            doOInPost("Api/Resume/deleteResumeProgram",data);
        } catch (JSONException e) {
        }
    }

    /**
     * Success means a reply arrived; its content is not checked here.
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
