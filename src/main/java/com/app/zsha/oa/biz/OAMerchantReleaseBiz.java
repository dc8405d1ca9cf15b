/*
 * Sends a merchant-recruitment post, whether new or edited, and hands the raw reply string to the
 * listener. request builds every parameter itself: the stored token and current company id from
 * DaoSharedPreferences, the text and contact fields, picture ids, attachment ids, region codes and
 * coordinates. It posts through doOInPost to HttpConstants.OA_WUYE_MERCHANT_RELEASE, not through
 * doOAPost as the other requests do.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布（id 非空时修改）招商信息：内容、联系人、截止时间（秒）、图片和附件、所在地区与经纬度
 */
public class OAMerchantReleaseBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMerchantReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String content, String phone, String name, String endTime, List<String> picIds,
                        List<OAAnnexBean> annexs, String province, String city, String cityCode, String areaCode,
                        String lng, String lat) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // A null id leaves the id key out of the request, since JSONObject.put removes a key
            // given null.
            params.put("id", id);
            params.put("content", content);
            params.put("zs_phone", phone);
            params.put("zs_name", name);
            params.put("end_time", endTime);
            // pics is always present, as an empty array when picIds is null, so the server sees
            // the key either way.
            params.put("pics", picIds == null ? new JSONArray() : new JSONArray(picIds));
            JSONArray annexIds = new JSONArray();
            if (annexs != null) {
                for (OAAnnexBean annex : annexs) {
                    // Only each attachment's id is sent, so two annexes give [id1, id2]; their
                    // names and urls, which the meeting and log requests send, are not included.
                    annexIds.put(annex.id);
                }
            }
            params.put("annex", annexIds);
            params.put("province", province);
            params.put("city", city);
            params.put("city_code", cityCode);
            params.put("area_code", areaCode);
            params.put("lng", lng);
            params.put("lat", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_WUYE_MERCHANT_RELEASE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The unparsed reply body is passed through as msg.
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
        void onSuccess(String msg);

        void onFailure(String msg, int responseCode);
    }
}
