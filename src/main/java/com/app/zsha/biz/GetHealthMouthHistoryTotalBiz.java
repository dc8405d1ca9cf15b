/*
 * Requests one page of health-report history totals: the body starts as the object from
 * DataManager.INSTANCE.getKeyAndCompanyId(null), page and limit are added, and the reply is parsed
 * into HealthMouthHistoryTotalBean objects for the callback, or failures are forwarded.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.HealthMouthHistoryTotalBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公司健康申报的历史汇总，按天分页
 */
public class GetHealthMouthHistoryTotalBiz extends HttpBiz {

    private OnCallBack mCallBack;

    public GetHealthMouthHistoryTotalBiz(OnCallBack callBack) {
        mCallBack = callBack;
    }

    public void request(int page, int limit) {
        // Unlike the other requests here, the token is not put directly; the object returned by
        // DataManager is reused as the body, so page and limit are added on top of whatever it
        // already holds.
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("page", page);
            // The size key is limit, not pagesize as in the other paged requests of this package.
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HEALTH_HISTORY_TOTAL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallBack != null) {
            List<HealthMouthHistoryTotalBean> list = parseList(result, new TypeToken<List<HealthMouthHistoryTotalBean>>() {
            }.getType());
            mCallBack.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallBack != null) {
            mCallBack.onFail(message, errorCode);
        }
    }

    public interface OnCallBack {
        void onSuccess(List<HealthMouthHistoryTotalBean> list);

        void onFail(String error, int code);
    }
}
