/*
 * Builds a paged query for interaction moments of one type, optionally limited to a city, and
 * posts it with doOInPost to SEARCH_RCMOMENTS. The reply is parsed into a KnowHotBoWenControlBean
 * and handed to the listener together with the type. The type is kept in a field between request
 * and callback, so the callback reports the type of the latest request() call.
 */
package com.app.zsha.biz;

import android.text.TextUtils;

import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动动态列表（按类型分页，可按城市筛选）
 */
public class HuDongStautsListBiz extends HttpBiz {

    /**
     * Type of the latest request, echoed back in onSuccess so the caller can tell which list the
     * data belongs to.
     */
    private int mType;
    private OnCallBackListener mListener;

    public HuDongStautsListBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int type, int pagesize, int page) {
        request(type, pagesize, page, null);
    }

    public void request(int type, int pagesize, int page, String cityId) {
        mType = type;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            params.put("pagesize", pagesize);
            params.put("page", page);
            // Both null and an empty string leave city_id out, so no city filter is sent.
            if (!TextUtils.isEmpty(cityId)) {
                params.put("city_id", cityId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEARCH_RCMOMENTS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(mType, parse(result, KnowHotBoWenControlBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(int type, KnowHotBoWenControlBean data);

        void onFail(String errMsg, int status);
    }
}
