/*
 * Fetches one page of the current user's promotion records as a list of PromotionRecord. request
 * posts the token key with page and limit via doOInPost, and callers step page forward to load
 * more. onResponse parses the reply into the list for the listener. onFailure forwards message and
 * code, and both handlers skip work when the listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.PromotionRecord;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPromotionRecordBiz extends HttpBiz {

    private OnGetQRListener mListener;

    public GetMyPromotionRecordBiz(OnGetQRListener listener) {
        mListener = listener;
    }

    public void request(int page, int limit) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // page and limit are sent as JSON numbers, exactly as given, with no range check here,
            // so any paging rules are left to the caller.
            params.put("page", page);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_PROMOTION_RECORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // requestCode is not used, so replies to different pages are not told apart here.
            mListener.onSuccess(parseList(result, new TypeToken<List<PromotionRecord>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetQRListener {
        void onSuccess(List<PromotionRecord> result);

        void onFail(String error, int errorCode);
    }
}
