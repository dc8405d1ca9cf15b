/*
 * Fetches a page of homes from the same GET_MY_OR_JOIN_HOME_LIST endpoint as
 * GetMyCreateHomeListBiz and differs only by sending type 2. The body carries the stored token as
 * key, the page number and the type. The result string is parsed into a list of MyCreateHomeBean
 * through a TypeToken, and both outcomes are dropped when the listener is null.
 */
package com.app.zsha.myhome.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.myhome.bean.MyCreateHomeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyJoinListBiz extends HttpBiz {

    private Callback mListener;

    public GetMyJoinListBiz(Callback listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_OR_JOIN_HOME_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MyCreateHomeBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<MyCreateHomeBean> list);

        void onFailure(String message, int errorCode);
    }
}
