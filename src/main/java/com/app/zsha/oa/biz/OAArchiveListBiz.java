/*
 * Pages through archives with all filters put into one POST. The response is parsed into a list of
 * OAArchiveListBean for the listener, and failures are forwarded with the server message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAArchiveListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 档案列表：按级别、标题关键字、部门、上传人与时间段筛选
 */
public class OAArchiveListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * page, level, startTime and endTime are ints and are always sent, so a zero reaches the
     * server as 0 rather than being left out. A null keyword, departmentId or uploaderId is not
     * stored, because JSONObject.put with a null value removes that key.
     */
    public void request(int page, int level, String keyword, String departmentId, String uploaderId, int startTime, int endTime) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("page", page);
            params.put("level", level);
            params.put("keyword", keyword);
            params.put("department_id", departmentId);
            params.put("uploader_id", uploaderId);
            params.put("start_time", startTime);
            params.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_ARCHIVE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The listener gets whatever parseList returns for the List<OAArchiveListBean> type, with
        // no null check.
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<OAArchiveListBean>>() {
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
        void onSuccess(List<OAArchiveListBean> list);

        void onFailure(String msg, int code);
    }
}
