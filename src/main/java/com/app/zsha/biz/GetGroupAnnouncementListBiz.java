/*
 * Posts token, group id, member id and page to GET_GROUP_ANNOUNCEMENT_LIST and gives the listener
 * the reply as GroupAnnouncementBean objects made by jsonToList, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.GroupAnnouncementBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 群公告列表，按页
 */
public class GetGroupAnnouncementListBiz extends HttpBiz {

    private OnListener mListener;

    public GetGroupAnnouncementListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String groupId, String memberId, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", groupId);
            // A null memberId or groupId leaves that key out, as org.json removes mappings put
            // with null.
            params.put("member_id", memberId);
            // Only the page number is sent; unlike the other paged requests here no pagesize key
            // is added, so the size of a page is not set by this client.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_GROUP_ANNOUNCEMENT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, GroupAnnouncementBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<GroupAnnouncementBean> list);

        void onFail(String error, int errno);
    }
}
