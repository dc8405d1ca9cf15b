/*
 * Loads one page of per-member history statistics, 20 rows per page, and passes the parsed list to
 * the listener. The caller supplies the page number. The token and company id are read from
 * DaoSharedPreferences on every call.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskHistoryBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 历史任务统计：按成员，分页
 */
public class OATaskHistoryListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskHistoryListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            params.put("limit", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_HISTORY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so parseList can
            // build OATaskHistoryBean items. The list is handed on exactly as parseList returns
            // it, without the empty-list substitution used by the other list requests here.
            List<OATaskHistoryBean> list = parseList(result, new TypeToken<List<OATaskHistoryBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskHistoryBean> list);

        void onFailure(String msg, int errorCode);
    }
}
