/*
 * Fetches the achievements task list for one member of the stored company and hands the parsed
 * MemberDepartmentTaskListNewBean to the listener. A request builds a JSON body from the stored
 * token and company id and posts it through HttpBiz. The result comes back later through
 * onResponse or onFailure.
 */
package com.app.zsha.oa.workorder.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.workorder.bean.MemberDepartmentTaskListNewBean;
import com.app.zsha.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDepartmentTaskListNewBiz extends HttpBiz{

    public interface OnCallBackListener {

        void onSuccess(MemberDepartmentTaskListNewBean bean);

        void onFail(String message, int code);
    }

    private OnCallBackListener mListener;

    public MemberDepartmentTaskListNewBiz(OnCallBackListener mListener) {

        this.mListener = mListener;
    }

    /**
     * Looks up the logged-in user's member id and passes it to the overload, which would fall back
     * to the same user anyway.
     */
    public void request() {

        DaoSharedPreferences instance = DaoSharedPreferences.getInstance();

        String member_id = instance.getUserInfo().member_id;

        request(member_id);
    }

    public void request(String member_id) {
        JSONObject jsonObject = new JSONObject();

        try {

            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();

            jsonObject.put("key", instance.getCurrentTokenInfo());

            jsonObject.put("company_id", instance.getCompanyId());

            // A null or empty id falls back to the current user, so request("") sends the same
            // member_id as request().
            if (member_id == null || StringUtils.isEmpty(member_id))
                jsonObject.put("member_id", instance.getUserInfo().member_id);
            else
                jsonObject.put("member_id", member_id);


            jsonObject.put("new_version", "1");

            doOInPost("Api/Achievements/getMember_DepartmentTaskList", jsonObject);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int id) {
        if (mListener != null) {

            MemberDepartmentTaskListNewBean bean = parse(content, MemberDepartmentTaskListNewBean.class);
            // onSuccess receives whatever parse returns, with no null check here, so a listener
            // may get a null bean.
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String content, int id, int errorCode) {
        if (mListener != null) {
            // The request id goes in the listener's code slot, and errorCode is not passed on.
            mListener.onFail(content, id);
        }
    }
}
