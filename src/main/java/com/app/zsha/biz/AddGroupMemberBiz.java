/*
 * Adds users to an existing group. request collects the member ids of the given users into a JSON
 * array and adds the stored token info, the group id and the group name. It then posts the body.
 * The listener learns of success or failure when the inherited HTTP flow calls back.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 向已有群组添加成员
 */
public class AddGroupMemberBiz extends HttpBiz {

    private OnAddGroupMemberListener mListener;

    public AddGroupMemberBiz(OnAddGroupMemberListener listener) {
        mListener = listener;
    }

    public void request(String groupId, String groupName, List<CommunicationUser> users) {
        // Only getMember_id of each user is sent, in list order. For example, users [A, B] give
        // member_ids [idA, idB], and an empty list gives an empty member_ids array.
        JSONArray ids = new JSONArray();
        for (CommunicationUser user : users) {
            ids.put(user.getMember_id());
        }
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", groupId);
            params.put("group_name", groupName);
            params.put("member_ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ADD_GROUP_MEMBER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnAddGroupMemberListener {
        void onAddSuccess();

        void onAddFail(String error, int errorCode);
    }
}
