/*
 * Sends requests to add, edit and delete one education entry of a resume, and passes the result to
 * the listener given at construction. Each request method builds a JSONObject body, adds the
 * stored token under "key" when there is one, adds its own fields and posts the body to its own
 * Api/Resume path through doOInPost. Each request method turns the loading indicator on, and
 * onResponse and onFailure both turn it off. All three methods report to the same listener, so the
 * callback does not say which request produced it.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加教育经历接口
 */
public class AddEducationExperienceBiz extends HttpBiz{

    /**
     * Set once by the constructor and may be null; if it is null, replies only hide the loading
     * indicator.
     */
    private OnListener mListener;

    public AddEducationExperienceBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Creates a new entry linked to resume_id. The values go into the body exactly as passed, and
     * the server is left to check dates and ids.
     */
    public void request(String resume_id,String school_name,String major,String education_id,String education,String experience,String start_time,String end_time){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // Sends the token only when it is non-empty, so a user with no stored token posts a
            // body without "key".
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("school_name",school_name);
            data.put("resume_id",resume_id);
            data.put("major",major);
            data.put("education_id",education_id);
            data.put("education",education);
            data.put("experience",experience);
            data.put("start_time",start_time);
            data.put("end_time",end_time);

            doOInPost("Api/Resume/addResumeEducation",data);
        } catch (JSONException e) {
        }
    }
    /**
     * Same fields as request, but it names an existing entry by id rather than a resume by
     * resume_id, and it posts to the edit path.
     */
    public void requestedit(String id,String school_name,String major,String education_id,String education,String experience,String start_time,String end_time){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());
            }
            data.put("school_name",school_name);
            data.put("id",id);
            data.put("major",major);
            data.put("education_id",education_id);
            data.put("education",education);
            data.put("experience",experience);
            data.put("start_time",start_time);
            data.put("end_time",end_time);
            doOInPost("Api/Resume/editResumeEducation",data);
        } catch (JSONException e) {
        }
    }

    /**
     * The body holds only the token and the entry id.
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
            doOInPost("Api/Resume/deleteResumeEducation",data);
        } catch (JSONException e) {
        }
    }

    /**
     * Every reply reaches onSuccess as the raw string, whatever its code, so the listener has to
     * parse it and check for errors itself.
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
