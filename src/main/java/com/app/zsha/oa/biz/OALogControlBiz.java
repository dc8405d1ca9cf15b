/*
 * Sends log edit and delete requests and reports only whether each succeeded. Both methods start
 * from the parameter object returned by DataManager.INSTANCE.getKeyAndCompanyId(null), add their
 * own keys and post to HttpConstants.OA_LOG_EDIT, so the type argument is the only field that
 * tells the two actions apart. The reply body is never read; onResponse and onFailure just forward
 * to the Callback given at construction.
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
 * 编辑日志（type 2）或删除日志（type 1）
 */
public class OALogControlBiz extends HttpBiz {

    /**
     * May be null; every callback checks it, so an instance built without a listener still sends
     * requests but reports nothing.
     */
    private Callback mListener;

    public OALogControlBiz(Callback listener) {
        mListener = listener;
    }

    public void editLog(String title, String content, String id, List<String> pic, List<OAAnnexBean> file, String type, boolean showDialog) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // JSONObject.put removes the key when given null, so a null id, type, title or content
            // is simply left out of the request.
            params.put("id", id);
            params.put("type", type);
            params.put("title", title);
            params.put("description", content);
            // A null pic list leaves the key out, while file below is always sent, as an empty
            // array when no attachments are given; two attachments become
            // [{"name":..,"url":..},{"name":..,"url":..}].
            if (pic != null) {
                params.put("pic", new JSONArray(pic));
            }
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
        doOAPost(HttpConstants.OA_LOG_EDIT, params);
    }

    /**
     * Sends only id and type, with no title, content or attachments, to the same endpoint that
     * editLog uses.
     */
    public void delLog(String id, String type, boolean showDialog) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_EDIT, params);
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

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
