/*
 * Fetches one member's resume and returns it as a ResumeDetailBean. request posts the stored
 * token, if any, with the member id. onResponse hides the loading indicator and passes the whole
 * response to the inherited parse, and onFailure reports the method and HTTP code.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMineResumeBiz extends HttpBiz {

    private OnListener mListener;

    public GetMineResumeBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String member_id) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("member_id", member_id);
            doOInPost(HttpConstants.GET_MINE_RESUME_DETAIL, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            // Unlike GetJobListBiz, the whole response string goes to parse, with no data field
            // picked out here.
            mListener.onSuccess(parse(response, ResumeDetailBean.class));
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            // errorCode is not passed on; the listener gets the method as its tag and the HTTP
            // code.
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener {
        void onSuccess(ResumeDetailBean bean);
        void onFail(String tag, int errorCode);
    }
}
