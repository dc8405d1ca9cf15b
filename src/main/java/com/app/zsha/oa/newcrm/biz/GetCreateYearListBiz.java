/*
 * Fetches the years that have turnover goals and delivers them as GetCreateYearListInfo items, the
 * type OANewCrmTurnoverYearGoalAdapter displays.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.GetCreateYearListInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 建有营业目标的年份
 */
public class GetCreateYearListBiz extends HttpBiz {

    private OnListener mListener;

    public GetCreateYearListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type is a string here, unlike the int type sent by other requests in this package; it goes
     * into the JSON unchanged.
     */
    public void request(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("type", type);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_CREATEYEAER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Every response is parsed as a list of year entries, whatever the requestCode is.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, GetCreateYearListInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<GetCreateYearListInfo> list);

        void onFail(String error, int errorCode);
    }
}
