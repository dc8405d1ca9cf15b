/*
 * Pages through the enterprises and shops the user opened or joined, optionally filtered by type.
 * Both request overloads end in the two-argument form, which posts the key, the page and, if
 * present, the type to GET_MYSTORE_LIST; the reply is parsed into a MyShopsBean list for the
 * listener.
 */
package com.app.zsha.shop.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.MyShopsBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我开通或加入的企业/店铺列表（分页，可按类型筛选）
 */
public class GetMyOpenShopListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyOpenShopListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        // A null type means no filter, because the two-argument form then leaves the type field
        // out.
        request(page, null);
    }

    public void request(int page, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            // TextUtils.isEmpty is true for null and for an empty string alike, so an empty filter
            // sends the same body as no filter: key and page only.
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MYSTORE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps the MyShopsBean element type for parseList; the parsed list is
            // handed on as is.
            List<MyShopsBean> list = parseList(result, new TypeToken<List<MyShopsBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyShopsBean> list);

        void onFail(String error, int code);
    }
}
