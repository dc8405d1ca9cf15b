/*
 * Queries daily sign-in records for members over a time range. request builds the body from the
 * stored token and company id plus the range and member ids, adds the department and filter only
 * when they are given, and posts it with doOAPost. onResponse parses the data as a list of
 * OASignQueryBean for the listener.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OASignQueryBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 考勤列表：成员在一段时间内每天的签到；type 为筛选条件的序号，为空时不筛选
 */
public class OASignQueryBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OASignQueryBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String startTime, String endTime, String memberIds, String departmentId, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("start_time", startTime);
            params.put("end_time", endTime);
            // member_ids is always put, while department_id and type below are skipped when null
            // or empty. For example, departmentId "" with type "2" sends type but no
            // department_id.
            params.put("member_ids", memberIds);
            if (!TextUtils.isEmpty(departmentId)) {
                params.put("department_id", departmentId);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_SIGN_IN_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OASignQueryBean> list = parseList(result, new TypeToken<List<OASignQueryBean>>() {
            }.getType());
            // The list is forwarded as parseList returns it, with no substitute list.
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
        void onSuccess(List<OASignQueryBean> datas);

        void onFailure(String message, int errorCode);
    }
}
