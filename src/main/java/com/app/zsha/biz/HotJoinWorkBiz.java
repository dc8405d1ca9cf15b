/*
 * Fetches a page of hot job postings and delivers the parsed HotJoinWorkBean list to a listener.
 * One request overload sends only paging, and the other adds a city, a keyword and four id
 * filters. Both post to HPH_HOT_JOIN_WORK through doOInPost with the current session key. The
 * overrides forward the parsed list or the error, and they skip the call when no listener was
 * given.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.HotJoinWorkBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotJoinWorkBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public HotJoinWorkBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * This is the unfiltered form, with page and pagesize only.
     */
    public void request(int page, int pagesize) {
        JSONObject params = new JSONObject();
        try {
            // The session key is fetched from DaoSharedPreferences on every call.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HPH_HOT_JOIN_WORK, params);
    }

    /**
     * This is the filtered form. Each filter goes out as a string, and a null filter is omitted
     * because org.json drops keys whose value is null.
     */
    public void request(int page, int pagesize, String city_id, String keyword, String job_ids, String edu_ids, String salary_ids, String exp_ids) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("city_id", city_id);
            params.put("keyword", keyword);
            // The id filters are passed through unchanged, so the caller decides their format.
            params.put("job_ids", job_ids);
            params.put("edu_ids", edu_ids);
            params.put("salary_ids", salary_ids);
            params.put("exp_ids", exp_ids);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with the keys set so
            // far.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HPH_HOT_JOIN_WORK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Both overloads share this parser, so the body must be a JSON array of
            // HotJoinWorkBean for either form.
            mListener.onSuccess(parseList(result, new TypeToken<List<HotJoinWorkBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<HotJoinWorkBean> list);

        void onFail(String error, int errno);
    }
}
