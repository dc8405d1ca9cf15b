/*
 * Posts only the current token to GET_GROUP_LIST and hands the listener the reply as Group objects
 * converted by jsonToList, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Group;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的群组列表
 */
public class GetGroupListBiz extends HttpBiz {

    private OnListener mListener;

    public GetGroupListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // With the token as the only parameter there is no page or size to pass; each call
            // asks for the list in a single request.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_GROUP_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, Group.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Group> list);

        void onFail(String result, int errorCode);
    }
}
