/*
 * Posts the token, a type and paging to DZ_BOWEN and hands the reply, parsed into a
 * KnowHotBoWenControlBean, to onSuccess. Failures go to onFail with the message and error code.
 * Nothing but the listener is stored, so each page request is independent of the ones before it.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.KnowHotBoWenControlBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某分类的动态列表及是否有删除权限，按页
 */
public class KnowHotBoWenTypeBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoWenTypeBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int type, int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            params.put("pagesize", pageSize);
            // page and pagesize are sent as given; no range check is made here.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.DZ_BOWEN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, KnowHotBoWenControlBean.class));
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

        void onFail(String info, int status);
    }
}
