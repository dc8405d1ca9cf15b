/*
 * Fetches leave records from the getLateList endpoint and reshapes them into a flat list of
 * SignLeaveItemBean rows. The getLateList overloads build and post the request the same way as the
 * late-list biz. The response is parsed as SignLeaveBean and passed through dealWidth. dealWidth
 * walks each member in lateList and each approval inside it, producing one row per approval. The
 * type field, set through the chainable setType before the response arrives, decides how dealWidth
 * fills the summary: with 1 it copies leaveNum onto the bean, otherwise it puts a per-member title
 * on each member's first row.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.approve.model.SignLeaveBean;
import com.app.zsha.oa.approve.model.SignLeaveItemBean;
import com.app.zsha.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetLateListLeaveBiz extends HttpBiz {

    private CallbackLeave mCallbackLeave;

    /**
     * Read only by dealWidth. The type argument of getLateList shadows it and is the value sent to
     * the server, so the two are set independently.
     */
    private int type = 0;

    public interface CallbackLeave {
        void onSuccess(SignLeaveBean bean);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetLateListLeaveBiz(CallbackLeave callbackLeave) {
        this.mCallbackLeave = callbackLeave;
    }

    /**
     * Returns this so it can be chained after the constructor, e.g. new
     * OAAttendanceGetLateListLeaveBiz(cb).setType(1).getLateList(...).
     */
    public OAAttendanceGetLateListLeaveBiz setType(int type) {
        this.type = type;
        return this;
    }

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
            if (day != 0) {
                params.put("day", day);
            }
            params.put("type",type);
            params.put("pagenum",page);
            params.put("member_id",member_id);
            params.put("pagesize",50);
            doOInPost("Api/AttendanceNew/getLateList", params);
        } catch (JSONException e) {

        }
    }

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

    // member_id 非必填，仅在大于 0 时传递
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
        if (mCallbackLeave != null) {
            // Any exception from parse or dealWidth lands here, such as a non-numeric leaveNum or
            // time, or bad JSON in data. When it does, the failure callback is called.
            SignLeaveBean json;
            try {
                SignLeaveBean bean = parse(response, SignLeaveBean.class);
                json = dealWidth(bean);
            } catch (Exception e) {
                e.printStackTrace();
                mCallbackLeave.onFailure(e.getMessage(), -1);
                return;
            }
            // Reached only when both parse and dealWidth returned normally. json can still be
            // null, because dealWidth passes a null bean through as null.
            mCallbackLeave.onSuccess(json);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestId) {
        if (mCallbackLeave != null) {
            mCallbackLeave.onFailure(message, errorCode);
        }
    }

    /**
     * Rebuilds json.datalist from scratch on each call, replacing what it held. A bean with no
     * lateList gets an empty list, not null.
     */
    public SignLeaveBean dealWidth(SignLeaveBean json) throws JSONException {
        if (json != null) {
            List<SignLeaveBean.LateListBean> datalist = json.lateList;
            List<SignLeaveItemBean> items = new ArrayList();
            if (datalist != null && datalist.size() > 0) {
                for (int i = 0; i < datalist.size(); i++) {
                    SignLeaveBean.LateListBean datalistBean = datalist.get(i);
                    if (type == 1) {
                        // Overwritten for each member, so the last member wins. leaveNum values
                        // "2" then "5" leave json.leaveNum at 5, and an empty string gives 0.
                        json.leaveNum = datalistBean.leaveNum.length() > 0 ? Integer.parseInt(datalistBean.leaveNum) : 0;
                    }
                    List<SignLeaveBean.LateListBean.ApproveListBean> datas = datalistBean.approveList;
                    // A member without approvals adds no row, so that member's summary title never
                    // appears.
                    if (datas != null && datas.size() > 0) {
                        for (int j = 0; j < datas.size(); j++) {
                            SignLeaveBean.LateListBean.ApproveListBean _data = datas.get(j);
                            SignLeaveItemBean _item = new SignLeaveItemBean();
                            if (type != 1) {
                                // The title marks the first row of each member's group. With name
                                // N, leaveNum "2" and totalNum 3 it reads N 本月请假：2次 | 共3.
                                if (j == 0) {
                                    _item.setLeave_title(datalistBean.name + " 本月请假：" + datalistBean.leaveNum + "次 | 共" + datalistBean.totalNum);
                                }
                            }
                            _item.setLeave_avatar(datalistBean.avatar);
                            _item.setLeave_dep_name(datalistBean.departMentname);
                            _item.setId(_data.id);
                            _item.setLeave_name(_data.searchTitle);
                            _item.setStatus(_data.status);
                            // time is treated as a numeric timestamp string and formatted by
                            // OATimeUtils.getTime3 with the yyyy-MM-dd HH:mm:ss pattern.
                            _item.setLeave_create_time(OATimeUtils.getTime3(Long.parseLong(_data.time), "yyyy-MM-dd HH:mm:ss"));
                            String data = _data.data;
                            // data holds a JSON array of form fields, each with a title, a value
                            // and, for durations, a unit. A null or empty string leaves the start,
                            // end and duration fields unset.
                            if (data != null && data.length() > 0) {
                                JSONArray arr = new JSONArray(data);
                                for (int a = 0; a < arr.length(); a++) {
                                    JSONObject json1 = arr.getJSONObject(a);
                                    if (json1 != null) {
                                        String title;
                                        if (!json1.isNull("title")) {
                                            title = json1.getString("title");
                                        } else {
                                            title = "";
                                        }
                                        // Fields titled 开始时间 (start time) and 结束时间 (end time) fill
                                        // the start and end. A null value leaves them unset, and
                                        // if several fields match, the last one wins.
                                        if ("开始时间".equals(title) && !json1.isNull("value")) {
                                            _item.setLeave_start_time(json1.getString("value"));
                                        }
                                        if ("结束时间".equals(title) && !json1.isNull("value")) {
                                            _item.setLeave_end_time(json1.getString("value"));
                                        }
                                        // A field counts as the leave duration when its type is 2
                                        // or its title is 请假天数 or 请假小时. A value of "3" with unit
                                        // "天" gives "3天". A missing value or unit throws
                                        // JSONException, which sends the whole response to
                                        // onFailure.
                                        if (json1.optInt("type") == 2 || "请假天数".equals(title) || "请假小时".equals(title)) {
                                            _item.setLeave_time(json1.getString("value") + json1.getString("unit"));
                                        }
                                    }
                                }
                            }
                            // Each approval adds exactly one row, whether or not its data matched
                            // any field.
                            items.add(_item);
                        }
                    }
                }
            }
            json.datalist = items;
            return json;
        }
        return null;
    }
}
