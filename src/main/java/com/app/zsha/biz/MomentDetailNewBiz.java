/*
 * Requests a moment's detail by mid, for a given member id and with the token, from
 * MOMENTDETAIL_NEW. The parsed MomentDetailNewBean goes to onGetSuccess, and errors go to
 * onGetFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.MomentDetailNewBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情（已登录）
 */
public class MomentDetailNewBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public MomentDetailNewBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String mid) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // member_id goes with mid; on Android's org.json a null memberId leaves the key out.
            params.put("member_id", memberId);
            params.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MOMENTDETAIL_NEW, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Parsed from the raw reply text. A reply that fails to parse reaches the listener as
            // whatever parse returns.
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

        void onGetFail(String error, int errorCode);
    }
}
