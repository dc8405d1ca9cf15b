/*
 * Fetches one page of comments or track records for a resume submission and turns the reply into a
 * list of OAHRTrackListBean before passing it to the callback. The two request methods post to the
 * same Api/Resume/getSendCommentList path with "new" set to 1 and differ only in whether
 * company_id is added. Neither method turns on the loading indicator, so callers show any progress
 * UI themselves.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.OAHRTrackListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHRResumeTrackListBiz extends HttpBiz {
    /**
     * Set by the constructor at the bottom of the class; may be null.
     */
    private Callback mCallback;


    /**
     * Sends pagesize, pagenum and send_id. The page fields are named pagenum and pagesize here,
     * not "page" as in the invite list.
     */
    public void request(String sendId, int pageNum, int pageSize) {
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("pagesize", pageSize);
            data.put("pagenum", pageNum);
            data.put("send_id", sendId);
            data.put("new" , 1);
            doOInPost("Api/Resume/getSendCommentList", data);
        } catch (JSONException e) {

        }
    }
    /**
     * Like request, but it also sends company_id from the stored preferences.
     */
    public void requestNew(String sendId, int pageNum,int pageSize) {
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
                // company_id sits inside the token check, so it is sent only when a token exists;
                // without a token the body matches the one request builds.
                data.put("company_id", instance.getCompanyId());
            }
            data.put("pagesize",pageSize);
            data.put("pagenum", pageNum);
            data.put("send_id", sendId);
            data.put("new",1);
            doOInPost("Api/Resume/getSendCommentList", data);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mCallback != null) {
            List<OAHRTrackListBean> list = new ArrayList<>();
            Type listType = new TypeToken<ArrayList<OAHRTrackListBean>>() {
            }.getType();
            list = parseList(response, listType);
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        if (mCallback != null) {
            mCallback.onFailure(method, httpCode);
        }
    }

    public interface Callback {
        void onSuccess(List<OAHRTrackListBean> list);

        void onFailure(String msg, int code);

    }

    public GetHRResumeTrackListBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }
}
