/*
 * Builds and posts requests for attendance sign records, then turns the reply into an
 * OAAttendanceRecordBean for the Callback given at construction. The four request methods share
 * one pattern. Each reads the session token and company id from DaoSharedPreferences, adds its
 * query fields and hands the JSON to the inherited doOInPost. Two methods target the getSignRecord
 * path and two target getRestSignRecord, and the member variants add member_id. Every request on
 * one instance reports through the same onResponse and onFailure overrides to that one callback.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAttendanceRecordBean;
import com.app.zsha.oa.bean.OAAttendanceShiftItemBean;
import com.app.zsha.oa.bean.OAAttendenceGropBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignRecordBiz extends HttpBiz {

    /**
     * Receives every result of this instance; when it is null, replies are neither parsed nor
     * forwarded.
     */
    private Callback mCallback;

    /**
     * Group and shift beans held for callers through the getters and setters; none of the request
     * methods puts them into the body.
     */
    private OAAttendenceGropBean gropBean;
    private OAAttendanceShiftItemBean shiftItemBean;

    public OAAttendanceShiftItemBean getShiftItemBean() {
        return shiftItemBean;
    }

    public void setShiftItemBean(OAAttendanceShiftItemBean shiftItemBean) {
        this.shiftItemBean = shiftItemBean;
    }

    public OAAttendenceGropBean getGropBean() {
        return gropBean;
    }

    public void setGropBean(OAAttendenceGropBean gropBean) {
        this.gropBean = gropBean;
    }

    public OAAttendanceGetSignRecordBiz(Callback callback) {
        this.mCallback = callback;
    }


    /**
     * Asks getSignRecord for sign records; the date parts are ints, so they go into the JSON as
     * numbers.
     */
    public void getSignRecord(String setType, String isToday, int year, int mouth, int sday) {
        String signRecordUrl = "Api/AttendanceNew/getSignRecord";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // TextUtils.isEmpty is true for null or zero length, so with no stored token or
            // company id the field is left out rather than sent blank.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            json.put("set_type", setType);
            json.put("is_today", isToday);

            // isToday must not be null, or equals throws. Only "2" adds year, mouth and day. For
            // example, isToday "1" sends set_type and is_today alone, while "2" with sday 9 also
            // sends day 9; the date arguments are ignored for any other value.
            if(isToday.equals("2")){
                json.put("year",year);
                json.put("mouth", mouth);
                json.put("day", sday);
            }

            doOInPost(signRecordUrl, json);
        } catch (JSONException e) {

        }
    }

    /**
     * Rest-record variant with the same body as getSignRecord, but it posts to getRestSignRecord
     * and takes the date parts as strings, so they are sent as JSON strings rather than numbers.
     */
    public void getManeuverSignRecord(String setType, String isToday, String year, String mouth, String sday) {
        String signRecordUrl = "Api/AttendanceNew/getRestSignRecord";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            json.put("set_type", setType);
            json.put("is_today", isToday);
            if(isToday.equals("2")){
                json.put("year",year);
                json.put("mouth", mouth);
                json.put("day", sday);
            }

            doOInPost(signRecordUrl, json);
        } catch (JSONException e) {

        }
    }

    /**
     * Rest-record query with int date parts, unlike the string overload, plus a member id.
     */
    public void getManeuverSignRecord(String setType, String isToday, int year, int mouth, int sday, int memberId) {
        String signRecordUrl = "Api/AttendanceNew/getRestSignRecord";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            json.put("set_type", setType);
            json.put("is_today", isToday);
            if(isToday.equals("2")){
                json.put("year",year);
                json.put("mouth", mouth);
                json.put("day", sday);
            }
            // member_id is added on every call, including 0, without the emptiness check the token
            // and company id get.
            json.put("member_id", memberId);

            doOInPost(signRecordUrl, json);
        } catch (JSONException e) {

        }
    }

    /**
     * Same body as the first getSignRecord, but it always appends member_id after the optional
     * date fields.
     */
    public void getSignRecord(String setType, String isToday, int year, int mouth, int sday, int memberId) {
        String signRecordUrl = "Api/AttendanceNew/getSignRecord";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            json.put("set_type", setType);
            json.put("is_today", isToday);
            if(isToday.equals("2")){
                json.put("year",year);
                json.put("mouth", mouth);
                json.put("day", sday);
            }
            json.put("member_id", memberId);

            doOInPost(signRecordUrl, json);
        } catch (JSONException e) {

        }
    }

    /**
     * Parses the whole reply into OAAttendanceRecordBean through the inherited parse and passes
     * the result on unchanged.
     */
    @Override
    public void onResponse(String info, int page) {
        if (mCallback != null) {
            OAAttendanceRecordBean resultBean = parse(info, OAAttendanceRecordBean.class);
            mCallback.onSuccess(resultBean);
        }
    }

    /**
     * status becomes the callback's second argument; errCode is not forwarded.
     */
    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        if (mCallback != null) {
            mCallback.onFailure(errMsg, status);
        }
    }


    /**
     * Result contract shared by all four request methods; the errorcode parameter receives the
     * status value.
     */
    public interface Callback {
        void onSuccess(OAAttendanceRecordBean bean);

        void onFailure(String msg, int errorcode);
    }
}
