/*
 * Writes the shared work-order form fields into a caller's JSON object, so the release and
 * library-edit requests send the same keys. The caller creates the object with its own auth and
 * extra keys, and catches the JSONException this method lets through. Keys written before a
 * failure stay in the object. Lists are turned into JSON arrays, and a null list is sent as an
 * empty array.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The work-order form as the release (1060) and library (10669) requests send it.
 */
final class OATaskFormParams {

    /**
     * The constructor is private, so the class only serves as a holder for the static helper.
     */
    private OATaskFormParams() {
    }

    static void put(JSONObject json, String title, String content, String chargerId, String checkerId, String partinIds,
                    String startTime, String endTime, List<String> pics, List<OAAnnexBean> annex, List<OAVoiceBean> voices,
                    String type, String taskLevel, String isInfinite, String departmentId, List<OATaskRelationBean> relevance,
                    String fromType, String isLoop, String isMouthEffect, String taskChildType) throws JSONException {
        // One Gson instance serves both list serializations below.
        Gson gson = new Gson();
        json.put("title", title);
        json.put("content", content);
        json.put("charger_id", chargerId);
        json.put("checker_id", checkerId);
        json.put("partin_ids", partinIds);
        json.put("start_time", startTime);
        json.put("end_time", endTime);
        // A null pics list becomes []. Otherwise each string becomes one array element in the same
        // order.
        json.put("pic", pics == null ? new JSONArray() : new JSONArray(pics));
        JSONArray files = new JSONArray();
        if (annex != null) {
            for (OAAnnexBean bean : annex) {
                // Only the name and url of each attachment are sent. Two beans give
                // [{"name":..,"url":..},{"name":..,"url":..}], and a null list gives [].
                files.put(new JSONObject().put("name", bean.name).put("url", bean.url));
            }
        }
        json.put("attach", files);
        // Voices and relevance go through Gson to JSON text and back into a JSONArray, so each
        // bean's fields become one object in the array. An empty list serializes to "[]" and ends
        // up the same as null.
        json.put("voice", voices == null ? new JSONArray() : new JSONArray(gson.toJson(voices)));
        json.put("task_type", type);
        json.put("task_level", taskLevel);
        json.put("is_infinite", isInfinite);
        json.put("department_id", departmentId);
        json.put("relevance", relevance == null ? new JSONArray() : new JSONArray(gson.toJson(relevance)));
        json.put("from_type", fromType);
        json.put("is_loop", isLoop);
        json.put("is_mouth_effect", isMouthEffect);
        json.put("task_child_type", taskChildType);
    }
}
