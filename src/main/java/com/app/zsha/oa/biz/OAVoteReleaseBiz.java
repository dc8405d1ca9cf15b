/*
 * Creates a vote by posting its subject, participants, options, time range and flags to
 * OA_VOTE_RELEASE. request turns the SparseArray of options into a JSON array of option and image
 * pairs, skipping options without text. It then posts everything on top of DataManager's key and
 * company id. The listener learns only success or failure, because the reply body is not read.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起投票：主题、参与人、选项（文字与图片）、起止时间、单选 0 / 多选 1、是否匿名等开关 status
 */
public class OAVoteReleaseBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAVoteReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String subject, String memberIds, SparseArray<OAVoteOptionsBean> options, String start,
                        String end, String multi, String status) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("subject", subject);
            params.put("member_ids", memberIds);
            JSONArray array = new JSONArray();
            // SparseArray valueAt walks entries in ascending key order, so options go out in key
            // order whatever the insertion order, and gaps between keys close up. For keys 0, 2
            // and 5 the array holds three entries in that order, or fewer if some have empty text.
            for (int i = 0; i < options.size(); i++) {
                OAVoteOptionsBean bean = options.valueAt(i);
                // An option whose text is null or empty is dropped even if it has an image.
                if (!TextUtils.isEmpty(bean.option)) {
                    // A missing image is sent as an empty string, so every option object carries
                    // both fields.
                    array.put(new JSONObject().put("option", bean.option).put("image", bean.image == null ? "" : bean.image));
                }
            }
            params.put("options", array);
            params.put("time_start", start);
            params.put("time_end", end);
            // multi and status are passed through as strings without checks.
            params.put("is_multi", multi);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so a failure part-way through sends the fields
        // added before it.
        doOAPost(HttpConstants.OA_VOTE_RELEASE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String error_msg, int error_code);
    }
}
