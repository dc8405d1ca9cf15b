/*
 * Fetches the news list that belongs to one news-desk entry and hands the reply, parsed as a
 * NewsDeskDetailListBean, to a listener. Its body matches the desk-detail request (token and
 * news_id), but it targets a different endpoint and bean type.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.NewsDeskDetailListBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityNewsDeskNewsDetailBiz extends HttpBiz {

    private OnGetNewsDeskDetailListener mListener;

    public GetCityNewsDeskNewsDetailBiz(OnGetNewsDeskDetailListener listener) {
        mListener = listener;
    }

    public void request(String news_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("news_id", news_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CLIENT_NEWS_DESK_NEWS_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // requestCode is ignored here because one instance serves one endpoint, so there is
        // nothing to tell apart.
        if (mListener != null) {
            mListener.onSuccess(parse(result, NewsDeskDetailListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    /**
     * Because it is nested here, it is a distinct type from the same-named listener in
     * GetCityNewsDeskDetailBiz; implementers must import the one whose bean they expect.
     */
    public interface OnGetNewsDeskDetailListener {
        void onSuccess(NewsDeskDetailListBean bean);

        void onFail(String errMsg, int errCode);
    }
}
