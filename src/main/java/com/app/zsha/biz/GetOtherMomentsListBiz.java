/*
 * Loads one page of another member's moments, and in the same reply that member's profile. request
 * posts member_id and page with the session key through doOInPost. onResponse splits the reply
 * object into its list and member parts and delivers both in one listener call. A body that is not
 * a JSON object becomes a failure callback with code -1.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Member;
import com.app.zsha.bean.Moments;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 某人的朋友圈，按页；同时返回此人的资料（头部显示）
 */
public class GetOtherMomentsListBiz extends HttpBiz {

    private OnGetOtherListener mListener;

    public GetOtherMomentsListBiz(OnGetOtherListener listener) {
        mListener = listener;
    }

    public void request(String memberId, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // member_id is sent as the string given. If it is null, org.json removes the key.
            params.put("member_id", memberId);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_OTHER_MOMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject json = new JSONObject(result);
                // The default of "[]" means a reply without list still hands jsonToList an empty
                // JSON array rather than an empty string.
                mListener.onSuccess(jsonToList(json.optString("list", "[]"), Moments.class),
                        parse(json.optString("member"), Member.class));
            } catch (JSONException e) {
                // This runs only when the body itself is not a JSON object. The error message is
                // passed on with code -1.
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetOtherListener {
        void onSuccess(List<Moments> list, Member member);

        void onFail(String failString, int code);
    }
}
