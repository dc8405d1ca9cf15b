/*
 * Fetches one page of the work-order message box and passes the parsed bean to the listener.
 * Unlike the other paged requests here, it sends no limit. Its listener interface names the
 * failure callback onFail.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAMineMessageBoxBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单消息盒子（最新消息与未读数）
 */
public class OATaskMessageBoxBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public OATaskMessageBoxBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // Only page is added to the token and company id; no limit key is sent.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_NEW_MESSAGE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            OAMineMessageBoxBean bean = parse(result, OAMineMessageBoxBean.class);
            // A null parse result becomes an empty bean, so the listener never gets null.
            mListener.onSuccess(bean == null ? new OAMineMessageBoxBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(OAMineMessageBoxBean bean);

        void onFail(String msg, int code);
    }
}
