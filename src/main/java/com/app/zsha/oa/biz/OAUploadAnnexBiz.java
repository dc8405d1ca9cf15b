/*
 * Uploads local files as attachments to OA_ADD_ANNEX and returns the server's description of them.
 * The three request overloads differ only in how many extra values they pass to the inherited
 * doOinUpload. The reply comes back through onResponse, which parses it into OAAnnexBean objects,
 * or through onFailure, which forwards the message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 上传附件，返回已上传的附件信息
 */
public class OAUploadAnnexBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAUploadAnnexBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(List<String> files, String key) {
        doOinUpload(HttpConstants.OA_ADD_ANNEX, files, key);
    }

    /**
     * Adds the company id and fromType after the key, in that order.
     */
    public void request(List<String> files, String key, String companyId, String fromType) {
        doOinUpload(HttpConstants.OA_ADD_ANNEX, files, key, companyId, fromType);
    }

    public void request(List<String> files, String key, String companyId, String type, String fromType) {
        doOinUpload(HttpConstants.OA_ADD_ANNEX, files, key, companyId, type, fromType);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Parsing happens only when a listener is set, and the list reaches onAnnexSuccess as
            // parseList returns it, with no empty-list substitute.
            List<OAAnnexBean> list = parseList(result, new TypeToken<List<OAAnnexBean>>() {
            }.getType());
            mListener.onAnnexSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAnnexFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onAnnexSuccess(List<OAAnnexBean> list);

        void onAnnexFailure(String message, int code);
    }
}
