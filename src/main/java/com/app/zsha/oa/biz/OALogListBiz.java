/*
 * Queries logs filtered by date, member ids and type, with paging, and returns a list of
 * OALogListBean. request adds date, member_ids, type, limit and page to the parameters from
 * DataManager.INSTANCE.getKeyAndCompanyId(null) and posts to HttpConstants.OA_LOG_LIST.
 * OALogDetailRequestBiz uses that same endpoint with member_id instead. onResponse parses the
 * reply as a typed list.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OALogListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 日志列表：按日期、成员与类型
 */
public class OALogListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String date, String memberIds, String type, String limit, String page) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // A null date, type or memberIds drops that key, since JSONObject.put removes a key
            // given null.
            params.put("date", date);
            // memberIds goes out as a single string value, not as a JSON array.
            params.put("member_ids", memberIds);
            params.put("type", type);
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<OALogListBean>>() {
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
        void onSuccess(List<OALogListBean> list);

        void onFailure(String msg, int code);
    }
}
