/*
 * Posts an organisation's name and id, with a relation type and the current token, to
 * GROUP_ENTRY_ADD_MANAGERMENT. The outcome is reported to a JoinListener.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请与某组织建立上下级关系（type 2 为上级）
 */
public class GroupAddStructureBiz extends HttpBiz {

    private JoinListener mListener;

    public GroupAddStructureBiz(JoinListener listener) {
        mListener = listener;
    }

    public void request(String orgnizeName, String orgnizeId, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("orgnize_name", orgnizeName);
            params.put("orgnize_id", orgnizeId);
            // type is passed through exactly as given; this class checks no range.
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post runs through HttpBiz, whose result arrives in onResponse or onFailure below.
        doOInPost(HttpConstants.GROUP_ENTRY_ADD_MANAGERMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored, so a success carries no data.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // With no listener set, both outcomes are dropped.
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface JoinListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
