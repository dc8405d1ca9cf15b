/*
 * Loads the log hall member list. Each request overload sets mLimit and then shares post, which
 * adds one filter field and the page. onResponse reads the results object, parses data into
 * OALogIndexBean, and reports count, the list and a hasMore flag worked out from mLimit.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 日志大厅：可查看其日志的成员（日/周/月新日志数），results 为 {count: 新消息数, data: [...]}
 */
public class OAIndexPeopleListBiz extends HttpBiz {

    private OnCallbackListener mListener;
    /**
     * This is the page size of the last request, which onResponse compares against to decide
     * hasMore. If calls overlap, the last call made before a response arrives wins.
     */
    private int mLimit;

    public OAIndexPeopleListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String limit, String page) {
        // Integer.valueOf throws a NumberFormatException for a null or non-numeric limit, before
        // anything is sent.
        mLimit = Integer.valueOf(limit);
        post("limit", limit, page);
    }

    /** 有查看权限时按保密等级取成员 */
    public void request(String page, int confidentialLevel) {
        // With Integer.MAX_VALUE, hasMore is in practice always false, since a list would need
        // that many items.
        mLimit = Integer.MAX_VALUE;
        post("confidential_level", confidentialLevel, page);
    }

    private void post(String name, Object value, String page) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put(name, value);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            List<OALogIndexBean> list = parseList(obj.optString("data", "[]"), new TypeToken<List<OALogIndexBean>>() {
            }.getType());
            // For example, limit "20" with 20 items gives hasMore true, and 15 items gives false.
            // count goes into the parameter named newLoginTime, as "" if it is absent. A result
            // that is not a JSON object ends in onFailure with -1.
            mListener.onSuccess(obj.optString("count"), list, list != null && list.size() >= mLimit);
        } catch (JSONException e) {
            mListener.onFailure(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String newLoginTime, List<OALogIndexBean> list, boolean hasMore);

        void onFailure(String info, int code);
    }
}
