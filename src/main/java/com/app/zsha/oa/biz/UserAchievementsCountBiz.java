/*
 * Fetches a member's work-order performance counts and passes the parsed bean to the listener.
 * With no member id, only the key and company id are sent.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员的工单业绩统计（完成数、完成率、领取数、历史汇总）
 */
public class UserAchievementsCountBiz extends HttpBiz {

    private OnListener mListener;

    public UserAchievementsCountBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        // Without an id, member_id is left out of the body rather than sent as null.
        request(null);
    }

    public void request(String memberId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            if (memberId != null) json.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.USER_ACHIEVEMENTS_COUNT, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // No empty bean is substituted here, so whatever parse returns reaches the listener,
            // null included.
            mListener.onSuccess(parse(result, UserAchievementsCountBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(UserAchievementsCountBean bean);

        void onFail(String msg, int code);
    }
}
