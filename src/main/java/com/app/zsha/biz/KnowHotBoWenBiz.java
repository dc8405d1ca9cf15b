/*
 * Requests a page of hot moments for the logged-in user from HDHOT_BOWEN, optionally narrowed to a
 * category. The reply is routed by its shape: a JSON array goes to onSuccessList as
 * KnowHotBoWenBean items, and anything else is parsed as a KnowHotBoWenControlBean for onSuccess.
 * The last category asked for is remembered, so paging with the three-argument request keeps it.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 热门动态（已登录），按页；指定类别（2 趣文、3 微视频）时一并返回是否有删除权限
 */
public class KnowHotBoWenBiz extends HttpBiz {

    private OnCallBackListener mListener;
    /**
     * Category of the last four-argument request. It stays 0 until one is made, and 0 means no
     * category is sent.
     */
    private int mCategory;

    public KnowHotBoWenBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /** A next page, of the category its first page asked for. */
    public void request(int type, int pageSize, int page) {
        request(type, pageSize, page, mCategory);
    }

    public void request(int type, int pageSize, int page, int category) {
        mCategory = category;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            params.put("pagesize", pageSize);
            params.put("page", page);
            // Zero or a negative value leaves the category key out.
            if (category > 0) {
                params.put("category", category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HDHOT_BOWEN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Decided on the raw text. Leading whitespace is trimmed, so "  [ ... ]" counts as a
            // list, and a null result falls to the parse branch.
            if (result != null && result.trim().startsWith("[")) {
                mListener.onSuccessList(jsonToList(result, KnowHotBoWenBean.class));
            } else {
                mListener.onSuccess(parse(result, KnowHotBoWenControlBean.class));
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(KnowHotBoWenControlBean beens);

        void onSuccessList(List<KnowHotBoWenBean> beens);

        void onFail(String info, int status);
    }
}
