/*
 * Fetches department naming data for the given company. request() posts DataManager's
 * key-and-company object, and onResponse parses the reply as an OAAnnouncementDetailsBean for the
 * listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnouncementDetailsBean;
import com.app.zsha.oa.http.DataManager;

/**
 * 发布公告前取部门署名（department_sign）与公司名称（company_name）
 */
public class GetDepartmentNameBiz extends HttpBiz {

    private OnListener mListener;

    public GetDepartmentNameBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId) {
        doOInPost(HttpConstants.OA_ANNOUNCEMENT_GET_DEPART, DataManager.INSTANCE.getKeyAndCompanyId(companyId));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        OAAnnouncementDetailsBean bean = parse(result, OAAnnouncementDetailsBean.class);
        // If parsing yields null, neither onSuccess nor onFail is called, so the caller gets no
        // callback for that reply.
        if (mListener != null && bean != null) {
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAAnnouncementDetailsBean data);

        void onFail(String message, int status);
    }
}
