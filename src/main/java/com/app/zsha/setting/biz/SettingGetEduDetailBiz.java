/*
 * Requests the list of education options with only the token key and delivers it to the listener
 * as a list of Compalin items built by jsonToList.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.bean.Compalin;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学历选项
 */
public class SettingGetEduDetailBiz extends HttpBiz {

    private GetEduListener mListener;

    public SettingGetEduDetailBiz(GetEduListener listener) {
        mListener = listener;
    }

    /**
     * There are no filters: the key is the only parameter.
     */
    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_EDU, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole result string is converted, using Compalin as the element type.
            mListener.onSuccess(jsonToList(result, Compalin.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // Message and code are forwarded unchanged; requestCode is not used.
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GetEduListener {
        void onSuccess(List<Compalin> compalins);

        void onFail(String msg, int code);
    }
}
