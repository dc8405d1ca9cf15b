/*
 * Fetches one approval form definition by id under request code 1138 and hands the parsed
 * OAApproveFormDetailBean to the listener. request adds the stored token and company id when
 * present. onResponse maps the whole reply through HttpBiz.parse, and onFailure passes the error
 * text and request id on.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAApproveFormDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveFormDetailBiz extends HttpBiz {

    private OnCallBackListener listener;


    public OAApproveFormDetailBiz(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * An empty id is left out of params rather than sent as an empty value.
     */
    public void request(String id){
        JSONObject params=new JSONObject();
        try {
        DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();

            if(!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                params.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                params.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            doOAPost("1138",params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (listener!=null){
           // parse maps the full response string onto OAApproveFormDetailBean, and the result is
           // forwarded as returned.
           OAApproveFormDetailBean dataBean= parse(response,OAApproveFormDetailBean.class);
           listener.onSuccess(dataBean);
        }

    }

    @Override
    public void onFailure(String errorInfo, int id, int errorId) {
        if (listener!=null){
            listener.onFailure(errorInfo,id);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(OAApproveFormDetailBean data);


        void onFailure(String errorInfo, int id);
    }
}
