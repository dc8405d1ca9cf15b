/*
 * Publishes a new work order in two variants and passes the raw response text to the listener.
 * Both full overloads start from the DataManager base object, write the shared form through
 * OATaskFormParams, and then add their own keys. The looping variant adds always_loop and expire,
 * and the self-built variant adds build_byoneself, task_time, member_id and parent_id. The shorter
 * overload sets always_loop to "0" and forwards to the looping variant. Success and failure go to
 * one listener, which cannot tell which variant was sent.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布工单（悬赏、部门、个人、自建）
 */
public class OATaskReleaseBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestNew(String title, String content, String chargerId, String checkerId, String partinIds,
                           String startTime, String endTime, List<String> pics, List<OAAnnexBean> annex,
                           List<OAVoiceBean> voices, String type, String taskLevel, String isInfinite,
                           String departmentId, List<OATaskRelationBean> relevance, String fromType, String isLoop,
                           String isMouthEffect, String taskChildType, int isHideTask, String limitEndTime,
                           String expire) {
        // This call forwards with alwaysLoop "0". The callee takes expire before isHideTask and
        // limitEndTime, the reverse of this method's order, so arguments must be matched by name,
        // not by position.
        requestNew(title, content, chargerId, checkerId, partinIds, startTime, endTime, pics, annex, voices, type,
                taskLevel, isInfinite, departmentId, relevance, fromType, isLoop, isMouthEffect, taskChildType, "0",
                expire, isHideTask, limitEndTime);
    }

    public void requestNew(String title, String content, String chargerId, String checkerId, String partinIds,
                           String startTime, String endTime, List<String> pics, List<OAAnnexBean> annex,
                           List<OAVoiceBean> voices, String type, String taskLevel, String isInfinite,
                           String departmentId, List<OATaskRelationBean> relevance, String fromType, String isLoop,
                           String isMouthEffect, String taskChildType, String alwaysLoop, String expire,
                           int isHideTask, String limitEndTime) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // If the form writer throws, the keys written before the failure remain, the extra
            // keys below are skipped, and the post still goes out.
            OATaskFormParams.put(json, title, content, chargerId, checkerId, partinIds, startTime, endTime, pics,
                    annex, voices, type, taskLevel, isInfinite, departmentId, relevance, fromType, isLoop,
                    isMouthEffect, taskChildType);
            json.put("always_loop", alwaysLoop);
            json.put("expire", expire);
            // isHideTask is sent under is_secret as an int, unlike the string-typed form fields.
            json.put("is_secret", isHideTask);
            json.put("limit_end_time", limitEndTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_RELEASE, json);
    }

    public void requestNew(String title, String content, String chargerId, String checkerId, String partinIds,
                           String startTime, String endTime, List<String> pics, List<OAAnnexBean> annex,
                           List<OAVoiceBean> voices, String type, String taskLevel, String isInfinite,
                           String departmentId, List<OATaskRelationBean> relevance, String fromType, String isLoop,
                           String isMouthEffect, String taskChildType, String buildByOneself, String taskTime,
                           String memberId, int isHideTask, String limitEndTime, String parentId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            OATaskFormParams.put(json, title, content, chargerId, checkerId, partinIds, startTime, endTime, pics,
                    annex, voices, type, taskLevel, isInfinite, departmentId, relevance, fromType, isLoop,
                    isMouthEffect, taskChildType);
            // The self-built variant sends no always_loop or expire keys.
            json.put("build_byoneself", buildByOneself);
            json.put("task_time", taskTime);
            json.put("member_id", memberId);
            json.put("is_secret", isHideTask);
            json.put("limit_end_time", limitEndTime);
            // parentId is passed through as given. A null value removes the key, so no parent is
            // sent.
            json.put("parent_id", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_RELEASE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response text is passed on unparsed, so a caller that needs fields from it must
            // parse it.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String message);

        void onFailure(String error, int code);
    }
}
