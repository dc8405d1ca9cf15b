/*
 * Posts an evaluation of an order, carrying the current login token as key along with the order
 * id, the is_good value and the text. The reply body is ignored. The listener learns only that the
 * call succeeded or, through onFailure, gets the message and error code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityAddEvaluationBiz extends HttpBiz {

    private OnAddEvaluationListener mListener;

    public CityAddEvaluationBiz(OnAddEvaluationListener listener) {
        mListener = listener;
    }

    /**
     * Android's org.json removes the key when put is given a null value. A null is_good or content
     * is therefore left out of the body rather than sent as null.
     */
    public void request(String order_id, String is_good, String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_id", order_id);
            params.put("is_good", is_good);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_ADD_APPRAISE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnAddEvaluationListener {
        void onSuccess();

        void onFail(String error, int errno);
    }
}
