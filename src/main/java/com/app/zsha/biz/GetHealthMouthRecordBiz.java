/*
 * Builds a year-and-month query for the current user's health records, posts it, and turns the
 * reply into a list of GetHealthMouthRecordBean for the callback given at construction. request
 * starts from the parameter object supplied by DataManager, adds year and month, and calls
 * doOInPost. The HttpBiz base then calls onResponse or onFailure. Both ignore requestCode and
 * simply forward to mCallBack.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.GetHealthMouthRecordBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 本人某年某月的健康申报记录
 */
public class GetHealthMouthRecordBiz extends HttpBiz {

    private OnCallBack mCallBack;

    public GetHealthMouthRecordBiz(OnCallBack callBack) {
        mCallBack = callBack;
    }

    public void request(String year, String month) {
        // Year and month are added on top of whatever key and company fields DataManager supplies,
        // rather than to an empty JSONObject.
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("year", year);
            params.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HEALTH_MOUTHRE_CORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no callback the body is never parsed, so nothing runs for the reply.
        if (mCallBack != null) {
            List<GetHealthMouthRecordBean> list = parseList(result, new TypeToken<List<GetHealthMouthRecordBean>>() {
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
        void onSuccess(List<GetHealthMouthRecordBean> list);

        void onFail(String error, int code);
    }
}
