/*
 * Updates the status of one resume submission by id, with a comment, and adds extra fields only
 * for two status values. The request posts to Api/Resume/updateSendStatus with the loading
 * indicator on, and both callbacks turn it off and forward the raw reply or the HTTP code to the
 * listener.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改面试状态接口
 */
public class EditSendStatusBiz extends HttpBiz {

    private OnListener mListener;

    public EditSendStatusBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * interview_time is used only when send_status is 2, and the arrival and salary fields only
     * when it is 5; for other values they may be left null.
     */
    public void request(String id,String content,int send_status,String interview_time,String arrival_time,String probation_salary,String official_salary){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());
            }
            data.put("id",id);
            data.put("content",content);
            data.put("send_status",send_status);
            // Status 2 also posts need_confirm=1. For example, status 2 with interview_time "t"
            // gives a body of key, id, content, send_status 2, need_confirm 1, interview_time "t".
            if(send_status == 2){
                data.put("need_confirm",1);
                data.put("interview_time",interview_time);
            }
            // For status 5 the three fields are added. Any other status, such as 3, sends only
            // key, id, content and send_status.
            if(send_status == 5){
                data.put("arrival_time",arrival_time);
                data.put("probation_salary",probation_salary);
                data.put("official_salary",official_salary);
            }
            doOInPost("Api/Resume/updateSendStatus",data);
        } catch (JSONException e) {
        }
    }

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
