/*
 * Posts the user's token, a page number and a fixed page size to the followed-camera list
 * endpoint, then passes the parsed beans to the callback. Results arrive through HttpBiz's
 * onResponse and onFailure overrides, and a null callback drops both.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineCameraAttentionBean;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的视野，按页取
 */
public class GetAttentionListBiz extends HttpBiz {

    private Callback mListener;

    public GetAttentionListBiz(Callback listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            // The page size is fixed here at 20, so callers only choose the page.
            params.put("pagesize", 20);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were put.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CAMERA_ATTENTION_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, MineCameraAttentionBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<MineCameraAttentionBean> list);

        void onFailure(String msg, int code);
    }
}
