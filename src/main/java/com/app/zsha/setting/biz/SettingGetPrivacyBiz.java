/*
 * Fetches privacy settings for a member, by default the signed-in user, and passes them to the
 * listener as a PrivacyBean.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.bean.PrivacyBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某成员的隐私设置
 */
public class SettingGetPrivacyBiz extends HttpBiz {

    private GetPrivacyListener mListener;

    public SettingGetPrivacyBiz(GetPrivacyListener listener) {
        mListener = listener;
    }

    public void request() {
        // This is the shortcut for the current user: it uses the user id stored in
        // DaoSharedPreferences as member_id.
        request(DaoSharedPreferences.getInstance().getUserId());
    }

    /**
     * Any member id can be given, to load another member's settings.
     */
    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_PRIVACY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result string is parsed into PrivacyBean via parse from HttpBiz.
            mListener.onSuccess(parse(result, PrivacyBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GetPrivacyListener {
        void onSuccess(PrivacyBean bean);

        void onFail(String error, int errorCode);
    }
}
