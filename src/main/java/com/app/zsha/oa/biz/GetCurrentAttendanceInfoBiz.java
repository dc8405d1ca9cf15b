package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.http.DataManager;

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
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        doOInPost("Api/AttendanceNew/nowSignInfo", DataManager.INSTANCE.getSignRule(toDouble(dao.getLocationLonInfo()),
                toDouble(dao.getLocationLatInfo()), 0, null, 0, null));
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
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
