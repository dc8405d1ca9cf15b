/*
 * Pages through one member's logs of a given type and returns them as a list of
 * OALogDetailListBean. request sends limit, page, type and member_id, all as strings, to
 * HttpConstants.OA_LOG_LIST. onResponse parses the whole reply with parseList and a TypeToken,
 * which keeps the element type that erasure would otherwise lose. OALogListBiz posts to the same
 * endpoint with different keys and a different element type.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 某成员的日志列表：type 1 日报，2 周报，3 月报
 */
public class OALogDetailRequestBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogDetailRequestBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String limit, String page, String type, String memberId) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("limit", limit);
            params.put("page", page);
            params.put("type", type);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass is what carries List<OALogDetailListBean> at
            // runtime; a plain List.class would leave Gson without the element type.
            mListener.onSuccess(parseList(result, new TypeToken<List<OALogDetailListBean>>() {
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
        void onSuccess(List<OALogDetailListBean> list);

        void onFailure(String msg, int code);
    }
}
