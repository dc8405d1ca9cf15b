/*
 * Fetches two privilege lists for a member level type: the list and the unselect_list. request
 * posts key and type to MEMBER_LEVEL_NEW; onResponse splits the reply object into those two arrays
 * and hands both to one onSuccess call.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Privilege;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLevelNewBiz extends HttpBiz {

    private OnListener mListener;

    public MemberLevelNewBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MEMBER_LEVEL_NEW, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // A reply that is not a JSON object throws here and is reported through onFail
                // with code -1 and the parser's message, instead of through onFailure.
                JSONObject obj = new JSONObject(result);
                // optString returns a default instead of throwing when a key is missing, so an
                // absent list does not reach the catch block; what parseList makes of that default
                // decides the list passed on.
                List<Privilege> list = parseList(obj.optString("list"), new TypeToken<List<Privilege>>() {
                }.getType());
                List<Privilege> unSelect = parseList(obj.optString("unselect_list"), new TypeToken<List<Privilege>>() {
                }.getType());
                mListener.onSuccess(list, unSelect);
            } catch (JSONException e) {
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Privilege> list, List<Privilege> unSelectList);

        void onFail(String error, int code);
    }
}
