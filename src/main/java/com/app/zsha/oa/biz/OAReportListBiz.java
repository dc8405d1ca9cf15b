/*
 * Fetches report pages from one endpoint in three ways: a paged list for the current company, a
 * paged list for a given or the current company, and a keyword search filtered by type and member.
 * All three post to the same URL and share one response path, which parses the reply into
 * OAReportListBean. Token and company id are read from DaoSharedPreferences each time a request is
 * built.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAReportListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAReportListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAReportListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Builds the same body as the three-argument overload called with an empty company_id.
     */
    public void request(String pagesize, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagesize", pagesize);
            params.put("page", page);
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_REPORT_LIST, params);
    }

    public void request(String pagesize, String page, String company_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagesize", pagesize);
            params.put("page", page);
            // A null or empty company_id falls back to the saved one, so request("10", "1", null)
            // sends the same body as request("10", "1").
            String cid = TextUtils.isEmpty(company_id) ? DaoSharedPreferences.getInstance().getCompanyId() : company_id;
            params.put("company_id", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_REPORT_LIST, params);
    }

    /**
     * The search sends page but no pagesize key.
     */
    public void requestSearch(String type, String keyword, String member_id, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null type leaves the key out; keyword and member_id are always put, though
            // org.json drops any key whose value is null.
            if (type != null) {
                params.put("type", type);
            }
            params.put("keyword", keyword);
            params.put("member_id", member_id);
            params.put("page", page);
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_REPORT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OAReportListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAReportListBean list);

        void onFailure(String msg, int type);
    }
}
