/*
 * Sends an action on an approval and reports success or failure through OnApproveOperateListener.
 * The action is the operate code plus a reason, an optional forwarding member, pictures and
 * attachments. The short request overload fills the six flow-related arguments with empty strings
 * and calls the full overload, which builds the JSON. putIfSet skips those empty values, so they
 * never appear in the body. The finished body is posted with doOAPost to APPROVE_OPERATE.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 审批处理：同意、拒绝、转交（3）、退回（4），带理由、图片与附件
 */
public class OAApproveOperateBiz extends HttpBiz {

    private OnApproveOperateListener mListener;

    public OAApproveOperateBiz(OnApproveOperateListener listener) {
        mListener = listener;
    }

    /**
     * The six leading arguments are empty, which putIfSet treats as unset. This form therefore
     * sends only id, operate, reason, pass_member_id when given, pics and files.
     */
    public void request(String id, String operate, String reason, String passMemberId, List<String> pics, List<OAAnnexBean> files) {
        request("", "", "", "", "", "", id, operate, reason, passMemberId, pics, files);
    }

    /**
     * id, operate and reason are always put, and a null among them removes its key; every other
     * string is optional. For example, passMemberId "42" adds pass_member_id 42, while null or an
     * empty value leaves it out.
     */
    public void request(String doAgreeType, String approveCheckId, String sendRatio, String memberIds, String flowSetType,
                        String rebackMember, String id, String operate, String reason, String passMemberId,
                        List<String> pics, List<OAAnnexBean> files) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
            params.put("operate", operate);
            params.put("reason", reason);
            putIfSet(params, "pass_member_id", passMemberId);
            putIfSet(params, "do_agree_type", doAgreeType);
            putIfSet(params, "approve_check_id", approveCheckId);
            putIfSet(params, "send_ratio", sendRatio);
            putIfSet(params, "member_ids", memberIds);
            putIfSet(params, "flow_set_type", flowSetType);
            putIfSet(params, "reback_member", rebackMember);
            // pics and files are sent only when they hold at least one item, so an empty list and
            // null both omit the key.
            if (pics != null && pics.size() > 0) {
                params.put("pics", new JSONArray(pics));
            }
            if (files != null && files.size() > 0) {
                JSONArray array = new JSONArray();
                for (OAAnnexBean file : files) {
                    JSONObject item = new JSONObject();
                    item.put("name", file.name);
                    item.put("url", file.url);
                    // Unlike the archive and submit bodies, each attachment here also carries its
                    // size.
                    item.put("size", file.size);
                    array.put(item);
                }
                params.put("files", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_OPERATE, params);
    }

    /**
     * Skips null and empty values alike, so callers pass either one to mean not set. It throws
     * JSONException so that the caller's single catch covers it.
     */
    private static void putIfSet(JSONObject params, String name, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onOperateOk();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onOperateFail(message, errorCode);
        }
    }

    public interface OnApproveOperateListener {
        void onOperateOk();

        void onOperateFail(String message, int errorCode);
    }
}
