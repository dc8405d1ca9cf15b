/*
 * Posts a paged keyword search over moments of one type and city to SEARCH_RCMOMENTS and gives the
 * listener the KnowHotBoWenBean items from the parsed KnowHotBoWenControlBean. The type passed to
 * request() is stored and echoed in onSuccess. The listener never gets a null list: a failed parse
 * or a reply without data becomes an empty list.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuDongStautsSearchListBiz extends HttpBiz {

    /**
     * Type from the latest request() call, reported back with the result.
     */
    private int mType;

    private OnCallBackListener mListener;

    public HuDongStautsSearchListBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int type, int page, int pagesize, String city_id, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Set before any put, so the type is stored even if a later put throws.
            mType = type;
            params.put("type", type);
            params.put("page", page);
            params.put("pagesize", pagesize);
            // city_id and keyword are put without an emptiness check, so an empty string is sent
            // as is.
            params.put("city_id", city_id);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEARCH_RCMOMENTS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            KnowHotBoWenControlBean bean = parse(result, KnowHotBoWenControlBean.class);
            mListener.onSuccess(mType, bean == null || bean.data == null ? new ArrayList<KnowHotBoWenBean>() : bean.data);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(int type, List<KnowHotBoWenBean> data);

        void onFail(String errMsg, int status);
    }
}
