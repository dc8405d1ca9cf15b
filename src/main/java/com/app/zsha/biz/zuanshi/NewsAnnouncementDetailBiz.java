/*
 * Fetches one news item's details from api/wuye/getNewsInfo and hands the parsed
 * NewsAnnouncementDetailBean to the listener. An optional RequestLoadingDialog, supplied through
 * the two-argument constructor, is shown just before the post. It is dismissed when either a
 * response or a failure arrives.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.NewsAnnouncementDetailBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.RequestLoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAnnouncementDetailBiz extends HttpBiz {
    private OnCallbackListener listener;
    /**
     * Null when the one-argument constructor is used, which makes isShowLoading do nothing.
     */
    private RequestLoadingDialog mLoadingDialog;

    public NewsAnnouncementDetailBiz(OnCallbackListener listener,RequestLoadingDialog mLoadingDialog) {
        this.listener = listener;
        this.mLoadingDialog = mLoadingDialog;
    }

    public NewsAnnouncementDetailBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        DaoSharedPreferences daoSharedPreferences = null;
        JSONObject jsonObject = new JSONObject();
        try {
            daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("id", id);
            // The dialog is shown only after every field is in the body. A JSONException from a
            // put therefore leaves it hidden, with nothing waiting to dismiss it.
            isShowLoading(true);
            doOInPost("api/wuye/getNewsInfo", jsonObject);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        isShowLoading(false);
        if (listener != null) {
            // Parsing happens only when a listener is set, so with no listener the reply is
            // ignored once the dialog is closed.
            NewsAnnouncementDetailBean faqAllBean = parse(result, NewsAnnouncementDetailBean.class);
            listener.onGetListSuccess(faqAllBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int tag) {
        isShowLoading(false);
        if (listener != null) {
            listener.onFailure(message, errorCode);
        }
    }

    @Override
    public void isShowLoading(boolean isShow) {
        if (mLoadingDialog != null) {
            if (isShow) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dismiss();
            }
        }

    }

    public interface OnCallbackListener {

        void onGetListSuccess(NewsAnnouncementDetailBean faqAllBean);

        void onFailure(String message, int errorCode);
    }
}
