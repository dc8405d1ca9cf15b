package com.app.zsha.oa.fragment;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.bean.ExplainBean;
import com.app.zsha.oa.bean.IntenviewMemberListBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.bean.PerformanceDetailBean;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.biz.GetEmployeesLocationBiz;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.biz.PerformanceDetailBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.widget.CommunicationGridView;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {
    private static OANewHomeFragment newFragment;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private OAAttendanceBiz oaAttendanceBiz;
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    private MyShopsBean mMyShopsBean;
    private int siginstatus = 0;
    private OAAttendanceSettingBean bean;
    private double lat;
    private double lng;

    private SignDetainBean okWifiDetainBean;
    private
    OAEmptyView mEmptyView;

    private LinearLayout mRecordEmptyview;
    private TextView tvJX;
    private CommunicationGridView mRecordGridView;
    private OAhomecommentListAdapter mCommentAddapter;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private WifiInfo wifiInfo;


    /**
     * Each call creates a new fragment and overwrites the static reference, so it always points at
     * the most recently created instance.
     */
    public static OANewHomeFragment newInstance() {
        newFragment = new OANewHomeFragment();
        return newFragment;
    }

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String result, List<OAVoteListBean> list) {
            // Cleared first so that an empty or null result also removes votes left over from an
            // earlier load.
            mVoteList.clear();

            if (list != null && list.size() > 0) {

                if (list.size() > 3) {
                    // Trims the caller's list in place to its first three entries. For example, 5
                    // votes leave indexes 0 to 2.
                    list.subList(3, list.size()).clear();
                }
                mVoteList.addAll(list);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
            }

        }

        @Override
        public void onFailure(String errMsg, int errType) {
            ToastUtil.show(getContext(), errMsg);
        }
    };
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {
        @Override
        public void onSuccess(Object content) {
            // A successful sign triggers a fresh fetch of the current attendance state, so the
            // screen reflects the new record.
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

        @Override
        public void onFailure(String errMsg, int errType) {
            ToastUtil.show(getContext(), errMsg);
        }
    };
    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPictureBean> content) {

            // Dismissed before branching, so the dialog closes even when siginstatus is neither 1
            // nor 2 and nothing is sent.
            dismissNotTouchDialog();
            if (siginstatus == 1) {
                // This unbraced if takes the following if/else as its body, and the later else
                // pairs with it. Add braces with care, or the Wi-Fi and non-Wi-Fi branches will
                // swap owners.
                if (invalidWifi(mCurrentAttendanceInfo))
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        // The Wi-Fi path sends "1" with the network name, BSSID and the matched
                        // distance. Android reports UTF-8 SSIDs wrapped in double quotes, so the
                        // quotes are stripped first.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), content.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), content.get(0).img);
                    }

                else {
                    // The maneuver record applies only when maneuver_open and is_work are both
                    // "2". It takes the set id from the first sign_detail entry, so that list must
                    // not be empty.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        // The non-Wi-Fi path sends "2" with empty SSID and BSSID and a fixed
                        // distance of 300. Only the first uploaded picture is attached.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", content.get(0).img);

                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", content.get(0).img);

                    }
                }

            } else if (siginstatus == 2) {
                // The second sign status never uses the maneuver record, only the regular one.
                if (invalidWifi(mCurrentAttendanceInfo))
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), content.get(0).img);
                else
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", content.get(0).img);

            }
        }

        @Override
        public void onFailure(String errMsg, int errType) {
            ToastUtil.show(getContext(), errMsg);
        }
    };
    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {
        @Override
        public void onSuccess(List<EmployeesLocationBean> data) {
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = data;
            // Cleared on both success and failure, so the flag never stays set after a response.
            isemployeesrequest = false;
            // Markers are refreshed only for a non-empty result. A null or empty list leaves the
            // map as it was.
            if (data != null && data.size() > 0) {
                upmapmarker(data);
            }
        }

        @Override
        public void onFail(String msg, int code) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), msg);

        }
    };
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAOperationRecordBean> lists) {
            // Only the newest operation is shown. With none, a placeholder row uses the shop logo,
            // so mMyShopsBean must already be loaded.
            if (lists != null && lists.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setRemark(lists.get(0).getRemark());
                bean.setTime(lists.get(0).getTime());
                bean.setName(lists.get(0).getName());
                bean.setAvatar(lists.get(0).getAvator());
                listBeen.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(listBeen);
            } else {
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无动态");
                bean.setAvatar(mMyShopsBean.logo);
                // The time is raw epoch seconds as a string, unlike the formatted times in the
                // other placeholders.
                bean.setTime(System.currentTimeMillis() / 1000 + "");
                listBeen.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(listBeen);
            }
        }

        @Override
        public void onFailure(String errMsg, int errType) {

        }
    };
    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        @Override
        public void onSuccess(List<IntenviewMemberListBean> lists) {
            if (lists != null && lists.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                String remark = "";
                // An outing sign, shown by is_normal "9", takes priority over the working status.
                if (lists.get(0).getIs_normal().equals("9")) {
                    remark = "外出签到";
                } else if (lists.get(0).getStatus().equals("1")) {
                    remark = "工作中";
                } else {
                    remark = "休息中";
                }
                bean.setName(lists.get(0).getName());
                bean.setRemark(remark);
                bean.setAvatar(lists.get(0).getAvatar());
                bean.setTime(lists.get(0).getDkdt());
                listBeen.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(listBeen);
            } else {
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无成员");
                bean.setAvatar(mMyShopsBean.logo);
                bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                listBeen.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(listBeen);
            }
        }

        @Override
        public void onFail(String msg, int code) {

        }
    };
    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OutMemberBean> mListbean) {
            // The full list is kept even though only its first entry is displayed.
            OANewHomeFragment.this.mListbean = mListbean;
            if (mListbean != null && mListbean.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                // "HH:mm" is zero-padded, so string order matches time order. For example, "09:30"
                // compared with "18:00" is negative, giving the out-in-progress label. Only the
                // time of day is compared, not the date.
                String now = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm");

                if (now.compareTo(mListbean.get(0).etime) < 0) {
                    bean.setRemark("外出中");
                } else {
                    bean.setRemark("外出结束");
                }
                bean.setName(mListbean.get(0).name);
                bean.setAvatar(mListbean.get(0).avatar);
                // explain holds JSON for ExplainBean, and its new time becomes the row's time.
                ExplainBean entity = new Gson().fromJson(mListbean.get(0).explain, ExplainBean.class);
                bean.setTime(entity.getNewTime());
                listBeen.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(listBeen);
            } else {
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无外勤");
                bean.setAvatar(mMyShopsBean.logo);
                bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                listBeen.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(listBeen);
            }
        }

        @Override
        public void onFailure(String errMsg, int errType) {

        }
    };
    private List<OutMemberBean> mListbean;
    private int currentMoreClick = 1;
    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {
        @Override
        public void onSuccess(List<PeopleRecordListBean> lists) {
            // Reset before the switch so the early returns below still clear the flag.
            isrecordrequest = false;

            // only the record tab (3) shows this list
            switch (currentMoreClick) {

                // Results that arrive while tab 1 or 2 is selected are dropped, so they don't
                // overwrite that tab's row.
                case 1:
                    return;
                case 2:
                    return;

                case 3:
                    if (lists != null && lists.size() > 0) {
                        mRecordEmptyview.setVisibility(View.GONE);
                        mRecordGridView.setVisibility(View.VISIBLE);
                    } else {
                        mRecordEmptyview.setVisibility(View.VISIBLE);
                        mRecordGridView.setVisibility(View.GONE);
                    }
                    // Only the first record is shown. subList returns a view that stays backed by
                    // lists.
                    if (lists != null && lists.size() > 1) {
                        mRecordListAdapter.setType(3);
                        mRecordListAdapter.setDataSource(lists.subList(0, 1));
                    } else {
                        mRecordListAdapter.setType(3);
                        // Covers zero or one record, and passes a null list to the adapter
                        // unchanged.
                        mRecordListAdapter.setDataSource(lists);
                    }
                    break;

            }

        }

        @Override
        public void onFail(String msg, int code) {
            isrecordrequest = false;
            ToastUtil.show(getContext(), msg);
        }
    };
    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {
        @Override
        public void onSuccess(PerformanceDetailBean bean) {

            // A non-empty month total is shown with thousands separators, with "0" as the
            // fallback. An empty total shows a dash.
            if (!TextUtils.isEmpty(bean.mouth_total)) {
                tvJX.setText("当月绩效：" + (Utils.getCommaFormat(bean.mouth_total, "0")));
            } else {
                tvJX.setText("当月绩效：—");
            }

        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getActivity(), msg);
        }
    };
}
