/*
 * Submits personal verification data: name, address, ID card number and four picture references.
 * Most request classes here key the body with the token info and send it through doOInPost. This
 * one uses the stored token code instead and sends the body through doPost. Success ignores the
 * body and calls onAddSuccess, and failure passes message and code to onAddFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版个人认证：姓名、地址、身份证号及四张已上传照片的地址
 */
public class AuthPersonBiz extends HttpBiz {

    private OnAddCartListener mListener;

    public AuthPersonBiz(OnAddCartListener listener) {
        mListener = listener;
    }

    public void request(String name, String address, String idcard, String idFrontPic, String idBackPic, String handFrontPic, String handBackPic) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("name", name);
            params.put("address", address);
            params.put("idcard", idcard);
            // This class only passes on the four picture strings; it reads no files.
            params.put("id_front_pic", idFrontPic);
            params.put("id_back_pic", idBackPic);
            params.put("hand_front_pic", handFrontPic);
            params.put("hand_back_pic", handBackPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.AUTH_PERSON, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnAddCartListener {
        void onAddSuccess();

        void onAddFail(String msg, int code);
    }
}
