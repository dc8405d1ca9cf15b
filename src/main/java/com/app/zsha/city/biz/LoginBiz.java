package com.app.zsha.city.biz;

import android.content.Context;

import com.app.zsha.app.App;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with phone and password. On success the session is stored (see saveLogin) before the
 * listener hears of it.
 */
public class LoginBiz extends HttpBiz {
    private OnListener mListener;

    public LoginBiz(Context context, OnListener listener) {
        mListener = listener;
    }

    public void request(String phone, String pwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("member_name", phone);
            params.put("password", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.LOGIN, params);
        DaoSharedPreferences.getInstance().setLoginName(phone);
        DaoSharedPreferences.getInstance().setLoginPwd(pwd);
    }

    /**
     * Stores the session the login answer carries: the token code and token info that later
     * requests send, the IM token ("token"), the member as the stored user, and its company.
     */
    static UserInfo saveLogin(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        UserInfo user = parse(result, UserInfo.class);
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        dao.setCurrentTokenCode(json.optString("token_code"));
        dao.setCurrentTokenInfo(json.optString("token_info"));
        dao.setRongCloudToken(user.token);
        dao.setUserId(user.member_id);
        dao.setUserInfo(result);
        dao.setIsAuth(user.auth);
        if (json.has("company_id")) {
            dao.setCompanyId(json.optString("company_id"));
        }
        App.getInstance().setUserInfo(user);
        return user;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            UserInfo user = saveLogin(result);
            if (mListener != null) {
                mListener.onSuccess(user);
            }
        } catch (Exception e) {
            onFailure("登录失败", -1, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(UserInfo data);

        void onFail(String msg, int code);
    }
}
