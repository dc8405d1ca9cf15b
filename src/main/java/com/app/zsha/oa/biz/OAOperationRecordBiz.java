/*
 * Loads a page of the company's operation records, optionally limited to one module, and parses
 * the reply as a list of OAOperationRecordBean. Both public overloads funnel into send, which
 * builds the body and posts it.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公司操作记录（动态）；model 为模块，不传时为全部
 */
public class OAOperationRecordBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(List<OAOperationRecordBean> list);

        void onFailure(String msg, int code);
    }

    public OAOperationRecordBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Takes pageSize first and page second, the reverse of the int overload and of send; no model
     * is passed, so the key is left out.
     */
    public void request(String pageSize, String page) {
        send(page, pageSize, null);
    }

    /**
     * All three ints are converted to strings, e.g. request(2, 20, 5) sends pagenum "2", pagesize
     * "20" and model "5".
     */
    public void request(int page, int pageSize, int model) {
        send(String.valueOf(page), String.valueOf(pageSize), String.valueOf(model));
    }

    private void send(String page, String pageSize, String model) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // The page number travels under the key pagenum, not page.
            json.put("pagenum", page);
            json.put("pagesize", pageSize);
            // Only the string overload passes null here, which is the case where no module filter
            // is sent.
            if (model != null) {
                json.put("model", model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MASTER_OPERATION_RECORD, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OAOperationRecordBean> list = parseList(result, new TypeToken<List<OAOperationRecordBean>>() {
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
}
