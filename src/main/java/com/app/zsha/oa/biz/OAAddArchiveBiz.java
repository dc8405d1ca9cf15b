/*
 * Builds and posts the body for creating or editing an archive entry, and reports success or
 * failure to OnCallbackListener. request and requestEdit both start from
 * DataManager.INSTANCE.getKeyAndCompanyId(null). They add the same title, content, picture,
 * attachment, level, department and encryption fields, and post them with doOInPost to different
 * endpoints. Creation also sends is_save, while editing sends id and reset_pwd instead.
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
 * 上传档案或修改档案：标题、内容、图片附件、级别、部门、是否加密与密码
 */
public class OAAddArchiveBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAAddArchiveBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * pic is added only when non-null, so a null list leaves the key out while an empty list sends
     * []. isSave and isEncrypt go out as the given ints, unchanged.
     */
    public void request(String title, String content, List<String> pic, List<OAAnnexBean> file, int level, String departmentId, int isSave, int isEncrypt, String password) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("title", title);
            params.put("content", content);
            if (pic != null) {
                params.put("pic", new JSONArray(pic));
            }
            // file is always sent: a null list still yields an empty array. Each annex is reduced
            // to its name and url, so any other annex fields are not included.
            JSONArray files = new JSONArray();
            if (file != null) {
                for (OAAnnexBean annex : file) {
                    files.put(new JSONObject().put("name", annex.name).put("url", annex.url));
                }
            }
            params.put("file", files);
            params.put("level", level);
            params.put("department_id", departmentId);
            params.put("is_encrypt", isEncrypt);
            // A null password or department id passed to JSONObject.put removes that key, so the
            // body then simply lacks it.
            params.put("password", password);
            params.put("is_save", isSave);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ADD_ARCHIVE, params);
    }

    /**
     * Builds the same body as request plus the target id, with reset_pwd encoded from the boolean;
     * for example, resetPwd true sends reset_pwd 1 and false sends 0. No is_save is sent on edit.
     */
    public void requestEdit(String id, String title, String content, List<String> pic, List<OAAnnexBean> file, int level, String departmentId, boolean resetPwd, int isEncrypt, String password) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            params.put("title", title);
            params.put("content", content);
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
            params.put("level", level);
            params.put("department_id", departmentId);
            params.put("is_encrypt", isEncrypt);
            params.put("password", password);
            params.put("reset_pwd", resetPwd ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The edit endpoint reports through the same onSuccess as creation, so a listener shared
        // by both calls cannot tell which one finished.
        doOInPost(HttpConstants.OA_EDIT_ARCHIVE, params);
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
