/*
 * Pages through vote lists and reports both the list and a count from the reply. The two public
 * request forms fill in only the paging and filter fields: one is for the general list and the
 * other for one member's votes. Both end in post, which adds the session key and company id and
 * sends to OA_VOTE_LIST. onResponse expects a JSON object holding data and count rather than a
 * bare array, and it reports a malformed reply as a failure with code -1.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 投票列表：results 为 {count: 未读数, data: [...]}
 */
public class OAVoteListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAVoteListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String limit, String page) {
        // Delegates with a null company id, which post replaces with the stored one.
        request(limit, page, null);
    }

    public void request(String limit, String page, String companyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(params, companyId);
    }

    /** 某成员参与的投票 */
    public void requestVote(String limit, String page, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("limit", limit);
            params.put("page", page);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Member queries have no company parameter, so this path sends the stored company id.
        post(params, null);
    }

    /**
     * Every request ends here. key and company_id are written into the caller's params object,
     * replacing any value a caller put under those names. With companyId null or "" the stored id
     * is sent, while "12" is sent as "12".
     */
    private void post(JSONObject params, String companyId) {
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", TextUtils.isEmpty(companyId) ? DaoSharedPreferences.getInstance().getCompanyId() : companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        try {
            // A reply that is not a JSON object throws here and is reported through onFailure
            // instead of onSuccess.
            JSONObject obj = new JSONObject(result);
            // optString falls back to "[]" when data is absent, so a reply without data gives
            // whatever parseList makes of an empty array.
            List<OAVoteListBean> list = parseList(obj.optString("data", "[]"), new TypeToken<List<OAVoteListBean>>() {
            }.getType());
            // count is handed over as a string, and a missing count becomes "".
            mListener.onSuccess(obj.optString("count"), list);
        } catch (JSONException e) {
            mListener.onFailure(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String count, List<OAVoteListBean> list);

        void onFailure(String error, int errorCode);
    }
}
