/*
 * Fetches the detail of one news-desk entry by its news_id and hands the reply, parsed as a
 * NewsDeskDetailsBean, to a listener. The request body is the stored session token plus the id.
 * The HttpBiz base routes the answer to onResponse or the error to onFailure.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.NewsDeskDetailsBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityNewsDeskDetailBiz extends HttpBiz {

    private OnGetNewsDeskDetailListener mListener;

    public GetCityNewsDeskDetailBiz(OnGetNewsDeskDetailListener listener) {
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
        doOInPost(HttpConstants.CLIENT_NEWS_DESK_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, NewsDeskDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetNewsDeskDetailListener {
        void onSuccess(NewsDeskDetailsBean bean);

        void onFail(String errMsg, int errCode);
    }
}
