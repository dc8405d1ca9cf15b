/*
 * Posts the current token and a group id to GET_ANNOUNMENT_LIST and gives the listener the reply
 * converted by jsonToList into Announcement objects, or the failure message and error code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Announcement;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公告列表；群 id 为空时取全部
 */
public class GetAnnouncementListBiz extends HttpBiz {

    private OnListener mListener;

    public GetAnnouncementListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String groupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null groupId leaves group_id out of the request entirely, since org.json removes a
            // key that is put with a null value.
            params.put("group_id", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_ANNOUNMENT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is not checked before conversion; whatever jsonToList returns is passed
            // straight on.
            mListener.onSuccess(jsonToList(result, Announcement.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Announcement> announcements);

        void onFail(String error, int errno);
    }
}
