/*
 * Accepts or refuses one member's join request for a company and reports the outcome through
 * GroupPeopleReplyListener. request posts the token, company_id, status and member_id through
 * doOInPost. onResponse discards the response text and calls onSuccess, and onFailure forwards the
 * server message and error code. Both handlers check for a null listener first.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理加入申请：status 1 同意，2 拒绝
 */
public class GroupNewPeopleReplyStatusBiz extends HttpBiz {

    private GroupPeopleReplyListener mListener;

    public interface GroupPeopleReplyListener {
        void onSuccess();

        void onFailure(String msg, int errorCode);
    }

    public GroupNewPeopleReplyStatusBiz(GroupPeopleReplyListener listener) {
        mListener = listener;
    }

    /**
     * The argument order is company id, status, member id. Both ids are Strings, so swapping them
     * still compiles and sends the wrong ids.
     */
    public void request(String companyId, int status, String memberId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", companyId);
            json.put("status", status);
            json.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.Group_agree_OR_refuse, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
