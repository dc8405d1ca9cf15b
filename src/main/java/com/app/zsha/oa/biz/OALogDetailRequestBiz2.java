/*
 * Loads a page of log entries for a company and returns them as OALogPeopleDetailsBean items.
 * Unlike the DataManager-based requests, request builds its parameters itself: the token from
 * DaoSharedPreferences as key, then pagesize and page, and a company_id that falls back to the
 * stored current company when the argument is null or empty. The body goes to
 * HttpConstants.BOX_OA_LOG_LIST, and the reply is parsed as a list for the listener.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OALogPeopleDetailsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogDetailRequestBiz2 extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogDetailRequestBiz2(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String pagesize, int page, String company_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagesize", pagesize);
            // page goes in as a JSON number while pagesize stays a string, so the two arrive as
            // different JSON types.
            params.put("page", page);
            // TextUtils.isEmpty treats both null and "" as missing, so request("10", 1, "") uses
            // the stored company id.
            String cid = TextUtils.isEmpty(company_id) ? DaoSharedPreferences.getInstance().getCompanyId() : company_id;
            params.put("company_id", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.BOX_OA_LOG_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<OALogPeopleDetailsBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OALogPeopleDetailsBean> list);

        void onFailure(String error, int errorCode);
    }
}
