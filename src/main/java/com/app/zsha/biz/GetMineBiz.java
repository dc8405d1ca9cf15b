/*
 * Fetches the user's home-page summary as a MyIndexBean and, before notifying the listener, writes
 * two of its fields into DaoSharedPreferences. request sends only the token key. The preference
 * writes in onResponse happen even when no listener is set. Any successful reply therefore
 * refreshes the stored pay-password flag and auth status, while failures leave them untouched.
 */
package com.app.zsha.biz;

import android.text.TextUtils;

import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的主页信息；返回后同步本地的实名状态与是否已设支付密码
 */
public class GetMineBiz extends HttpBiz {

    private OnIndexListener mListener;

    public GetMineBiz(OnIndexListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MY_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Parsed before the listener check because the stored flags must be updated whether or not
        // anyone listens.
        MyIndexBean bean = parse(result, MyIndexBean.class);
        if (bean != null) {
            // A null or empty has_paypwd keeps the previously stored value instead of clearing it.
            if (!TextUtils.isEmpty(bean.has_paypwd)) {
                DaoSharedPreferences.getInstance().setHasPassWord(bean.has_paypwd);
            }
            // isDigitsOnly keeps values such as "" or "a1" away from parseInt. For example, auth
            // "2" is stored as the int 2, while "yes" leaves the stored value unchanged.
            if (!TextUtils.isEmpty(bean.auth) && TextUtils.isDigitsOnly(bean.auth)) {
                DaoSharedPreferences.getInstance().setIsAuth(Integer.parseInt(bean.auth));
            }
        }
        if (mListener != null) {
            // The listener is called even when parse returned null, so it must handle a null bean.
            mListener.onListSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(message, errorCode);
        }
    }

    public interface OnIndexListener {
        void onListSuccess(MyIndexBean bean);

        void onListFail(String error, int errorCode);
    }
}
