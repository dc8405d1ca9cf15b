/*
 * Fetches one page of companies that have office camera views. It posts the token, the page number
 * and a page size fixed at 20, and hands the reply, parsed as a MineCameraOfficeBean list, to the
 * Callback. Failures pass the message and code through.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineCameraOfficeBean;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有办公视野的公司，按页取
 */
public class GetOfficeCameraListBiz extends HttpBiz {

    private Callback mListener;

    public GetOfficeCameraListBiz(Callback listener) {
        mListener = listener;
    }

    /**
     * page is sent as given with no range check. Only the page number varies between calls,
     * because pagesize is always 20, so page N asks for the N-th block of 20 in the server's
     * numbering.
     */
    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CAMERA_WORK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The listener is checked on each call, so a null listener silently discards replies.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, MineCameraOfficeBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<MineCameraOfficeBean> list);

        void onFailure(String msg, int code);
    }
}
