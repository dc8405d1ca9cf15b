/*
 * Asks the server to check the current member for the stored company and returns a
 * TaskMemberCheckBean to the listener. Unlike the other request classes here, it logs a JSON error
 * and still sends the post, and it leaves out company_id when none is stored.
 */
package com.app.zsha.oa.workorder.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskMemberCheckBiz extends HttpBiz {


    public interface OnCheckListener {

        void onSuccess(TaskMemberCheckBean bean);

        void onFail(String message, int code);
    }


    private OnCheckListener mListener;

    public TaskMemberCheckBiz(OnCheckListener mListener) {

        this.mListener = mListener;
    }


    public void request() {

        DaoSharedPreferences instance = DaoSharedPreferences.getInstance();

        JSONObject jsonObject = new JSONObject();
        try {
            // The token comes from HttpBiz's getCurrentTokenCode rather than from the preferences
            // store.
            jsonObject.put("key", getCurrentTokenCode());
            if (!TextUtils.isEmpty(instance.getCompanyId()))
                jsonObject.put("company_id", instance.getCompanyId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits outside the try block, so the post is sent even if building the body threw.
        doOInPost("Api/Achievements/taskmember_check", jsonObject);
    }


    @Override
    public void onResponse(String content, int id) {
        if (mListener != null) {
            TaskMemberCheckBean bean = parse(content, TaskMemberCheckBean.class);
            // If parse gives null, the result is dropped: neither onSuccess nor onFail is called,
            // and the caller gets no callback.
            if (bean != null)
                mListener.onSuccess(bean);
        }
    }


    @Override
    public void onFailure(String content, int id, int errorCode) {
        if (mListener != null)
            mListener.onFail(content, id);
    }
}
