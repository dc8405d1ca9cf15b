/*
 * Requests one page of a member's month-by-month performance history and delivers it as a list
 * that is never null. The caller sets paging through page and limit. Each call stands alone, so
 * the listener must gather pages itself if it needs more than one.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.UserAchievementsHistoryTotalListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员的历史业绩，按月
 */
public class UserAchievementsHistoryListBiz extends HttpBiz {

    private OnListener mListener;

    public UserAchievementsHistoryListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * page and limit are passed through unchanged, with no range checks.
     */
    public void request(int page, int limit, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            params.put("limit", limit);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.USER_ACHIEVEMENTS_HISTORY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole response body is parsed as the array, not a field inside it.
            List<UserAchievementsHistoryTotalListBean> list = parseList(result,
                    new TypeToken<List<UserAchievementsHistoryTotalListBean>>() {
                    }.getType());
            // A null parse result becomes an empty list, so an empty page and a failed parse look
            // the same to the listener.
            mListener.onSuccess(list == null ? new ArrayList<UserAchievementsHistoryTotalListBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<UserAchievementsHistoryTotalListBean> list);

        void onFail(String msg, int errorCode);
    }
}
