/*
 * Asks the server for an integer flag tied to the current user's token and passes it to a
 * listener. request posts only the token. onResponse reads flag from the JSON result and calls
 * onCreateOk, while onFailure forwards the message and code.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFreeUseBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CheckFreeUseBiz(OnCreateListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CHECKFEEUSE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The flag defaults to 0, so a result that is not a JSON object still reaches the
            // listener as flag 0.
            int flag = 0;
            try {
                // optInt also yields 0 when flag is missing or cannot be read as a number. For
                // example, flag 2 gives 2, flag "2" gives 2, and flag "x" gives 0.
                flag = new JSONObject(result).optInt("flag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mListener.onCreateOk(flag);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(message, errorCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk(int flag);

        void onCreateFail(String msg, int code);
    }
}
