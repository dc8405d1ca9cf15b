/*
 * Fetches the details of one field-work outing by record id, for the current token and company,
 * and passes the parsed OAOutMemberRecordInfoBean to the listener. Failures forward the server
 * message and code unchanged.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAOutMemberRecordInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外勤（外出）记录详情：按审批或打卡记录 id 取外出轨迹
 */
public class OAOutMemberRecordInfoBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAOutMemberRecordInfoBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The id is sent as given, while token and company id are read fresh from DaoSharedPreferences
     * on every call, so the request always uses the account and company active at that moment.
     */
    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_OUTMEMBER_RECORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OAOutMemberRecordInfoBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAOutMemberRecordInfoBean bean);

        void onFailure(String message, int errorCode);
    }
}
