/*
 * Loads pages of meetings and unpacks each reply into an unread count plus a list of
 * OAMeetingListBean. The public request overloads all funnel into the private request, which fills
 * in a default limit of 20 and nulls for unused filters; requestPart builds its own parameters
 * instead. Every path ends in post, which adds the stored token as key and a company_id, then
 * sends to HttpConstants.OA_MEETING_LIST.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 会议列表：results 为 {count: 未读数, data: [...]}
 */
public class OAMeetingListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMeetingListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        request(page, 20, null, null, null);
    }

    /** 首页预览：取前 limit 条 */
    public void request(int page, int limit) {
        request(page, limit, null, null, null);
    }

    /** 查看某成员的会议 */
    public void request(int page, String checkUserId) {
        // For request(1, "42") the compiler picks this overload, because the limit overload needs
        // an int, so "42" is taken as a member id.
        request(page, 20, checkUserId, null, null);
    }

    public void request(int page, String memberId, String type) {
        request(page, 20, memberId, type, null);
    }

    public void requestMeeting(int page, String companyId) {
        request(page, 20, null, null, companyId);
    }

    /** 我参与的会议 */
    public void requestPart(String limit, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("limit", limit);
            // Unlike the private request, limit and page are sent as the strings given and type is
            // fixed to "2"; company_id is always the current one, because post gets null.
            params.put("page", page);
            params.put("type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(params, null);
    }

    /**
     * member_id and type are added only when non-empty, so an empty string is treated the same as
     * null; limit and page go in as JSON numbers.
     */
    private void request(int page, int limit, String memberId, String type, String companyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("limit", limit);
            params.put("page", page);
            if (!TextUtils.isEmpty(memberId)) {
                params.put("member_id", memberId);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(params, companyId);
    }

    private void post(JSONObject params, String companyId) {
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", TextUtils.isEmpty(companyId) ? DaoSharedPreferences.getInstance().getCompanyId() : companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            // The reply is read as an object and data is handed to parseList as text, so a missing
            // data field yields "[]" and an empty list; count comes from optString, so a missing
            // count arrives as an empty string.
            List<OAMeetingListBean> list = parseList(obj.optString("data", "[]"), new TypeToken<List<OAMeetingListBean>>() {
            }.getType());
            mListener.onSuccess(obj.optString("count"), list);
        } catch (JSONException e) {
            // A reply that is not a JSON object is reported as a failure with code -1 instead of
            // being thrown.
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
        void onSuccess(String count, List<OAMeetingListBean> list);

        void onFailure(String error, int errorCode);
    }
}
