/*
 * Posts token, page and page size to GET_DISCOVER_REPLY_LIST and hands the listener the reply as a
 * list of DiscoverReplyBean parsed by the inherited parseList, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.DiscoverReplyBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscoverReplyListBiz extends HttpBiz {

    private OnListener mListener;

    public GetDiscoverReplyListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The page size comes first in the parameter list but is put second; both are ints, so swapped
     * arguments compile and silently request the wrong page.
     */
    public void request(int pagesize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_DISCOVER_REPLY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the full List<DiscoverReplyBean> type, which
            // a plain class literal would lose to erasure.
            mListener.onSuccess(parseList(result, new TypeToken<List<DiscoverReplyBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<DiscoverReplyBean> list);

        void onFail(String error, int errorCode);
    }
}
