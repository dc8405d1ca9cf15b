/*
 * Sends the real-name data with the token and relays the reply through OnListener. request fills
 * the JSON body and posts it. onResponse passes the whole result string and request code on
 * unparsed, so the listener must read it itself. onFailure passes on the message and error code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交实名认证：姓名、身份证号、性别与已上传的身份证照片
 */
public class RealNameAuthBiz extends HttpBiz {

    /**
     * Null means both outcomes are discarded.
     */
    private OnListener mListener;

    public RealNameAuthBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String name, String idcard, String sex, String idcardImgId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("name", name);
            params.put("idcard", idcard);
            // The sex argument goes to the server under the key "gender".
            params.put("gender", sex);
            params.put("idcard_img", idcardImgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.REAL_NAME_AUTH, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String message, int code);

        void onFail(String msg, int code);
    }
}
