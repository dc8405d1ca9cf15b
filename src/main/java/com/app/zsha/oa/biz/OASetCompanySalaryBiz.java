/*
 * Reads and saves the company's salary rules against one endpoint through doOInPost. getData sends
 * the base object plus the city. Each request overload sends is_set = 1 with the type; the
 * thirteen-argument overload delegates to the fifteen-argument one, which builds the full rule
 * body. onResponse forwards the raw result string, so parsing it is left to the caller.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.Salary;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公司薪资规则（SET_COMPANY_SALARY）：getData 取规则（可按城市），request 按 type 保存一项：
 * 1 迟到、2 早退（扣款档位列表），3 旷工，4 社保（城市、本地/外地成员与比例），5 发薪日；三参数的 request 保存审批流程。
 * 成功回调原样返回 data 的 JSON。
 */
public class OASetCompanySalaryBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(String result);

        void onFailure(String msg, int code);
    }

    public OASetCompanySalaryBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void getData(String city) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // With org.json a null value removes the mapping, so a null city leaves the key out.
            json.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_COMPANY_SALARY, json);
    }

    public void request(int type, String originatorMember, String checkerIds) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("type", type);
            // is_set = 1 is what separates a save from getData, which never sets it.
            json.put("is_set", 1);
            json.put("originator_member", originatorMember);
            json.put("checker_ids", checkerIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_COMPANY_SALARY, json);
    }

    public void request(int type, String late, String lateNum, String leaveEarly, String lateMinute,
                        List<Salary> ruleList, String absenteeismNum, String city, String thisCityMembers,
                        String notCityMembers, String thisCityInsurance, String notCityInsurance, String grantTime) {
        // Both company insurance ratios are passed as null, so under org.json those two keys are
        // left out of the body.
        request(type, late, lateNum, leaveEarly, lateMinute, ruleList, absenteeismNum, city, thisCityMembers,
                notCityMembers, thisCityInsurance, notCityInsurance, null, null, grantTime);
    }

    public void request(int type, String late, String lateNum, String leaveEarly, String lateMinute,
                        List<Salary> ruleList, String absenteeismNum, String city, String thisCityMembers,
                        String notCityMembers, String thisCityInsurance, String notCityInsurance,
                        String companyThisCityInsurance, String companyNotCityInsurance, String grantTime) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // All fields are put whatever the type is; only null arguments drop their keys.
            json.put("type", type);
            json.put("is_set", 1);
            json.put("late", late);
            json.put("late_num", lateNum);
            json.put("leave_early", leaveEarly);
            json.put("late_minute", lateMinute);
            // A rule list overwrites the plain value put above. With type 1 it replaces late, and
            // with any other type it replaces leave_early. For example, type 2 with two tiers
            // sends leave_early as the Gson JSON text of those two Salary objects, while late
            // keeps its string.
            if (ruleList != null) json.put(type == 1 ? "late" : "leave_early", new Gson().toJson(ruleList));
            json.put("absenteeism_num", absenteeismNum);
            json.put("city", city);
            json.put("this_city_members", thisCityMembers);
            json.put("not_city_members", notCityMembers);
            json.put("this_city_insurance", thisCityInsurance);
            json.put("not_city_insurance", notCityInsurance);
            json.put("company_this_city_insurance", companyThisCityInsurance);
            json.put("company_not_city_insurance", companyNotCityInsurance);
            json.put("grant_time", grantTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_COMPANY_SALARY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A null result is forwarded as an empty string, so the listener never receives null.
            mListener.onSuccess(result == null ? "" : result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
