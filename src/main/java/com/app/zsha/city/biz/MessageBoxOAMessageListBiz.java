/*
 * Loads one page of OA messages for a given company and passes them on as a list of
 * MessageBoxOaCompanyMsgListBean. The body holds the stored session token, the page as a number
 * and company_id as given. The HttpBiz base calls onResponse or onFailure, and both skip a null
 * listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxOaCompanyMsgListBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxOAMessageListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxOAMessageListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void request(int page, String company_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            // company_id comes from the caller rather than from the company id that
            // LoginBiz.saveLogin stores, so a list for a company other than the stored one can be
            // requested.
            params.put("company_id", company_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_GET_OA_MESSAGE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MessageBoxOaCompanyMsgListBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxOaCompanyMsgListBean> list);

        void onFail(String msg, int errorCode);
    }
}
