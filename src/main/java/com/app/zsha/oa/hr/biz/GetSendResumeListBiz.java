/*
 * Loads a page of resumes sent to a company and returns them as an OAHRResumeListBean, which
 * carries red_count beside the data list. request posts the stored token, if any, with the company
 * id, type, permission and paging. The callbacks hide the loading indicator, then notify the
 * listener if one is set.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.OAHRResumeListBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSendResumeListBiz extends HttpBiz {

    private OnListener mListener;

    public GetSendResumeListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * All five values go into the body under their own names, and page and pagesize pass through
     * without bounds checks.
     */
    public void request(String company_id, int type, int permission, int page, int pagesize) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("company_id", company_id);
            data.put("type", type);
            data.put("permission", permission);
            data.put("page", page);
            data.put("pagesize", pagesize);
            doOInPost(HttpConstants.GET_RESUME_TO_COMPANY_LIST, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            // The full response is parsed as one object, so red_count and the rows arrive together
            // in a single callback.
            mListener.onSuccess(parse(response, OAHRResumeListBean.class));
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
        void onSuccess(OAHRResumeListBean bean);
        void onFail(String tag, int errorCode);
    }
}
