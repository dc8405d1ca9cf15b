/*
 * Fetches the newest Android release known to the server. request first calls the inherited
 * isShowLoading with false, then posts the platform name and the installed version code without
 * the login token. onResponse hands the reply to the inherited parse to build a Version for the
 * listener. Failures pass only the message and drop the code.
 */
package com.app.zsha.biz;

import android.content.Context;

import com.app.zsha.bean.Version;
import com.app.zsha.utils.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器上的安卓最新版本信息
 */
public class VersionBiz extends HttpBiz {

    private OnHttpVersionListListener mListener;

    public VersionBiz(OnHttpVersionListListener listener) {
        mListener = listener;
    }

    public void request(Context context) {
        isShowLoading(false);
        JSONObject params = new JSONObject();
        try {
            params.put("platform", "android");
            params.put("version", UpdateManager.getVersionCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.VERSION, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onResponse(parse(result, Version.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message);
        }
    }

    public interface OnHttpVersionListListener {
        void onResponse(Version version);

        void onFailure(String error);
    }
}
