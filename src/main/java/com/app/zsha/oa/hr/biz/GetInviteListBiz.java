/*
 * Loads a page of received invitations together with the unread total, and reports them to one
 * listener. request posts the token, page, pagesize and new=1 to Api/Resume/getInvitedList with
 * the loading indicator on. Unlike the other classes here, onResponse reads the reply as a JSON
 * object, takes the list from its "data" field and the count from "unread_total_count", and turns
 * empty or unreadable replies into onFail with code -1.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.ResumeInviteListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收到邀请列表接口
 */
public class GetInviteListBiz extends HttpBiz {

    private OnListener mListener;

    public GetInviteListBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    /**
     * The page number goes under "page"; the track-list request uses "pagenum" instead.
     */
    public void request(int page , int pagesize){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("page",page);
            data.put("pagesize",pagesize);
            data.put("new" ,  1);
            doOInPost("Api/Resume/getInvitedList",data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        try {
            // An empty or null reply is reported as a failure with code -1 and a fixed message,
            // and the method returns without parsing.
            if (TextUtils.isEmpty(response)) {
                if (mListener != null) {
                    mListener.onFail("获取数据失败", -1);
                }
                return;
            }
            JSONObject obj = new JSONObject(response);
            // If "data" is missing or JSON null, neither callback runs.
            if (mListener != null && !obj.isNull("data")) {
                List<ResumeInviteListBean> list = parseList(obj.getString("data"), new TypeToken<ArrayList<ResumeInviteListBean>>() {
                }.getType());
                // getInt throws if unread_total_count is missing or not a number. That exception,
                // and any thrown inside onSuccess, is caught below and reported as onFail with -1.
                mListener.onSuccess(list,obj.getInt("unread_total_count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onFail("获取数据失败", -1);
            }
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
        /**
         * unretotal carries the unread_total_count value from the reply.
         */
        void onSuccess(List<ResumeInviteListBean> list,int unretotal);
        void onFail(String tag,int errorCode);
    }
}
