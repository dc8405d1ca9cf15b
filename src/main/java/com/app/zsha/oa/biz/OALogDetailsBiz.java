/*
 * Fetches a log's details by id alone and returns them as an OALogDetailsBean. It posts to
 * HttpConstants.OA_LOG_DETAILS, the same endpoint OALogDetailDataBiz uses, but it sends no type or
 * member_id and always passes null as the company to DataManager.INSTANCE.getKeyAndCompanyId.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OALogDetailsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志详情
 */
public class OALogDetailsBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_DETAILS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The class passed to parse decides the shape read from the reply, so this class and
            // OALogDetailDataBiz read the same endpoint into different beans.
            mListener.onSuccess(parse(result, OALogDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OALogDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
