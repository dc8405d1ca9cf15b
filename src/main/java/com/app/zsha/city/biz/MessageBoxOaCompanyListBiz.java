/*
 * Loads one page of companies for the message box and passes them to a listener as a list of
 * MsgBoxCompany. request sends the stored session token and the page number to its endpoint.
 * onResponse parses the reply, and onFailure forwards the server's message and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.bean.MsgBoxCompany;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxOaCompanyListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxOaCompanyListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_BOX_CITY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Gson needs the TypeToken subclass to keep MsgBoxCompany as the element type; the
            // list reaches the listener exactly as parseList returns it.
            mListener.onSuccess(parseList(result, new TypeToken<List<MsgBoxCompany>>() {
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
        void onSuccess(List<MsgBoxCompany> companyList);

        void onFail(String msg, int code);
    }
}
