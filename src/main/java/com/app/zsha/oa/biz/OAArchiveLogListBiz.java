/*
 * Pages through archive log entries of the kind chosen by type, optionally narrowed by id. The
 * response is parsed into a list of OAArchiveLogListBean and handed to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAArchiveLogListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 档案动态（type 1）或记录（type 2），id 为空时取全部档案
 */
public class OAArchiveLogListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveLogListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * page and type are ints and are always sent. A null id makes JSONObject.put drop the "id"
     * key, while an empty string is sent as "". So the two ways of passing no id produce different
     * requests.
     */
    public void request(int page, int type, String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("page", page);
            params.put("type", type);
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_ARCHIVE_LOG_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // requestCode is ignored, so each response of this instance is parsed as a
        // List<OAArchiveLogListBean>.
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<OAArchiveLogListBean>>() {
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
        void onSuccess(List<OAArchiveLogListBean> list);

        void onFailure(String msg, int code);
    }
}
