/*
 * Asks the getCurrentLeader path for the leaders using only the stored token and company id. It
 * relays success or failure to an optional listener without the request code.
 */
package com.app.zsha.oa.approve.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前成员所在部门的主管（"data"），以及公司创始人（"company_creat"），原样交回
 */
public class GetCurrentLeaderBiz extends HttpBiz {

    private CallBackListener mCallBackListener;

    public GetCurrentLeaderBiz(CallBackListener listener) {
        mCallBackListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", instance.getCompanyId());
        } catch (JSONException e) {
            // The stack trace is printed, and the request is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        doOInPost("member/approve/getCurrentLeader", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null listener silently drops the result; it is only set in the constructor.
        if (mCallBackListener != null) {
            mCallBackListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallBackListener != null) {
            mCallBackListener.onFailure(message, errorCode);
        }
    }

    public interface CallBackListener {
        void onSuccess(String response);

        void onFailure(String msg, int responseCode);
    }
}
