/*
 * Fetches one member's business card and hands it to the listener parsed as a BusinessCardBean.
 * Failures pass through with the server message and code.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.bean.BusinessCardBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员名片详情；refresh 为 "1" 时重新生成大楼通行码
 */
public class SettingGetBusinessCardDetailBiz extends HttpBiz {

    private GetBusinessCardListener mListener;

    public SettingGetBusinessCardDetailBiz(GetBusinessCardListener listener) {
        mListener = listener;
    }

    /**
     * memberId selects whose card is fetched; refresh is sent as given, and a null refresh is
     * dropped from the JSON by org.json.
     */
    public void request(String memberId, String refresh) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", memberId);
            params.put("refresh", refresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_BUSINESS_CARD_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse comes from HttpBiz; the listener receives whatever it returns for this result,
            // including when mapping to BusinessCardBean yields nothing.
            mListener.onSuccess(parse(result, BusinessCardBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // requestCode is not used; message and code are forwarded unchanged.
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GetBusinessCardListener {
        void onSuccess(BusinessCardBean data);

        void onFail(String msg, int code);
    }
}
