/*
 * Fetches the list of company categories for the signed-in user and hands it to a listener.
 * request() posts a body holding only the key from DaoSharedPreferences to GET_COMPANY_CLASS, and
 * the onResponse and onFailure overrides forward the outcome to the one listener given at
 * construction.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.CompanyCategoryBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyClassBiz extends HttpBiz {

    /**
     * Set once in the constructor; every callback checks it for null, so with a null listener the
     * result is dropped without notice.
     */
    private OnGetBussinessTypeListener mListener;

    public GetCompanyClassBiz(OnGetBussinessTypeListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // If this put throws, the exception is only printed and the post below still goes out
            // without the key.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_COMPANY_CLASS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so parseList
            // receives the full List<CompanyCategoryBean> type rather than an erased List.
            mListener.onGetOk(parseList(result, new TypeToken<List<CompanyCategoryBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnGetBussinessTypeListener {
        void onGetOk(List<CompanyCategoryBean> list);

        void onGetFail(String message, int errorCode);
    }
}
