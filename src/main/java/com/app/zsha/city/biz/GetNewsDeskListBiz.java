/*
 * Requests one page of news-desk entries with three sort options and delivers them as a list of
 * NewsDeskBean. The page is sent as a JSON number, while the sort values go as the caller's
 * strings. The HttpBiz base then calls onResponse or onFailure, and each one forwards to the
 * listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.NewsDeskBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsDeskListBiz extends HttpBiz {

    private OnNewsDeskListListener mListener;

    public GetNewsDeskListBiz(OnNewsDeskListListener listener) {
        mListener = listener;
    }

    public void request(int page, String time_sort, String view_sort, String zan_sort) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("time_sort", time_sort);
            params.put("view_sort", view_sort);
            params.put("zan_sort", zan_sort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CLIENT_NEWS_DESK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the List<NewsDeskBean> element type at
            // runtime, which Gson needs to build typed elements instead of generic maps.
            mListener.onSuccess(parseList(result, new TypeToken<List<NewsDeskBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnNewsDeskListListener {
        void onSuccess(List<NewsDeskBean> beanList);

        void onFail(String errMsg, int errCode);
    }
}
