/*
 * Publishes a new policy with a title, content, optional images and attachments, and gives the
 * listener only success or failure. The body has the same layout as the policy modify request
 * except that no id is sent.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布制度（章程）：标题、内容、图片与附件
 */
public class OAPolicyReleaseBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAPolicyReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String title, String content, List<String> pic, List<OAAnnexBean> file) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("title", title);
            params.put("content", content);
            // A null pic leaves the key out, while an empty list is sent as [].
            if (pic != null) {
                params.put("pic", new JSONArray(pic));
            }
            // The file array is always present and is empty when file is null; each annex becomes
            // an object with name and url.
            JSONArray files = new JSONArray();
            if (file != null) {
                for (OAAnnexBean annex : file) {
                    files.put(new JSONObject().put("name", annex.name).put("url", annex.url));
                }
            }
            params.put("file", files);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_POLICY_RELEASE, params);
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
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
