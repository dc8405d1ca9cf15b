/*
 * Loads a member's details from the newer detail endpoint and delivers them as a MemberDetail.
 * request posts the current token key and member_id via doOInPost. onResponse parses the entire
 * reply into MemberDetail, and onFailure forwards the message and code. Both handlers ignore
 * requestCode and do nothing without a listener.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.MemberDetail;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员详情
 */
public class GetMemberDetailNewBiz extends HttpBiz {

    private OnGetMemberListener mListener;

    public GetMemberDetailNewBiz(OnGetMemberListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Passing null drops member_id from the body, because org.json's put removes a key
            // whose value is null.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MEMBER_DETAIL_NEW, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Parsing happens only when a listener is present.
            mListener.onGetSuccess(parse(result, MemberDetail.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnGetMemberListener {
        void onGetSuccess(MemberDetail memberDetail);

        void onGetFail(String error, int errorCode);
    }
}
