/*
 * Loads the details of one announcement and passes the parsed OAAnnouncementDetailsBean to
 * OnAnnouncementListener. request posts the token, company id and announcement id with doOAPost.
 * onResponse maps the body into the bean class with parse.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnouncementDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情
 */
public class OAAnnouncementDetailsBiz extends HttpBiz {

    private final OnAnnouncementListener mListener;

    public interface OnAnnouncementListener {
        void onAnnouncementSuccess(OAAnnouncementDetailsBean bean);

        void onFailure(String msg, int code);
    }

    public OAAnnouncementDetailsBiz(OnAnnouncementListener listener) {
        mListener = listener;
    }

    public void request(String id, String companyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null or empty companyId falls back to the stored current company, while a
            // non-empty value overrides it. For example, null sends the stored id and "12" sends
            // 12.
            params.put("company_id", TextUtils.isEmpty(companyId) ? DaoSharedPreferences.getInstance().getCompanyId() : companyId);
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_DETAILS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parsed bean is passed straight through, with no null check of its own.
            mListener.onAnnouncementSuccess(parse(result, OAAnnouncementDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
