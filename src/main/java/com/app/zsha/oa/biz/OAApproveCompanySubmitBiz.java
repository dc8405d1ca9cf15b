/*
 * Submits an approval. Two request overloads build the same core params: token, company id, flow
 * type and set type, approve and recycle ids, the form data array, checker ids, level and record
 * visibility. The longer overload also adds payment and salary fields and can switch endpoint.
 * Both end in a post, after which onResponse or onFailure tells the single listener the outcome;
 * the response body is never read.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*  3、审批提交  */
public class OAApproveCompanySubmitBiz extends HttpBiz {
    /**
     * Listener from the constructor. When it is null, both callbacks do nothing.
     */
    private OnCallbackListener listener;
    public OAApproveCompanySubmitBiz(OnCallbackListener listener) {this.listener = listener;}

    //付款申请
    public void request(String salary_month, String salary_year, String type,String order_sn,
                        String send_ratio, String recycle_approve_id, String approve_id, JSONArray data_list, String checker_ids,
                        int level, String show_record, int flow_type_id, int flow_set_type){
        // Optional strings are added only when non-empty. flow_type_id, flow_set_type, level and
        // data are always sent, and the ints go in even when they are zero.
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mPreferences.getCurrentTokenInfo())) {
                params.put("key", mPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mPreferences.getCompanyId())) {
                params.put("company_id", mPreferences.getCompanyId());
            }
            params.put("flow_type_id", flow_type_id);
            params.put("flow_set_type", flow_set_type);
            if (!TextUtils.isEmpty(approve_id)) {
                params.put("approve_id", approve_id);
            }
            if (!TextUtils.isEmpty(recycle_approve_id)) {
                params.put("recycle_approve_id", recycle_approve_id);
            }

            // data_list goes in as the JSON array itself under "data", with no emptiness check.
            params.put("data", data_list);

            if (!TextUtils.isEmpty(checker_ids)) {
                params.put("checker_ids", checker_ids);
            }

            params.put("level", level);

            if (!TextUtils.isEmpty(show_record)) {
                params.put("show_record", show_record);
            }
            // The type argument is sent under the key "stype", not "type".
            if (!TextUtils.isEmpty(type)) {
                params.put("stype", type);//付款方式
            }
            if (!TextUtils.isEmpty(order_sn)) {
                params.put("order_sn", order_sn);//订单编号
            }
            if (!TextUtils.isEmpty(send_ratio)) {
                params.put("send_ratio", send_ratio);//发放比例
            }
            if (!TextUtils.isEmpty(salary_year)) {
                params.put("salary_year", salary_year);//申请年份
            }
            if (!TextUtils.isEmpty(salary_month)) {
                params.put("salary_month", salary_month);//申请月份
            }

            // A flow_type_id of 25 goes to the path member/approve/submit through doOInPost. Every
            // other flow type, for example 3, goes to code 1133, the same as the short overload.
            if (flow_type_id==25){
                doOInPost("member/approve/submit", params);//3、审批提交
            }else {//通用审批提交
                doOAPost("1133", params);
            }
        } catch (JSONException e) {
        }

    }


    /**
     * Same params as the first overload minus the payment and salary fields. This overload always
     * posts under code 1133, whatever flow_type_id is.
     */
    public void request( String recycle_approve_id, String approve_id, JSONArray data_list, String checker_ids,
                       int level, String show_record, int flow_type_id, int flow_set_type) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mPreferences.getCurrentTokenInfo())) {
                params.put("key", mPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mPreferences.getCompanyId())) {
                params.put("company_id", mPreferences.getCompanyId());
            }
            params.put("flow_type_id", flow_type_id);
            params.put("flow_set_type", flow_set_type);
            if (!TextUtils.isEmpty(approve_id)) {
                params.put("approve_id", approve_id);
            }
            if (!TextUtils.isEmpty(recycle_approve_id)) {
                params.put("recycle_approve_id", recycle_approve_id);
            }

            params.put("data", data_list);

            if (!TextUtils.isEmpty(checker_ids)) {
                params.put("checker_ids", checker_ids);
            }

            params.put("level", level);

            if (!TextUtils.isEmpty(show_record)) {
                params.put("show_record", show_record);
            }
            doOAPost("1133", params);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int id) {
        // Success carries no data, because the response string is not parsed here.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo, int id, int errorId) {
        if (listener != null) {
            listener.onFailure(errorInfo, id);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String errorInfo, int id);
    }

}
