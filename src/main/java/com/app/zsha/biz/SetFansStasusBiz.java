/*
 * Follows or unfollows a member by choosing between two endpoints. The body is the same for both,
 * the token plus member_id; status only selects the URL and is not itself sent. Outcomes reach the
 * listener as onAcceptSuccess or onAcceptFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注（status 为 1）或取消关注某人
 */
public class SetFansStasusBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public SetFansStasusBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int status, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only status == 1 selects ADDFANS; every other value, such as 0 or 2, selects DELETEFANS.
        doOInPost(status == 1 ? HttpConstants.ADDFANS : HttpConstants.DELETEFANS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // No response data is passed on.
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onAcceptSuccess();

        void onAcceptFail(String error, int errorCode);
    }
}
