/*
 * Lists the members of the shop currently stored in DaoSharedPreferences. request takes no
 * arguments: both the key and the store id are read from DaoSharedPreferences at call time and
 * posted to GET_SHOP_MEMBER_LIST, and the reply is parsed into ShopUserMember items for the
 * listener.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.shop.bean.ShopUserMember;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopMemberListBiz extends HttpBiz {

    private OnListener mListener;

    public GetShopMemberListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The shop id must be saved in DaoSharedPreferences before calling; changing it there
            // changes which shop the next request covers.
            params.put("store_id", DaoSharedPreferences.getInstance().getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_SHOP_MEMBER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<ShopUserMember>>() {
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
        void onSuccess(List<ShopUserMember> data);

        void onFail(String error_message, int error_code);
    }
}
