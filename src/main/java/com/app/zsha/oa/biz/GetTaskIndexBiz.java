/*
 * Loads the task hall for one task type and page from the stored token and company id. It delivers
 * a single GetTaskIndexBean that holds both claimable and claimed tasks with their counts.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.GetTaskIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务大厅：可领取与已领取的任务及其数量，按类型 type 分页
 */
public class GetTaskIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetTaskIndexBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The page size goes out under the key "limit", not "pagesize" as in the warehouse requests.
     * For example, request(1, 1, 10) sends type 1, page 1 and limit 10.
     */
    public void request(int type, int page, int limit) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("type", type);
            params.put("page", page);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_TASK_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            GetTaskIndexBean bean = parse(result, GetTaskIndexBean.class);
            // A null parse result is replaced by a freshly constructed bean, so onSuccess never
            // receives null. Its fields may still be unset.
            mListener.onSuccess(bean == null ? new GetTaskIndexBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(GetTaskIndexBean bean);

        void onFail(String msg, int errorCode);
    }
}
