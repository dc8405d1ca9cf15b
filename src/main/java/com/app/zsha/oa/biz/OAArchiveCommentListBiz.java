/*
 * Requests the comments of one archive by id and turns the response into a list of
 * OACommentListBean through the inherited parseList before handing it to the listener. Failures
 * are passed on unchanged.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 档案评论列表
 */
public class OAArchiveCommentListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveCommentListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ARCHIVE_COMMENT_LIST, params);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<OACommentListBean> type at runtime
     * so parseList knows the element class. The listener receives exactly what parseList returns,
     * with no null check here.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<OACommentListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String msg, int code);
    }
}
