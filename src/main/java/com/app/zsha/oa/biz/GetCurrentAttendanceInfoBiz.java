/*
 * Fetches today's attendance state for the current position. getCurrentSign() reads longitude and
 * latitude from LocationUtils at call time, lets DataManager build the signing body from them and
 * posts it; the parsed OACurrentAttendanceInfo or the failure then goes to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.LocationUtils;

/**
 * 今日考勤信息（班组、班次、签到方式与状态），按当前定位计算距离
 */
public class GetCurrentAttendanceInfoBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(OACurrentAttendanceInfo info);

        void onFailure(String errMsg, int errCode);
    }

    public GetCurrentAttendanceInfoBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void getCurrentSign() {
        // The endpoint path is written inline rather than taken from HttpConstants, and the
        // remaining zero and null arguments are passed as given.
        doOInPost("Api/AttendanceNew/nowSignInfo", DataManager.INSTANCE.getSignRule(LocationUtils.getInstance().getLongitude(),
                LocationUtils.getInstance().getLatitude(), 0, null, 0, null));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OACurrentAttendanceInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
