/*
 * Creates a group chat from a list of users. request builds a display name by joining each user's
 * shown name with "、" and passes it to requestCustomname. requestCustomname stores that name in
 * mName, collects the member ids and posts them with the stored token info. onResponse reads the
 * new group's id and name from the JSON reply, and uses mName when the reply has no name.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.NameShowUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 创建群聊：成员为所选用户（不含自己，服务端加入创建者）；群名默认取成员名字，或由调用方指定
 */
public class CommAddGroupChatBiz extends HttpBiz {

    private OnAddGroupListener mListener;
    /**
     * Holds the name sent with the latest request, which onResponse uses as a fallback. A second
     * request sent before the first reply arrives changes the fallback for both replies.
     */
    private String mName;

    public interface OnAddGroupListener {
        void onAddGroupSuccess(String id, String name);

        void onAddGroupFail(String msg, int code);
    }

    public CommAddGroupChatBiz(OnAddGroupListener listener) {
        mListener = listener;
    }

    public void request(List<CommunicationUser> users) {
        StringBuilder name = new StringBuilder();
        for (CommunicationUser user : users) {
            // The separator goes only between entries. Users shown as "A" and "B" give "A、B", a
            // single user gives no separator, and an empty list gives "".
            if (name.length() > 0) {
                name.append("、");
            }
            name.append(NameShowUtil.showOthersName(user.getName(), user.getNickname()));
        }
        requestCustomname(users, name.toString());
    }

    public void requestCustomname(List<CommunicationUser> users, String name) {
        mName = name;
        JSONArray ids = new JSONArray();
        for (CommunicationUser user : users) {
            ids.put(user.getMember_id());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("name", name);
            json.put("member_ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CREATE_GROUP, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            mListener.onAddGroupSuccess(json.optString("id"), json.optString("name", mName));
        } catch (JSONException e) {
            // A body that cannot be parsed as a JSON object is passed whole as the id, with mName
            // as the name.
            mListener.onAddGroupSuccess(result, mName);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddGroupFail(message, errorCode);
        }
    }
}
