/*
 * Posts an id and a type to the ARRIVEPOSITION endpoint and reports only success or failure to an
 * OnListener. The token goes along when one is stored. The loading indicator is shown on request
 * and hidden in both callbacks.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionBiz extends HttpBiz {

    private OnListener mListener;

    public PositionBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * type is sent as a plain int, and its allowed values are not checked here.
     */
    public void request(String id, int type) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("id", id);
            data.put("type", type);
            doOInPost(HttpConstants.ARRIVEPOSITION, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            // Nothing from the response is read or returned; reaching onResponse alone triggers
            // onSuccess.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener {
        void onSuccess();
        void onFail(String tag, int errorCode);
    }
}
