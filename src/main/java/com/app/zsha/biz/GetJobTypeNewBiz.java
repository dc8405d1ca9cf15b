/*
 * Fetches the list of HR recruitment position types for the logged-in user. request posts a body
 * holding only the current token key. onResponse parses the reply into HRRecruitmentTypeBean items
 * for the listener. onFailure passes the message and error code through unchanged, and neither
 * handler looks at requestCode.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobTypeNewBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobTypeNewBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The token is read from DaoSharedPreferences at the moment of the call, so a request
            // made after the token changes uses the new one.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HR_JOB_POSITION_TYPE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Without a listener the reply is discarded unparsed.
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<HRRecruitmentTypeBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<HRRecruitmentTypeBean> list);

        void onFail(String error, int errno);
    }
}
