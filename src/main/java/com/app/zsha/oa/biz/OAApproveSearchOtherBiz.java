/*
 * Searches one member's archived approval records by keyword and returns ApproveListBean results
 * through OnListener. request adds member_id and keyword to the key and company id object and
 * posts it with doOAPost. onResponse parses the body into a list, and onFailure forwards the
 * message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 【OA】在某成员档案的审批记录中按关键字搜索
 */
public class OAApproveSearchOtherBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<ApproveListBean> list);

        void onFail(String error, int errno);
    }

    public OAApproveSearchOtherBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Both values are put as given; a null keyword removes the key from the body instead of
     * sending an empty filter.
     */
    public void request(String memberId, String keyword) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("member_id", memberId);
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_ARCHIVE_APPROVE_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole response body goes to parseList as the list, with no data field to unwrap,
            // and the result is passed on unchecked.
            List<ApproveListBean> list = parseList(result, new TypeToken<List<ApproveListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
