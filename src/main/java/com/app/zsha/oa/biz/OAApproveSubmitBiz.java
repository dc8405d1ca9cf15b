/*
 * Submits a filled approval form. Each form component becomes a one-key object that maps its id to
 * its value, and these are collected in the data array together with the form id, checker ids and
 * level. The short request overload passes null for the flow type and flow set type, and the full
 * overload then omits both. The body is posted with doOAPost, and the listener gets a bare success
 * or the failure message and code.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAApproveFormDetailsBean;
import com.app.zsha.oa.bean.OAPictureBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 提交表单审批：组件逐个写成 {组件id: 结果}
 */
public class OAApproveSubmitBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAApproveSubmitBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String approveId, List<OAApproveFormDetailsBean.Components> components, String checkerIds, int level) {
        request(null, null, approveId, components, checkerIds, level);
    }

    /**
     * flowTypeId and flowSetType are added only when non-empty, while approve_id, data,
     * checker_ids and level are always set.
     */
    public void request(String flowTypeId, String flowSetType, String approveId, List<OAApproveFormDetailsBean.Components> components,
                        String checkerIds, int level) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            if (!TextUtils.isEmpty(flowTypeId)) {
                params.put("flow_type_id", flowTypeId);
            }
            if (!TextUtils.isEmpty(flowSetType)) {
                params.put("flow_set_type", flowSetType);
            }
            params.put("approve_id", approveId);
            JSONArray data = new JSONArray();
            // components is iterated without a null check. Each element yields exactly one entry
            // in data, in list order.
            for (OAApproveFormDetailsBean.Components component : components) {
                JSONObject item = new JSONObject();
                // Type "5" components send their images as an array of img strings; for example,
                // two pictures give {id: [img1, img2]}. The image list is iterated without a null
                // check.
                if ("5".equals(component.type)) {
                    JSONArray images = new JSONArray();
                    for (OAPictureBean image : component.image) {
                        images.put(image.img);
                    }
                    item.put(component.id, images);
                } else if ("7".equals(component.type)) {
                    JSONArray files = new JSONArray();
                    for (OAAnnexBean annex : component.annex) {
                        files.put(new JSONObject().put("name", annex.name).put("url", annex.url));
                    }
                    item.put(component.id, files);
                } else {
                    // Every other type sends its result value as it is. A null result removes the
                    // key, which leaves an empty object for that component.
                    item.put(component.id, component.result);
                }
                data.put(item);
            }
            params.put("data", data);
            // checker_ids is one string sent as given, with no splitting or check done here.
            params.put("checker_ids", checkerIds);
            params.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_SUBMIT, params);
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

        void onFailure(String message, int errorCode);
    }
}
