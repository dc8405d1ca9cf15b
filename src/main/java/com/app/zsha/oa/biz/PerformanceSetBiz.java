/*
 * Reads and writes performance settings through one endpoint, SET_ACROOT. getData sends only a
 * type with DataManager's key and company id. request sends the full set of score fields, the
 * type, the exempt members and the notice switch. Both share onResponse, so the callback does not
 * say which call produced a reply, and the listener gets the raw result string either way.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绩效设置（SET_ACROOT）：getData 取设置，request 保存分值、免考核成员与自动公示开关。成功回调原样返回 data。
 */
public class PerformanceSetBiz extends HttpBiz {

    private final OnListener mListener;

    public interface OnListener {
        void onSuccess(String resp);

        void onFail(String msg, int code);
    }

    public PerformanceSetBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type is a string here but an int in request, and both go out under the same type field.
     */
    public void getData(String type) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_ACROOT, json);
    }

    /**
     * The score arguments are strings sent as given, with no check on their order or range; for
     * example, fullMarks "100" and baseScore "60" go out as exactly those strings.
     */
    public void request(String fullMarks, String baseScore, String sScore, String aScore, String bScore, String cScore,
                        String dScore, int type, String exemptMemberIds, int noticeSwitch) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("full_marks", fullMarks);
            json.put("base_score", baseScore);
            json.put("s_score", sScore);
            json.put("a_score", aScore);
            json.put("b_score", bScore);
            json.put("c_score", cScore);
            json.put("d_score", dScore);
            json.put("type", type);
            // exemptMemberIds is sent as one string, not as a JSON array.
            json.put("exempt_member", exemptMemberIds);
            // noticeSwitch goes out as a number, unlike the string score fields.
            json.put("notice_switch", noticeSwitch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_ACROOT, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A null result becomes "", so the listener never receives null.
            mListener.onSuccess(result == null ? "" : result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
