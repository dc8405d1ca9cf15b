/*
 * Fetches the message-box settings for the current token and hands back one MessageBoxSettingBean.
 * request posts only the key. onResponse maps the reply to the bean with the inherited parse, and
 * onFailure passes the message and code to GetDetailListener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxSettingBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGetMessageBoxSettingDetailBiz extends HttpBiz {

    /**
     * Null means results are discarded.
     */
    private GetDetailListener mListener;

    public SettingGetMessageBoxSettingDetailBiz(GetDetailListener listener) {
        mListener = listener;
    }

    /**
     * Takes no arguments because the token alone decides whose settings come back.
     */
    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_SETTING_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, MessageBoxSettingBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GetDetailListener {
        void onSuccess(MessageBoxSettingBean bean);

        void onFail(String error, int errorNo);
    }
}
