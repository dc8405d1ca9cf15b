/*
 * Fetches a page of hot job seekers and delivers the parsed HotJobSeekerBean list to a listener.
 * It has two request overloads: one sends only paging, and the other adds filters. Both post to
 * HPH_HOT_JOB_SEEKER through doOInPost with the current session key. The overrides forward the
 * parsed list or the error, and they do nothing when the listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.HotJobSeekerBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotJobSeekerBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public HotJobSeekerBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * This is the unfiltered form, sending only page and pagesize.
     */
    public void request(int page, int pagesize) {
        JSONObject params = new JSONObject();
        try {
            // The key is read from the DaoSharedPreferences singleton when each request is built.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HPH_HOT_JOB_SEEKER, params);
    }

    /**
     * This is the filtered form. The filter values are sent as strings, and any that are null are
     * left out, because org.json removes a key whose value is null.
     */
    public void request(int page, int pagesize, String city_id, String salary_ids, String job_ids, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("city_id", city_id);
            // salary_ids and job_ids are sent as the caller supplies them, with no splitting or
            // joining done here.
            params.put("salary_ids", salary_ids);
            params.put("job_ids", job_ids);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is sent with the keys added before it.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HPH_HOT_JOB_SEEKER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Both overloads share this parser, so the reply must be a JSON array of
            // HotJobSeekerBean whichever form was used.
            mListener.onSuccess(parseList(result, new TypeToken<List<HotJobSeekerBean>>() {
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
        void onSuccess(List<HotJobSeekerBean> list);

        void onFail(String error, int errno);
    }
}
