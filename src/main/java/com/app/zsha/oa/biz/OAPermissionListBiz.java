/*
 * Runs two permission queries from one object: the current member's jobs and permission groups,
 * and the company's full permission list. requestSelf and requestIgnore set mSelf to true and post
 * to the self endpoint, while requestDetails clears it and posts to the list endpoint. onResponse
 * reads mSelf to choose between parsing one OAPermissionJobListBean for onJobSucess and parsing a
 * list for onSuccess. Both requests build their base body through params, which falls back to the
 * saved company.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 权限：requestSelf / requestIgnore 取当前成员的职位与权限组（onJobSucess），requestDetails 取公司的权限列表（onSuccess）
 */
public class OAPermissionListBiz extends HttpBiz {

    private final OnCallbackListener mListener;
    /**
     * Selects how a reply is parsed; it is set by the latest request call and read when the
     * response arrives, so a reply is handled according to the request made most recently.
     */
    private boolean mSelf;

    public OAPermissionListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /** 只关心当前成员的职位与权限组 */
    public OAPermissionListBiz(final OnJobListener listener) {
        // Adapts a job-only listener: only onJobSucess is forwarded, and list results and failures
        // go to empty methods.
        this(new OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionListBean> list) {
            }

            @Override
            public void onJobSucess(OAPermissionJobListBean bean) {
                listener.onJobSucess(bean);
            }

            @Override
            public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> kernelList) {
            }

            @Override
            public void onFailure(String msg, int responseCode) {
            }
        });
    }

    public void requestSelf(String limit, String page, int type) {
        // A null company makes params fall back to the saved company id.
        requestSelf(limit, page, null, type);
    }

    public void requestSelf(String limit, String page, String companyId, int type) {
        JSONObject params = params(companyId);
        try {
            params.put("limit", limit);
            params.put("page", page);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before posting, so the flag is in place by the time onResponse runs.
        mSelf = true;
        doOAPost(HttpConstants.OA_PERMISSION_SELF, params);
    }

    /** 同 requestSelf，但不显示加载框 */
    public void requestIgnore() {
        requestIgnore(null);
    }

    public void requestIgnore(String companyId) {
        // Switches the loading dialog off before the request is sent, so this call shows no
        // progress.
        isShowLoading(false);
        // Fetches up to 1000 entries of type 1 in a single first page.
        requestSelf("1000", "1", companyId, 1);
    }

    public void requestDetails() {
        mSelf = false;
        // Only the token and company_id are sent here, with no paging keys.
        doOAPost(HttpConstants.OA_PERMISSION_LIST, params(null));
    }

    private JSONObject params(String companyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null or empty companyId falls back to the company saved in DaoSharedPreferences.
            params.put("company_id", TextUtils.isEmpty(companyId) ? DaoSharedPreferences.getInstance().getCompanyId() : companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (mSelf) {
            mListener.onJobSucess(parse(result, OAPermissionJobListBean.class));
        } else {
            List<OAPermissionListBean> list = parseList(result, new TypeToken<List<OAPermissionListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnJobListener {
        void onJobSucess(OAPermissionJobListBean bean);
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionListBean> list);

        void onJobSucess(OAPermissionJobListBean bean);

        void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> kernelList);

        void onFailure(String msg, int responseCode);
    }
}
