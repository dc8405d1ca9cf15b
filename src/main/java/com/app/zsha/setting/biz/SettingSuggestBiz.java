/*
 * Submits one piece of feedback text with the token key and tells the listener only whether the
 * submission went through.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交投诉建议
 */
public class SettingSuggestBiz extends HttpBiz {

    /**
     * GetEduListener here is this class's own nested interface, not the one in
     * SettingGetEduDetailBiz.
     */
    private GetEduListener mListener;

    public SettingSuggestBiz(GetEduListener listener) {
        mListener = listener;
    }

    public void request(String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The content is sent as given; a null content drops the field from the JSON.
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SETTING_SUGGEST_QUEST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Success carries no data from the response.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GetEduListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
