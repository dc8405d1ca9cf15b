/*
 * Builds one progress report for a task from a progress value, text, picture URLs and attachments,
 * and posts it with the key and company id. The listener learns only success, or the failure
 * message and code.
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
 * 提交工单进度报告（进度百分比、内容、图片与附件）
 */
public class SummitTaskReportBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public SummitTaskReportBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * progress goes out unchanged as task_completion, so the caller decides how the percentage is
     * formatted.
     */
    public void request(String taskId, String progress, String content, List<String> pics, List<OAAnnexBean> files) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("task_id", taskId);
            json.put("task_completion", progress);
            json.put("content", content);
            // A null picture list is sent as an empty array rather than left out, so pic is always
            // present.
            json.put("pic", pics == null ? new JSONArray() : new JSONArray(pics));
            JSONArray attach = new JSONArray();
            if (files != null) {
                for (OAAnnexBean bean : files) {
                    // Each attachment becomes an object holding only its name and url; a null
                    // files list yields an empty attach array.
                    attach.put(new JSONObject().put("name", bean.name).put("url", bean.url));
                }
            }
            json.put("attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_TASK_SUBMIT_REPORT, json);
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
            mListener.onFail(message, errorCode);
        }
    }
}
