/*
 * Requests one page of announcements, wrapped in OAAnnouncementListBean, and delivers it to
 * OnCallbackListener. The two-argument request delegates to the three-argument one, which picks
 * the company, adds limit and page, and posts with doOAPost. onResponse parses the whole body into
 * the bean, and onFailure forwards the message and code.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnouncementListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表（含未读数）
 */
public class OAAnnouncementListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAAnnouncementListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Passes a null companyId, so the stored current company is used.
     */
    public void request(String limit, String page) {
        request(limit, page, null);
    }

    public void request(String limit, String page, String companyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // An empty or null companyId falls back to the stored company, while any non-empty
            // value replaces it for this request only.
            params.put("company_id", TextUtils.isEmpty(companyId) ? DaoSharedPreferences.getInstance().getCompanyId() : companyId);
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parse result goes to onSuccess unchecked; no empty fallback is built here.
            mListener.onSuccess(parse(result, OAAnnouncementListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAAnnouncementListBean bean);

        void onFailure(String error, int errorCode);
    }
}
