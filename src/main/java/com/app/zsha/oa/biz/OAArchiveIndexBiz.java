/*
 * Loads the archive home-page data using only the object from
 * DataManager.INSTANCE.getKeyAndCompanyId(null) and delivers the response parsed as one
 * OAArchiveIndexBean. Failures keep the server message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAArchiveIndexBean;
import com.app.zsha.oa.http.DataManager;

/**
 * 档案首页：档案数、是否部门负责人、最新动态
 */
public class OAArchiveIndexBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveIndexBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        // No extra parameters are added, so the returned object is posted as it is.
        doOInPost(HttpConstants.OA_GET_ARCHIVE_INDEX, DataManager.INSTANCE.getKeyAndCompanyId(null));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OAArchiveIndexBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAArchiveIndexBean bean);

        void onFailure(String msg, int code);
    }
}
