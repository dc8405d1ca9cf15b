/*
 * Loads the entries of my_control_list in one large page and delivers them as NearbyCompanyBean
 * objects. The response is a JSON object whose store_list member is parsed into the list. A parse
 * error is reported through the same onFail used for network failures, with errorType 0.
 */
package com.app.zsha.biz.zuanshi;

import com.app.library.utils.LogUtil;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.biz.HttpBiz;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyControlListBiz extends HttpBiz {

    private GetMyControlListCallBack mListener;

    public GetMyControlListBiz(GetMyControlListCallBack listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The token comes from the inherited getCurrentTokenCode, not from
            // DaoSharedPreferences as in most requests in this package.
            params.put("key", getCurrentTokenCode());
            params.put("pagenum", 0);
            // Page 0 with size 2000 returns up to 2000 entries in one call; no further pages are
            // requested here.
            params.put("pagesize", 2000);

        } catch (JSONException e) {
            LogUtil.error(GetMyControlListNBiz.class, e.getMessage());
        }
        doOInPost("Company/MyStore/my_control_list", params);
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (mListener != null) {
            try {
                JSONObject obj = new JSONObject(responseString);
                List<NearbyCompanyBean> list;
                // optString returns an empty string when store_list is missing, so that empty
                // string is what parseList receives.
                list = parseList(obj.optString("store_list"), new TypeToken<List<NearbyCompanyBean>>() {
                }.getType());
                mListener.getMyControlListSuccess(list);
            } catch (Exception e) {
                // Any exception here, including a JSONException when the body is not a JSON
                // object, is reported through onFail with the exception's message and errorType 0.
                e.printStackTrace();
                mListener.onFail(e.getMessage(), 0);
            }

        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (mListener != null) {
            mListener.onFail(failureMessage, errorType);
        }
    }

    public interface GetMyControlListCallBack {
        void getMyControlListSuccess(List<NearbyCompanyBean> list);

        void onFail(String failureMessage, int errorType);
    }
}
