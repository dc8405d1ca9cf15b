/*
 * Fetches a shop's activity settings as one BusinessActivitiesBean. request posts key and store_id
 * to MY_SHOP_CURSOR_IS_ACTIVITY; onResponse maps the reply onto that bean with parse, and
 * onFailure passes the message and code, each only when a listener is set.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.BusinessActivitiesBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopIsActivityBiz extends HttpBiz {

    private OnIsActivityListListener mListener;

    public MyShopIsActivityBiz(OnIsActivityListListener listener) {
        mListener = listener;
    }

    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MY_SHOP_CURSOR_IS_ACTIVITY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is parsed as one object and delivered through onListSuccess.
            mListener.onListSuccess(parse(result, BusinessActivitiesBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(message, errorCode);
        }
    }

    public interface OnIsActivityListListener {
        void onListSuccess(BusinessActivitiesBean data);

        void onListFail(String error, int errno);
    }
}
