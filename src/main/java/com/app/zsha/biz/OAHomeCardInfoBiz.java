/*
 * Fetches card information for a member and delivers it as a CardInfo parsed from the response.
 * request always sends the token and adds member_id only when memberId is non-empty, so passing
 * null or "" sends the key alone. onResponse parses the result, and onFailure passes on the
 * message and status.
 */
package com.app.zsha.biz;

import android.text.TextUtils;

import com.app.zsha.bean.CardInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片信息；memberId 为空时取自己的
 */
public class OAHomeCardInfoBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public interface OnAcceptListener {
        void onAcceptSuccess(CardInfo cardInfo);

        void onAcceptFail(String error, int status);
    }

    public OAHomeCardInfoBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // TextUtils.isEmpty treats both null and the empty string as empty, so either case
            // leaves out member_id entirely.
            if (!TextUtils.isEmpty(memberId)) {
                json.put("member_id", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_HOME_CARD_INFO, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse converts the raw result into a CardInfo before the listener sees it; the
            // listener receives whatever parse returns.
            mListener.onAcceptSuccess(parse(result, CardInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }
}
