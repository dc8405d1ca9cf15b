/*
 * Fetches one archive by id and passes the response, parsed into OAArchiveInfoBean, to the
 * listener. Failures forward the server message and code unchanged.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAArchiveInfoBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 档案详情
 */
public class OAArchiveInfoBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveInfoBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The id is added to the object from getKeyAndCompanyId. If put throws a JSONException, the
     * trace is printed and the request is still sent without the id.
     */
    public void request(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_ARCHIVE_INFO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OAArchiveInfoBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAArchiveInfoBean bean);

        void onFailure(String msg, int code);
    }
}
