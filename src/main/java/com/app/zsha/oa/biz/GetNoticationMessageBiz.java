/*
 * Requests the new-message counts for each workbench module, using DataManager's base parameters
 * with nothing added, and delivers the reply parsed into one OAHomeNoticationMessageBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.http.DataManager;

/**
 * 【OA】工作台各模块的新消息数
 */
public class GetNoticationMessageBiz extends HttpBiz {

    private OnNoticyMessageListener mListener;

    public interface OnNoticyMessageListener {
        void onSuccess(OAHomeNoticationMessageBean bean);

        void onFailure(String msg, int code);
    }

    public GetNoticationMessageBiz(OnNoticyMessageListener listener) {
        mListener = listener;
    }

    public void request() {
        doOAPost(HttpConstants.OA_NOTICATION_MESSAGE, DataManager.INSTANCE.getKeyAndCompanyId(null));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Whatever parse returns is forwarded unchanged, with no empty-bean fallback as in
            // GetTaskIndexBiz, so if parse yields null the listener receives null and must check
            // for it.
            mListener.onSuccess(parse(result, OAHomeNoticationMessageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
