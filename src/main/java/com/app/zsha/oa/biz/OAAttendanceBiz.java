/*
 * Builds JSON request bodies for the attendance endpoints and posts them through the inherited
 * doOInPost, with one public method per server action. Each method starts the same way: it reads
 * the session token and company id from the DaoSharedPreferences singleton, and adds them as key
 * and company_id only when they are non-empty. It then adds its own fields and posts to a fixed
 * path under Api/AttendanceNew. Five methods post to the same setSignTime path, each sending a
 * different subset of fields. Replies arrive later through onResponse or onFailure and go to the
 * single OnCallbackListener given at construction, whichever method started the request.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceBiz extends HttpBiz {
    /**
     * Receives every reply for requests made by this instance; when it is null, onResponse and
     * onFailure drop the result.
     */
    private OnCallbackListener mCallback;

    public OAAttendanceBiz(OnCallbackListener callback) {
        mCallback = callback;
    }

    /**
     * Sends a full shift definition to setSignTime. Every string argument is optional:
     * TextUtils.isEmpty treats null and "" alike, so either one leaves that key out of the body
     * instead of sending an empty value. For example, name="" and pid=null produce a body with
     * neither name nor pid. workDay goes out as workday, remindS and remindE as remind_s and
     * remind_e, and cNum as c_num.
     */
    public void setSign(String id,
                        String name,
                        String recemember,
                        String type,
                        String pid,
                        String stime,
                        String etime,
                        String workDay,
                        String remindS,
                        String remindE,
                        String cNum) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            // The token is read once for the check and once for the value; with no stored token
            // the key field is absent from the body rather than empty.
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(name)) {
                params.put("name", name);
            }
            if (!TextUtils.isEmpty(recemember)) {
                params.put("recemember", recemember);
            }
            if (!TextUtils.isEmpty(pid)) {
                params.put("pid", pid);
            }
            if (!TextUtils.isEmpty(stime)) {
                params.put("stime", stime);
            }
            if (!TextUtils.isEmpty(etime)) {
                params.put("etime", etime);
            }
            if (!TextUtils.isEmpty(workDay)) {
                params.put("workday", workDay);
            }
            if (!TextUtils.isEmpty(remindS)) {
                params.put("remind_s", remindS);
            }
            if (!TextUtils.isEmpty(remindE)) {
                params.put("remind_e", remindE);
            }
            if (!TextUtils.isEmpty(cNum)) {
                params.put("c_num", cNum);
            }
            // Reached only if no put threw. A JSONException skips the post, and because the catch
            // is empty, no callback fires for that call.
            doOInPost("Api/AttendanceNew/setSignTime", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Posts to the same setSignTime path as setSign but carries only id, type and the day
     * argument. The day value is sent under c_num, the key setSign uses for cNum.
     */
    public void setSignCount(String id,
                             String type,
                             String day) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(day)) {
                params.put("c_num", day);
            }
            doOInPost("Api/AttendanceNew/setSignTime", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Updates the earliest and latest fields through setSignTime. An empty earliest or latest is
     * omitted, so a caller can send just one of the two.
     */
    public void setSignTime(String id,
                            String type,
                            String earliest,
                            String latest) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(earliest)) {
                params.put("earliest", earliest);
            }
            if (!TextUtils.isEmpty(latest)) {
                params.put("latest", latest);
            }
            doOInPost("Api/AttendanceNew/setSignTime", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends only the face_check value for the given id and type to setSignTime; the value is
     * passed through unchanged and skipped when null or empty.
     */
    public void setFaceStatus(String id,
                              String type,
                              String FaceCheck) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(FaceCheck)) {
                params.put("face_check", FaceCheck);
            }
            doOInPost("Api/AttendanceNew/setSignTime", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends only the maneuver_open value for the given id and type to setSignTime, skipped when
     * null or empty.
     */
    public void setManeuverStatus(String id,
                                  String type,
                                  String maneuverOpen) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(maneuverOpen)) {
                params.put("maneuver_open", maneuverOpen);
            }
            doOInPost("Api/AttendanceNew/setSignTime", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Posts one sign record to setRestSignRecord with location, optional mac, face image and the
     * per-install huid.
     */
    public void setManeuverSignRecord(String setId,
                                      String setType,
                                      String type,
                                      String status,
                                      String address,
                                      double lat,
                                      double lng,
                                      int accuracy,
                                      String mac,
                                      String faceImg) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            // set_type is always "1" in this request.
            params.put("set_type", "1");
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            // lng, lat and accuracy are always sent, zero included. JSONObject rejects NaN or
            // infinite doubles with a JSONException, which would cancel the whole post.
            params.put("lng", lng);
            params.put("lat", lat);
            params.put("accuracy", accuracy);
            if (!TextUtils.isEmpty(mac)) {
                params.put("mac", mac);
            }
            // face_img is put without an emptiness check, so "" is sent as is. A null value leaves
            // the key out, because JSONObject.put with null removes the mapping.
            params.put("face_img", faceImg);

            // The device id is created lazily. The first time no UUID is stored, a random one is
            // generated and saved, and later calls reuse it, so every record carries the same huid
            // for as long as DaoSharedPreferences keeps it. Only null triggers generation; a
            // stored empty string would be sent as is.
            if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
                DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
            }

            // The id is read back from preferences instead of using the generated value, so both
            // branches send the stored id.
            params.put("huid",
                    DaoSharedPreferences.getInstance().getCurrentUUID());

            doOInPost("Api/AttendanceNew/setRestSignRecord", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends a work-time rule to setTimeRule. workTime and month are put without checks, so "" is
     * sent as is, and month travels under the key mouth.
     */
    public void setTimeRule(String setId,
                            String workTime,
                            String month) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            params.put("work_time", workTime);
            params.put("mouth", month);

            doOInPost("Api/AttendanceNew/setTimeRule", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Posts a short record to setSignRecord: set_id when non-empty, set_type as given, and the
     * ava_status value under the status key.
     */
    public void setRecord(String setId,
                          String setType,
                          int status,
                          int ava_status) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            params.put("set_type", setType);
            params.put("status", ava_status);

            doOInPost("Api/AttendanceNew/setSignRecord", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Asks delSignTime to remove the entry identified by setId; del_type is passed through without
     * a check.
     */
    public void delSign(String setId,
                        String delType) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            params.put("del_type", delType);

            doOInPost("Api/AttendanceNew/delSignTime", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Removes one sign type through delSignType. typeId goes out under the plain id key, while
     * setId goes under set_id.
     */
    public void delSignType(String setId,
                            String typeId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            params.put("id", typeId);

            doOInPost("Api/AttendanceNew/delSignType", params);
        } catch (JSONException e) {
        }
    }




        /**
         * Posts to setRestTime with time_id and, under is_work, the value of the parameter named
         * is_werk; neither is checked for emptiness.
         */
        public void setRestTime(String setId,String time_id,String is_werk){
            JSONObject params = new JSONObject();
            try {
                DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
                if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                    params.put("key", pre.getCurrentTokenInfo());
                }
                if (!TextUtils.isEmpty(pre.getCompanyId())) {
                    params.put("company_id", pre.getCompanyId());
                }
                if (!TextUtils.isEmpty(setId)) {
                    params.put("set_id", setId);
                }
                params.put("time_id",time_id);
                params.put("is_work",is_werk);

                doOInPost("Api/AttendanceNew/setRestTime", params);
            } catch (JSONException e) {
        }
    }

    /**
     * Posts to setSignType. Watch the key mapping: the id argument goes under id, type under
     * set_id, setType under type and name under mac_name. Here accuracy is a String, unlike the
     * int used by the record methods.
     */
    public void setSignType(String id,
                            String type,
                            int setType,
                            String mac,
                            String name,
                            String address,
                            double lng,
                            double lat,
                            String accuracy
                            ) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("set_id", type);
            }
            // setType is an int, so type is always sent, including 0.
            params.put("type", setType);
            if (!TextUtils.isEmpty(mac)) {
                params.put("mac", mac);
            }
            if (!TextUtils.isEmpty(name)) {
                params.put("mac_name", name);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            params.put("lng", lng);
            params.put("lat", lat);
            params.put("accuracy", accuracy);

            doOInPost("Api/AttendanceNew/setSignType", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Builds the same body as the nine-argument setSignType, plus serialno when it is non-empty.
     * With serialno null or "", the two overloads send identical requests.
     */
    public void setSignType(String id,
                            String type,
                            int setType,
                            String mac,
                            String name,
                            String address,
                            double lng,
                            double lat,
                            String accuracy,
                            String serialno
                            ) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("set_id", type);
            }
            params.put("type", setType);
            if (!TextUtils.isEmpty(mac)) {
                params.put("mac", mac);
            }
            if (!TextUtils.isEmpty(name)) {
                params.put("mac_name", name);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            params.put("lng", lng);
            params.put("lat", lat);
            params.put("accuracy", accuracy);
            if (!TextUtils.isEmpty(serialno)) {
                params.put("serialno", serialno);
            }
            doOInPost("Api/AttendanceNew/setSignType", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Records one sign action to setSignRecord with location, optional mac, face image and huid.
     * It builds the same body as setManeuverSignRecord, except that set_type comes from setType
     * (omitted when empty) and the path is setSignRecord.
     */
    public void setSignRecord(String setId,
                              String setType,
                              String type,
                              String status,
                              String address,
                              double lat,
                              double lng,
                              int accuracy,
                              String mac,
                              String faceImg) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            if (!TextUtils.isEmpty(setType)) {
                params.put("set_type", setType);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }
            params.put("lng", lng);
            params.put("lat", lat);
            params.put("accuracy", accuracy);
            if (!TextUtils.isEmpty(mac)) {
                params.put("mac", mac);
            }
            params.put("face_img", faceImg);

            // This is the same lazy UUID step as in setManeuverSignRecord, and both methods share
            // the one stored value.
            if (DaoSharedPreferences.getInstance().getCurrentUUID() == null) {
                DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
            }

            params.put("huid",
                    DaoSharedPreferences.getInstance().getCurrentUUID());

            doOInPost("Api/AttendanceNew/setSignRecord", params);
        } catch (JSONException e) {
        }
    }

    /**
     * This variant of setSignRecord carries an explanation object instead of location, face or
     * huid data. explain is nested as a JSON object, not as a string. status is put without a
     * check here, so "" is sent, whereas the location overload omits it.
     */
    public void setSignRecord(String setId,
                              String setType,
                              String type,
                              String status,
                              JSONObject explain) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            if (!TextUtils.isEmpty(setId)) {
                params.put("set_id", setId);
            }
            if (!TextUtils.isEmpty(setType)) {
                params.put("set_type", setType);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            params.put("status", status);

            params.put("explain", explain);

            doOInPost("Api/AttendanceNew/setSignRecord", params);
        } catch (JSONException e) {
        }
    }





    /**
     * Asks changeSignRecord to alter one member's record for a given year, month (sent as mouth)
     * and day, with all string fields put unchecked. Two fields are conditional: change_normal=1
     * is added only when changeType is 2, and timeMin only when time is positive. For example,
     * changeType=1 with time=0 sends neither field, while changeType=2 with time=30 sends
     * change_normal=1 and timeMin=30.
     */
    public void changeSignRecord(String memberId,
                                 String setType,
                                 String pid,
                                 String status,
                                 String year,
                                 String month,
                                 String day,
                                 String isNormal,
                                 String isAll,
                                 int time,
                                 int changeType,
                                 String mstime,
                                 String metime,
                                 String recordId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            params.put("member_id", memberId);
            params.put("set_type", setType);
            params.put("pid", pid);
            params.put("status", status);
            params.put("year", year);
            params.put("mouth", month);
            params.put("day", day);
            params.put("is_normal", isNormal);
            params.put("is_all", isAll);
            params.put("change_type", changeType);
            params.put("stime", mstime);
            params.put("etime", metime);
            params.put("record_id", recordId);
            if (changeType == 2) {
                params.put("change_normal", 1);
            }
            if (time > 0) {
                params.put("timeMin", time);
            }

            doOInPost("Api/AttendanceNew/changeSignRecord", params);
        } catch (JSONException e) {
        }
    }


    /**
     * This shorter form sends only the member, date, status and flag fields. It has no
     * change_type, stime, etime, record_id, change_normal or timeMin.
     */
    public void changeSignRecord(String memberId,
                                 String setType,
                                 String pid,
                                 String status,
                                 String year,
                                 String month,
                                 String day,
                                 String isNormal,
                                 String isAll) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            params.put("member_id", memberId);
            params.put("set_type", setType);
            params.put("pid", pid);
            params.put("status", status);
            params.put("year", year);
            params.put("mouth", month);
            params.put("day", day);
            params.put("is_normal", isNormal);
            params.put("is_all", isAll);

            doOInPost("Api/AttendanceNew/changeSignRecord", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Fills isNormal with "9" and delegates to the eight-argument version.
     */
    public void setOutSignSave(String memberId,
                               String pid,
                               String explain,
                               String stime,
                               String etime,
                               String faceImg,
                               String out_explain) {
        setOutSignSave(memberId, pid, explain, stime, etime, faceImg, out_explain, "9");
    }

    /**
     * Saves an out-of-office sign through setOutSignSave. The member, time, explanation and face
     * fields are put without emptiness checks. Only isNormal is skipped when null or empty, so
     * passing "" sends no is_normal at all.
     */
    public void setOutSignSave(String memberId,
                               String pid,
                               String explain,
                               String stime,
                               String etime,
                               String faceImg,
                               String out_explain,
                               String isNormal) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            params.put("member_id", memberId);
            params.put("pid", pid);
            params.put("explain", explain);
            params.put("out_explain", out_explain);
            params.put("stime", stime);
            params.put("etime", etime);
            params.put("face_img", faceImg);
            if (!TextUtils.isEmpty(isNormal)) {
                params.put("is_normal", isNormal);
            }
            doOInPost("Api/AttendanceNew/setOutSignSave", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Handles the reply to any request from this instance. The body is parsed by the inherited
     * parse into a plain Object and passed on; requestCode is not forwarded, so the listener gets
     * the same kind of value from every endpoint.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            Object obj = parse(response, Object.class);
            mCallback.onSuccess(obj);
        }
    }

    /**
     * Forwards the message and the code; the tag argument is not passed on.
     */
    @Override
    public void onFailure(String error_msg, int error_code, int tag) {
        if (mCallback != null) {
            mCallback.onFailure(error_msg, error_code);
        }
    }

    /**
     * onSuccess receives whatever parse returned for Object.class, and onFailure receives the
     * error message and code.
     */
    public interface OnCallbackListener {
        void onSuccess(Object object);

        void onFailure(String error_msg, int error_code);
    }
}
