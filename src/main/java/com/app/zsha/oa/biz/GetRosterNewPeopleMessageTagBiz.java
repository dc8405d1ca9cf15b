/*
 * Requests the roster's pending-onboarding unread count and returns the reply text itself,
 * trimmed, without any JSON parsing.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

/**
 * 【OA】名册“待入职”未读数，回调数字文本
 */
public class GetRosterNewPeopleMessageTagBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(String info);

        void onFailure(String msg, int code);
    }

    public GetRosterNewPeopleMessageTagBiz(Callback callback) {
        mCallback = callback;
    }

    public void request() {
        doOAPost(HttpConstants.GET_ROSTER_NEW_PEOPLE_RED_TAG, DataManager.INSTANCE.getKeyAndCompanyId(null));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // Null becomes an empty string and whitespace is trimmed, so a reply of " 3\n" arrives
            // as "3". Converting it to a number, and handling non-numeric text, is left to the
            // callback.
            mCallback.onSuccess(result == null ? "" : result.trim());
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
