/*
 * Loads one member's profile by id and delivers it as a UserBean. request posts the current token
 * key and member_id through doOInPost. onResponse parses the whole reply body into UserBean, and
 * onFailure forwards the message and code. Both go to the listener given at construction and are
 * skipped when it is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.UserBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员主页资料
 */
public class GetMemberDetailBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public GetMemberDetailBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // org.json's put removes the key for a null value, so a null memberId sends the body
            // without member_id.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MEMBER_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener receives whatever parse returns for the body, with no extra checks
            // here.
            mListener.onGetSuccess(parse(result, UserBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(UserBean userBean);

        void onGetFail(String msg, int code);
    }
}
