/*
 * Fetches one member's performance detail for a given year and month and gives the listener a
 * parsed bean that is never null. The key and company id are read directly from stored
 * preferences.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.UserAchievementsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员某年某月的业绩明细
 */
public class UserAchievementsHistoryDetailBiz extends HttpBiz {

    private OnListener mListener;

    public UserAchievementsHistoryDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The month is sent under the key "mouth", named as the parameter is; the server reads that
     * key string exactly as written.
     */
    public void request(String year, String mouth, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("year", year);
            params.put("mouth", mouth);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.USER_ACHIEVEMENTS_HISTORY_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            UserAchievementsDetailBean bean = parse(result, UserAchievementsDetailBean.class);
            // An unparsable response becomes an empty bean, so the listener can read its fields
            // without a null check.
            mListener.onSuccess(bean == null ? new UserAchievementsDetailBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(UserAchievementsDetailBean bean);

        void onFail(String msg, int errorCode);
    }
}
