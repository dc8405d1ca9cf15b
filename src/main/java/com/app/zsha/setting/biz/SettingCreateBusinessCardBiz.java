/*
 * Sends the create and edit business card requests through one shared parameter builder and
 * reports the outcome to a single listener. createCard and editCard differ only in the endpoint
 * and in whether an id is included.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建或修改我的名片：邮箱、名片签名、主营介绍
 */
public class SettingCreateBusinessCardBiz extends HttpBiz {

    /**
     * This may be null; both callbacks then do nothing.
     */
    private CreateCardListener mListener;

    public SettingCreateBusinessCardBiz(CreateCardListener listener) {
        mListener = listener;
    }

    public void createCard(String email, String description, String rcDescription) {
        // A null id keeps "id" out of the create request.
        doOInPost(HttpConstants.CREATE_CARD, params(null, email, description, rcDescription));
    }

    public void editCard(String id, String email, String description, String rcDescription) {
        doOInPost(HttpConstants.EDIT_CARD, params(id, email, description, rcDescription));
    }

    private JSONObject params(String id, String email, String description, String rcDescription) {
        JSONObject params = new JSONObject();
        // The key is the current token from DaoSharedPreferences; if a put throws, the error is
        // printed and the partly filled object is still returned and sent.
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (id != null) {
                params.put("id", id);
            }
            // org.json removes a key that is put with a null value, so a null email, description
            // or rcDescription is simply left out.
            params.put("email", email);
            params.put("description", description);
            params.put("rc_description", rcDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored; success only means the call completed.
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

    public interface CreateCardListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
