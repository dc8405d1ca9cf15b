/*
 * Each of the three public calls funnels into send, which pairs a field-name list with the given
 * values by position and posts them to the same privacy endpoint. request covers the general
 * switches, requestFans the four viewing switches, and requestLoginAuthor the single "device_save"
 * switch.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改隐私设置：每项取 "1"/"0"，为 null 的项不提交；requestLoginAuthor 开关登录保护
 */
public class SettingUpdatePrivacyBiz extends HttpBiz {
    /**
     * This is the argument order for request: values[0] goes to "nearby", values[1] to
     * "meminfo_to_stranger", and so on. Reordering this array changes what each caller's values
     * mean.
     */
    private static final String[] FIELDS = {"nearby", "meminfo_to_stranger", "receive_msg_from_stranger",
            "is_friend_phone", "friend_to_phone", "friend_to_realname", "stranger_to_card", "stranger_to_work",
            "stranger_to_circle", "stranger_to_photo"};
    private static final String[] FAN_FIELDS = {"look_card", "look_work", "look_all_moments", "look_album"};

    private UpdatePrivacyListener mListener;

    public SettingUpdatePrivacyBiz(UpdatePrivacyListener listener) {
        mListener = listener;
    }

    public void request(String... values) {
        // Pass null to skip a switch: request(null, "1") sends only meminfo_to_stranger=1 besides
        // the key.
        send(FIELDS, values);
    }

    public void requestFans(String... values) {
        send(FAN_FIELDS, values);
    }

    public void requestLoginAuthor(boolean open) {
        // true sends device_save=1 and false sends device_save=0.
        send(new String[]{"device_save"}, open ? "1" : "0");
    }

    private void send(String[] fields, String... values) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The loop stops at the shorter array, so extra values are ignored and missing
            // trailing values are not sent; for example, requestFans("1") sends only look_card.
            for (int i = 0; i < fields.length && i < values.length; i++) {
                if (values[i] != null) {
                    params.put(fields[i], values[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_PRIVACY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface UpdatePrivacyListener {
        void onSuccess();

        void onFail(String message, int errorCode);
    }
}
