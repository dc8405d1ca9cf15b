/*
 * Deletes a job-intention entry by id and reports the reply to one listener. requestdelete turns
 * on the loading indicator, posts the token (when present) and the id to
 * Api/Resume/deleteResumeIntention, and either callback turns the indicator off before forwarding
 * the raw reply or the HTTP code.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除求职意向
 */
public class DeleteResumeIntentionBiz extends HttpBiz{

    private OnListener mListener;

    public DeleteResumeIntentionBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    /**
     * The id names the intention entry; other resume data is not sent.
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

            doOInPost("Api/Resume/deleteResumeIntention",data);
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
