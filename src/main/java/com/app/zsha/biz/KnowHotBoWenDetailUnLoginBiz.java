/*
 * Fetches one moment's detail by its mid from HDHOT_BOWEN_DETAIL_UNLOGIN. The listener gets the
 * parsed MomentDetailNewBean, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.MomentDetailNewBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情（未登录）
 */
public class KnowHotBoWenDetailUnLoginBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoWenDetailUnLoginBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String mid) {
        JSONObject params = new JSONObject();
        try {
            // Only mid is sent; no token key goes with this request.
            params.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HDHOT_BOWEN_DETAIL_UNLOGIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener gets whatever parse returns for the reply text.
            mListener.onGetSuccess(parse(result, MomentDetailNewBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(MomentDetailNewBean momentDetailNewBean);

        void onGetFail(String msg, int errorCode);
    }
}
