/*
 * Fetches, for the current company, the members who have published work orders, and hands that
 * list to a listener. request builds a JSON body from the stored session token and company id and
 * posts it through the inherited doOAPost. The base class then calls onResponse or onFailure, and
 * each one forwards to the matching listener method.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskUploaderBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布过工单的成员（工单筛选的发布人列表）
 */
public class OATaskUploaderListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskUploaderListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // Both values are read from DaoSharedPreferences when request runs, so switching
            // company before the call changes which company is queried.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_TASK_UPLOADER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no listener the reply is dropped without being parsed.
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so
            // parseList can build a list of OATaskUploaderBean.
            List<OATaskUploaderBean> list = parseList(result, new TypeToken<List<OATaskUploaderBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskUploaderBean> list);

        void onFailure(String msg, int errorCode);
    }
}
