/*
 * Saves three chat privacy switches for the current user in one post to SET_RONG_PERSON_SAFE. The
 * three int arguments map one to one onto the allow_* fields in the order showInNearby, othersSee,
 * othersTalk. The listener gets onSetSuccess or onSetFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存聊天隐私设置：附近的人中显示我、陌生人可看我、陌生人可和我聊天（1 开、0 关）
 */
public class RongPersonSafeSettingBiz extends HttpBiz {

    private OnSettingListener mListener;

    public RongPersonSafeSettingBiz(OnSettingListener listener) {
        mListener = listener;
    }

    /**
     * Argument order matters because all three are ints: request(1, 0, 1) sends
     * allow_show_in_nearby 1, allow_others_see 0 and allow_others_talk 1.
     */
    public void request(int showInNearby, int othersSee, int othersTalk) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("allow_show_in_nearby", showInNearby);
            params.put("allow_others_see", othersSee);
            // The ints are put as JSON numbers, not strings; no range check is done here, so any
            // int reaches the server.
            params.put("allow_others_talk", othersTalk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_RONG_PERSON_SAFE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result is ignored; only success is signalled.
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(message, errorCode);
        }
    }

    public interface OnSettingListener {
        void onSetSuccess();

        void onSetFail(String error, int errno);
    }
}
