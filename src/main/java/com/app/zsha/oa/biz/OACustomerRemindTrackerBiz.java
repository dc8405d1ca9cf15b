/*
 * Posts a tracking reminder for one customer business record to remindTracker and hands the raw
 * reply text, unparsed, to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】【客户】【提醒跟踪】
 */
public class OACustomerRemindTrackerBiz extends HttpBiz{

    private OnListener mListener;

    public interface OnListener{
        void onSuccess(String data);
        void onFail(String msg,int code);
    }

    public OACustomerRemindTrackerBiz(OnListener listener){
        mListener = listener;
    }

    /**
     * The key is put without an emptiness check and no company_id is sent. businessId and content
     * also go in as given. On Android, putting a null value removes the mapping, so a null
     * argument leaves that field out.
     */
    public void request(String businessId,String content) {
        String url = "Api/Customer/remindTracker";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            json.put("key", daoSharedPreferences.getCurrentTokenInfo());
            json.put("business_id",businessId);
            json.put("content",content);
            doOInPost(url, json);
        } catch (JSONException e) {}
    }


    @Override
    public void onResponse(String info, int page) {
        if (mListener != null) {
            mListener.onSuccess(info);
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        if(mListener != null){
            // The listener's code receives status; errCode is not forwarded.
            mListener.onFail(errMsg,status);
        }
    }
}
