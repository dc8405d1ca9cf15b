/*
 * Pages through the message box at HD_MESSAGE_BOX by posting the stored token and a page number.
 * The listener gets both the response parsed as OAHDMessageBoxBean and the raw result string, so
 * callers can also read the body themselves.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAHDMessageBoxBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAHDMessageBoxBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public OAHDMessageBoxBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * Only key and page are sent, with no company id.
     */
    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HD_MESSAGE_BOX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OAHDMessageBoxBean.class), result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // Failures go to onFail, which this listener names differently from the other
            // callbacks.
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(OAHDMessageBoxBean item, String data);

        void onFail(String msg, int code);
    }
}
