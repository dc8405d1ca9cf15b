/*
 * Loads one page of the work message box and hands the listener both the parsed
 * OAWorkMessageBoxBean and the raw reply text. request posts the session key and page number to
 * WORK_MESSAGE_BOX. Failures go to the listener's onFail, which is named differently from the
 * onFailure callback the base class calls.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWorkMessageBoxBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAWorkMessageBoxBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public OAWorkMessageBoxBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Only the page number is sent, with no limit field and no company id.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.WORK_MESSAGE_BOX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Passing result with the bean lets a caller read fields that the bean does not map.
            mListener.onSuccess(parse(result, OAWorkMessageBoxBean.class), result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(OAWorkMessageBoxBean data, String str);

        void onFail(String msg, int error);
    }
}
