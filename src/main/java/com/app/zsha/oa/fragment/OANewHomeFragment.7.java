package com.app.zsha.oa.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OAOutMemberDetailActivity;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetNoticationMessageBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.biz.PerformanceDetailBiz;
import com.app.zsha.oa.salary.bean.OaSalaryMonthRemindBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.widget.CommunicationGridView;
import com.bumptech.glide.Glide;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private MyShopsBean mMyShopsBean;
    private OAEmptyView mEmptyView;
    private CommunicationGridView mRecordGridView;
    private OAPermissionListBiz mPermissionListBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();

    private ArrayList<String> mDatas;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;

    private OAUploadPictureBiz mUploadPictureBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private LinearLayout container, containerT;
    private View emptyView, emptyViewT;
    private TextView emptyTxt, emptyTxtT;
    private int currentMoreClick = 1;
    private GetInterviewMemberListBiz mMemberListBiz;
    private List<OutMemberBean> mListbean;
    private boolean superManager = false;
    private boolean originator = false;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private boolean isLevel;
    private PerformanceDetailBiz mPerformanceDetailBiz;
    private String month, year;

    @Override
    protected void initialize() {
        // The "yyyy-MM" pattern keeps the zero padding, so month comes out as a two-digit string
        // such as "05".
        String current = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = current.split("-")[0];
        month = current.split("-")[1];
        if (mPerformanceDetailBiz == null) {
            mPerformanceDetailBiz = new PerformanceDetailBiz(mPerformanceDetailCallBack);
        }
        // The performance request and the grid click handling are only set up when user info is
        // stored.
        if (DaoSharedPreferences.getInstance().getUserInfo() != null) {
            mPerformanceDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id,year,month);

            mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position indexes mListbean directly, so this only acts while the fourth
                    // tab is shown and the grid rows line up with mListbean.
                    if (currentMoreClick == 4 && mListbean != null && mListbean.size() != 0) {
                        String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                        // Because && binds tighter than ||, the emptiness check guards only the
                        // notice_ids test. Any single one of the remaining conditions is enough to
                        // open the detail screen.
                        if ( // 抄送人、审批人、发起人及有权限者可查看
                                !TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids) && mListbean.get(position).approve_data.notice_ids.contains(member_id)
                                        || mListbean.get(position).approve_data.checker_ids.contains(member_id) ||
                                        isLevel || superManager || originator || mListbean.get(position).member_id.equals(member_id)
                                        || isPermission(6, 20)) {
                            Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                            intent.putExtra("ADDRESS", mListbean.get(position).address);
                            intent.putExtra("originator", originator);
                            intent.putExtra("extra:member_name",mListbean.get(position).name);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getActivity(), "您的权限不足");
                        }
                    }

                }
            });
        }
        mEmptyView = new OAEmptyView(getView());
        mDatas = new ArrayList<>();
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(
                        R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
            // The company id and name are saved before the index and permission requests, which
            // use the same companyId.
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
            if (mGetMyCompanyIndexBiz == null) {
                mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack, "");
            }
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }
        // The flag limits the permission request to one per fragment instance. It is public, so
        // callers can clear it to allow another request.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            // The list is replaced before the callback fills it, so results from an earlier load
            // are not mixed in.
            permissbeanList = new ArrayList<>();
            if (mPermissionListBiz == null) {
                mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
            }
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        getNotificationMessage();
        mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);

        mAnnouncementListBiz.request("3", "1");

        mEventListBiz = new OAEventsListBiz(mEventsListCallBack);
        mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);
        mMeetingListBiz = new OAMeetingListBiz(mMeetingListCallback);
        mVoteListBiz = new OAVoteListBiz(mVoteListCallback);
        mOAOperationRecordBiz = new OAOperationRecordBiz(mOperationRecordListCallBack);

        mOAOperationRecordBiz.request("5", "0");
        mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);
        mGetOutMemberListBiz = new GetOutMemberListBiz(mMemberListCallback);
        mGetRecordListBiz = new GetRecordListBiz(mRecordListCallBack);
        //考勤
        initAttendance();
        /*获取工资提醒*/
        getSysSalaryMonthRemindListRequest();
    }

    /**
     * 获取消息数量
     */
    private void getNotificationMessage() {
        // The same one-shot flag pattern applies here: the count is fetched once until
        // isnotiyrequest is cleared.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            if (mGetNoticationMessageBiz == null) {
                mGetNoticationMessageBiz = new GetNoticationMessageBiz(mNoticationMessageCallBack);
            }
            mGetNoticationMessageBiz.request();
        }
    }


    //考勤信息初始化
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);
        mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);
        oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored and the last coordinates are kept. Until the first fix arrives,
        // lat and lng stay 0.
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
    }

    //考勤组是否加入判断
    private void showEmptyGroupView() {

        // Any exception here is logged and swallowed, which can leave the empty views only partly
        // updated.
        try {

            emptyView.setVisibility(View.VISIBLE);
            emptyViewT.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyTxt.setCompoundDrawables(null, drawable, null, null);
            emptyTxt.setText("您未加入签到组/签到组信息不全");
            emptyTxtT.setCompoundDrawables(null, drawable, null, null);
            emptyTxtT.setText("您未加入签到组/签到组信息不全");
            container.setVisibility(View.GONE);
            containerT.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // 获取所连接的wifi-名字300米以内
    private WifiInfo wifiInfo;
    private SignDetainBean okWifiDetainBean;

    /**
     * Returns true, and records the matching entry, when the phone is connected to a listed
     * network.
     */
    private boolean invalidWifi(OACurrentAttendanceInfo bean) {
        WifiManager wifi_service = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifi_service.getConnectionInfo();
        for (int i = 0; i < bean.getSign_detail().size(); i++) {
            // Android reports the connected SSID wrapped in double quotes, so the quotes are
            // stripped before comparing it with the entry name. Only type "1" entries count, and
            // the distance must be strictly under 300. The first matching entry is kept in
            // okWifiDetainBean and the scan stops there.
            if (bean.getSign_detail().get(i).getType().equals("1") &&
                    bean.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", "")) && bean.getSign_detail().get(i).getDistance() < 300) {
                okWifiDetainBean = bean.getSign_detail().get(i);
                return true;
            }
        }
        return false;
    }

    //    定位经纬度
    private double lat = 0;
    private double lng = 0;

    //    验证当前位置在签到范围内（精确半径）
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo bean) {
        List<SignDetainBean> list = new ArrayList<>();
        for (int i = 0; i < bean.getSign_detail().size(); i++) {
            double dis = 0;
            LatLng curLatlng = new LatLng(lat, lng);

            LatLng signLatLng = new LatLng(bean.getSign_detail().get(i).getLat(), bean.getSign_detail().get(i).getLng());
            dis = LocationUtils.getInstance(getContext()).getDistance(curLatlng, signLatLng);
            // The distance is rounded half-up to whole meters before the strict comparison with
            // the entry's accuracy. With accuracy "100", 99.4 rounds to 99 and the entry is kept,
            // while 99.5 rounds to 100 and the entry is dropped.
            BigDecimal bd = new BigDecimal(dis).setScale(0, BigDecimal.ROUND_HALF_UP);
            // Only type "2" entries are checked against the radius. An empty list means no entry
            // covers the current position.
            if (bean.getSign_detail().get(i).getType().equals("2")) {
                if (Integer.parseInt(bd.toString()) < Integer.parseInt(bean.getSign_detail().get(i).getAccuracy())) {
                    list.add(bean.getSign_detail().get(i));
                }
            }
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* 获取工资提醒*/
    private CommonHttpBiz<OaSalaryMonthRemindBean> getSysSalaryMonthRemindListRequest;


}
