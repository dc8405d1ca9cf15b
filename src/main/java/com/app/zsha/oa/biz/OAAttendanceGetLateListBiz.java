/*
 * Requests a page of late-arrival records from Api/AttendanceNew/getLateList and passes the parsed
 * TotalLateBean to a Callback. Each of the three getLateList overloads builds a JSON body and then
 * posts it. The body starts with the stored token (under key) and the company id, each added only
 * when non-empty. It then adds the month, an optional day, the type and the paging fields.
 * Responses to every overload return through the same onResponse/onFailure pair, so one instance
 * cannot tell which overload a result belongs to.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.TotalLateBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetLateListBiz extends HttpBiz {

    /**
     * May be null; both hooks then drop the result without reporting it.
     */
    private Callback mCallback;

    public interface Callback {
        void onSuccess(TotalLateBean data);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetLateListBiz(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * member_id goes in as a String, and JSONObject.put drops a null value, so the key is then
     * absent. The value sent under pagenum is page.
     */
    public void getLateList(int mouth, int day, int type, int page,int pagenum, String member_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            params.put("mouth", mouth);
            // A day of 0 leaves the day key out entirely rather than sending 0.
            if (day != 0) {
                params.put("day", day);
            }
            params.put("type",type);
            params.put("pagenum",page);
            params.put("member_id",member_id);
            // The page size is fixed at 50 in every overload.
            params.put("pagesize",50);
            doOInPost("Api/AttendanceNew/getLateList", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Builds the same body as the overload above, minus member_id.
     */
    public void getLateList(int mouth, int day, int type, int page,int pagenum) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            params.put("mouth", mouth);
            if (day != 0) {
                params.put("day", day);
            }
            params.put("type",type);
            params.put("pagenum",page);
            params.put("pagesize",50);
            doOInPost("Api/AttendanceNew/getLateList", params);
        } catch (JSONException e) {

        }
    }

    // member_id 仅在大于 0 时传递
    public void getLateList(int mouth, int day, int type, int page,int pagenum, int is_normal, int member_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            params.put("mouth", mouth);
            if (day != 0) {
                params.put("day", day);
            }
            params.put("type",type);
            // is_normal is always sent, unlike member_id. For example, a member_id of 0 or -1
            // leaves that key out.
            params.put("is_normal",is_normal);
            if(member_id >0){
                params.put("member_id",member_id);
            }
            params.put("pagenum",page);
            params.put("pagesize",50);
            doOInPost("Api/AttendanceNew/getLateList", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestId) {
        if (mCallback != null) {
            // The bean goes to onSuccess exactly as parse returned it, with no null check here.
            TotalLateBean bean = parse(response, TotalLateBean.class);
            mCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestId) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
