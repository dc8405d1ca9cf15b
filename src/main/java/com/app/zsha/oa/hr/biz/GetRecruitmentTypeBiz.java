/*
 * Loads the recruitment type options for one kind and returns them to an OnListener, tagged with
 * the requested kind. Unlike the other requests here, it neither shows nor hides a loading
 * indicator.
 */
package com.app.zsha.oa.hr.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.HRRecruitmentTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecruitmentTypeBiz extends HttpBiz {

    /**
     * Holds the type from the latest request call; onResponse echoes this stored value rather than
     * one read from the response.
     */
    private int mType;

    private OnListener mListener;

    public GetRecruitmentTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int type) {
        JSONObject params = new JSONObject();
        try {
            // The key is put even when no token is stored; org.json removes a key whose value is
            // null.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            mType = type;
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post sits outside the try, so it is sent even if building the parameters threw.
        doOInPost(HttpConstants.GET_HR_JOB_RECRUITMENT_TYPE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(mType, parseList(result, new TypeToken<List<HRRecruitmentTypeBean>>() {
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
        void onSuccess(int type, List<HRRecruitmentTypeBean> list);

        void onFail(String error, int errno);
    }
}
