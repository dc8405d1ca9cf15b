/*
 * Requests one page of a company's posted jobs and reports them, with the is_company_user flag, to
 * an OnListener. request posts the token, company id and paging. onResponse pulls out the data
 * field itself before parsing, and onFailure forwards the method and HTTP code. Both callbacks
 * hide the loading indicator first, even when no listener is set.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.HRJobListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJobListBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String company_id, int page, int pagesize) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The key is added only when a token is stored; otherwise the post carries just the
            // company id and paging.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("company_id", company_id);
            data.put("page", page);
            data.put("pagesize", pagesize);
            doOInPost(HttpConstants.GET_HR_JOB_LIST, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            try {
                JSONObject obj = new JSONObject(response);
                // optString yields an empty string when data is missing, and optInt yields 0 when
                // is_company_user is missing. Only a response that is not a JSON object reaches
                // the catch.
                mListener.onSuccess(parseList(obj.optString("data"), new TypeToken<List<HRJobListBean>>() {}.getType()), obj.optInt("is_company_user"));
            } catch (JSONException e) {
                // A JSON parsing error reaches onFail with -1 as its code.
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<HRJobListBean> list, int iscompanyuser);
        void onFail(String tag, int errorCode);
    }
}
