/*
 * Posts the token and a group id to GET_GROUP_MEMBERS and hands the listener the members as
 * CommunicationUser objects, the same bean the friend-list requests use, or the failure message
 * and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 群组成员列表
 */
public class GetGroupMembersListBiz extends HttpBiz {

    private OnGetGroupMembersListener mListener;

    public GetGroupMembersListBiz(OnGetGroupMembersListener listener) {
        mListener = listener;
    }

    public void request(String groupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null groupId leaves group_id out of the body, because org.json removes a mapping
            // put with null, so the request then names no group.
            params.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_GROUP_MEMBERS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, CommunicationUser.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetGroupMembersListener {
        void onSuccess(List<CommunicationUser> list);

        void onFail(String error, int errorCode);
    }
}
