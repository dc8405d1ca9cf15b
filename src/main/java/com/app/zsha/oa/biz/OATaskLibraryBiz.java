/*
 * Reads or edits one entry of the work-order library through a single action and tells the two
 * replies apart by request code. getData and edit each register their code with addRequestCode
 * before doOAPost. onResponse then branches on the code it receives: the edit code leads to the
 * no-argument success, and any other code parses the body into a library bean. Edit bodies reuse
 * the shared form writer, so they carry the same keys as a release.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OATaskLibraryBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单库中的一张工单：取详情（getData）或修改（edit）
 */
public class OATaskLibraryBiz extends HttpBiz {

    /**
     * These two codes must stay distinct. onResponse checks only for CODE_EDIT, so any other code
     * is handled as a detail fetch.
     */
    private static final int CODE_GET = 1;
    private static final int CODE_EDIT = 2;

    private OnCallbackListener mListener;

    public OATaskLibraryBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void getData(String id) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code is registered before the post. onResponse relies on it to choose the
        // detail-parsing branch.
        addRequestCode(CODE_GET);
        doOAPost(HttpConstants.OA_TASK_LIBRARY, json);
    }

    public void edit(String id, String title, String content, String chargerId, String checkerId, String partinIds,
                     String startTime, String endTime, List<String> pics, List<OAAnnexBean> annex, String type,
                     String taskLevel, String isInfinite, String departmentId, List<OATaskRelationBean> relevance,
                     String fromType, String isLoop, String isMouthEffect, String taskChildType) {
        // Without voices, the edit sends an empty voice list, which the form writer turns into []
        // just as it would for null.
        edit(id, title, content, chargerId, checkerId, partinIds, startTime, endTime, pics, annex,
                new ArrayList<OAVoiceBean>(), type, taskLevel, isInfinite, departmentId, relevance, fromType, isLoop,
                isMouthEffect, taskChildType);
    }

    public void edit(String id, String title, String content, String chargerId, String checkerId, String partinIds,
                     String startTime, String endTime, List<String> pics, List<OAAnnexBean> annex,
                     List<OAVoiceBean> voices, String type, String taskLevel, String isInfinite, String departmentId,
                     List<OATaskRelationBean> relevance, String fromType, String isLoop, String isMouthEffect,
                     String taskChildType) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", id);
            // is_set is 1 here. getData posts to the same action without is_set, and that is the
            // difference between the two request bodies.
            json.put("is_set", 1);
            OATaskFormParams.put(json, title, content, chargerId, checkerId, partinIds, startTime, endTime, pics,
                    annex, voices, type, taskLevel, isInfinite, departmentId, relevance, fromType, isLoop,
                    isMouthEffect, taskChildType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CODE_EDIT makes onResponse skip parsing and call the no-argument onSuccess.
        addRequestCode(CODE_EDIT);
        doOAPost(HttpConstants.OA_TASK_LIBRARY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (requestCode == CODE_EDIT) {
            mListener.onSuccess();
        } else {
            // The parsed bean is passed on as parse returns it, with no empty-bean fallback.
            mListener.onSuccess(parse(result, OATaskLibraryBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OATaskLibraryBean bean);

        void onSuccess();

        void onFailure(String error, int code);
    }
}
