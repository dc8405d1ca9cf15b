/*
 * Saves the display order of policies by posting their ids in order, and reports only success or
 * failure. The order of the list is the order the server receives.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 保存制度排序：按显示顺序的 id 列表
 */
public class OAPolicyOrderBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAPolicyOrderBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(List<String> ids) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // The ids become a JSON array that keeps the list order, e.g. ["12","5","9"] puts
            // policy 12 first.
            params.put("ids", new JSONArray(ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_POLICY_MODIFY_ORDER, params);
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
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
