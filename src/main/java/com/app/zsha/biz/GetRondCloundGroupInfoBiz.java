/*
 * Looks up one IM group by its id and passes the parsed GroupInfo to a listener. request posts
 * group_id with the current session key from DaoSharedPreferences through doOInPost. onResponse
 * parses the whole body as a GroupInfo, and onFailure forwards the message and code. Both
 * callbacks do nothing when no listener was given.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.GroupInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按融云群 id 取群信息
 */
public class GetRondCloundGroupInfoBiz extends HttpBiz {

    private OnGetListener mListener;

    public GetRondCloundGroupInfoBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request(String groupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // group_id is sent as a string. If groupId is null, org.json drops the key.
            params.put("group_id", groupId);
        } catch (JSONException e) {
            // A JSONException is only printed, and the post still goes out.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_RC_GROUP_INFO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onGetOk(parse(result, GroupInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnGetListener {
        void onGetOk(GroupInfo info);

        void onGetFail(String error, int errorCode);
    }
}
