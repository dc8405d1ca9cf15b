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
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.biz.OAHomeCardInfoBiz;
import com.app.zsha.businesshall.biz.GetOwnerBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.mine.energy.ui.EnergyActivity;
import com.app.zsha.oa.activity.OAOutMemberDetailActivity;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetMasterIndexBiz;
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
import com.app.zsha.oa.config.PConstant;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.widget.CommunicationGridView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Oa的首页
 */
public class OANewHomeNewFragment extends BaseFragment implements
        View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Written only by onLocationChanged and read by invalidLocation.
     */
    private double lat, lng;


    private LinearLayout container, containerT;


    private String year;
    private String month;


    private View emptyView, emptyViewT;
    private TextView emptyTxt, emptyTxtT;
    //默认考勤时间段
    private ArrayList<String> mDatas;
    /**
     * Holds the Wi-Fi sign point last matched by invalidWifi.
     */
    private SignDetainBean okWifiDetainBean;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();

    /**
     * 首页接口
     */
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;

    /**
     * 通知消息个数 消息列表
     */
    private GetNoticationMessageBiz mGetNoticationMessageBiz;

    private OAPermissionListBiz mPermissionListBiz;


    private OAAnnouncementListBiz mAnnouncementListBiz;

    /**
     * 基础能力活动
     */
    private OAEventsListBiz mEventListBiz;

    /**
     * 基础能力政策
     */
    private OAPolicyListBiz mPolicyListBiz;

    /**
     * 基础能力会议
     */
    private OAMeetingListBiz mMeetingListBiz;

    /**
     * 基础能力投票
     */
    private OAVoteListBiz mVoteListBiz;

    /**
     * 刷新请求
     */
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;

    /**
     * 考勤信息
     */
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private OAUploadPictureBiz mUploadPictureBiz;
    private WifiInfo wifiInfo;
    private OAAttendanceBiz oaAttendanceBiz;

    /**
     * 最近操作记录(面试--出入场)/操作记录
     */
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private CommunicationGridView mRecordGridView;
    private OAEmptyView mEmptyView;


    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private MyShopsBean mMyShopsBean;
    private TextView tvWuyeJiaofei;
    private TextView tvJiaofeiGuanli;

    /**
     * 面试
     */
    private GetInterviewMemberListBiz mMemberListBiz;
    /**
     * 出入场
     */
    private GetOutMemberListBiz mGetOutMemberListBiz;

    private List<OutMemberBean> mListbean;

    private GetRecordListBiz mGetRecordListBiz;
    /**
     * 1：面试、2：培训、3：功能性公告、4：出入场、5：操作记录、6:入离职
     */
    private int currentMoreClick = 1;


    private boolean isLevel;
    /**
     * 名牌
     */
    private OAHomeCardInfoBiz mOaHomeCardInfoBiz;
    private boolean superManager = false;
    private boolean originator = false;

    private GetMineBiz mGetMineBiz;
    private MyIndexBean mUserInfo = null;

    @Override
    protected void initialize() {

        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        // The month part keeps its leading zero and stays a string.
        year = time.split("-")[0];
        month = time.split("-")[1];

        mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only tab 4 opens a detail page on tap. Other tabs ignore item clicks here.
                if (currentMoreClick == 4) {
                    // With a null or empty list, taps do nothing.
                    if (mListbean != null && mListbean.size() != 0) {
                        String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                        // Any single condition grants access: being in notice_ids, being in
                        // checker_ids, being level, super manager or originator, being the
                        // record's own member, or holding permission (6, 20). notice_ids is
                        // checked for emptiness before its contains call.
                        if ((!TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids) && mListbean.get(position).approve_data.notice_ids.contains(member_id))
                                || mListbean.get(position).approve_data.checker_ids.contains(member_id) || isLevel || superManager || originator || mListbean.get(position).member_id.equals(member_id) || isPermission(6, 20)) {
                            Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                            intent.putExtra("ADDRESS", mListbean.get(position).address);
                            intent.putExtra("originator", originator);
                            intent.putExtra("extra:member_name", mListbean.get(position).name);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getActivity(), "您的权限不足");
                        }
                    }
                }
            }
        });

        mEmptyView = new OAEmptyView(getView());


        mDatas = new ArrayList<>();


        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this)
                        .load(mMyShopsBean.logo)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideRoundTransform(getContext()))
                        .error(R.drawable.com_default_head_ic)
                        .into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
            // Company id and name are saved to preferences before the index request is sent.
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);

            // The index biz is created once and reused on later passes. Other bizs below are
            // rebuilt on every call.
            if (mGetMyCompanyIndexBiz == null) {
                mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack, "");
            }
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

        // The permission list is cleared only on the first initialize that has a shop. Later
        // passes keep whatever was collected.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
        }
        if (mPermissionListBiz == null) {
            mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
        }
        // Without a shop, the company id is sent as an empty string.
        if (mMyShopsBean == null) {
            mPermissionListBiz.requestSelf("1000", "1", "", 1);
        } else {
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        // Notifications are requested only while the flag is false. Setting it back to false makes
        // the next initialize request again.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            if (mGetNoticationMessageBiz == null) {
                mGetNoticationMessageBiz = new GetNoticationMessageBiz(mNoticationMessageCallBack);
            }
            mGetNoticationMessageBiz.request();
        }


        //公告
        mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);
        mAnnouncementListBiz.request(3 + "", 1 + "");

        //活动
        mEventListBiz = new OAEventsListBiz(mEventsListCallBack);

        //政策
        mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);

        //会议
        mMeetingListBiz = new OAMeetingListBiz(mMeetingListCallback);

        //投票
        mVoteListBiz = new OAVoteListBiz(mVoteListCallback);

        //操作记录
        mOAOperationRecordBiz = new OAOperationRecordBiz(mOperationRecordListCallBack);
        mOAOperationRecordBiz.request(5 + "", "0");

        //面试数据
        mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);

        //出入场 入离职
        mGetOutMemberListBiz = new GetOutMemberListBiz(mMemberListCallback);

        mGetRecordListBiz = new GetRecordListBiz(mRecordListCallBack);


        //名牌
        mOaHomeCardInfoBiz = new OAHomeCardInfoBiz(mOAHomeCardInfoCallBack);
        mOaHomeCardInfoBiz.request("");

        mGetMineBiz = new GetMineBiz(mGetMineCallback);
        mGetMineBiz.request();

        initAttendance();

        new GetOwnerBiz(getOwnerCallback).request("");

        initJiaofei();


    }

    private void initJiaofei() {
        String showMasterIndex = DaoSharedPreferences.getInstance().getShowMasterIndex();
        // A cached JSON copy in preferences is used first. The network request runs only when
        // nothing is cached.
        if (!TextUtils.isEmpty(showMasterIndex)) {
            Gson gson = new Gson();
            MyShopsBean myShopsBean = gson.fromJson(showMasterIndex, MyShopsBean.class);
            updateDatas(myShopsBean);
        } else {
            new GetMasterIndexBiz(getMasterIndexListener).request();
        }
    }

    /**
     * 初始化缴费
     */
    private void updateDatas(MyShopsBean bean) {
        // A null bean is treated as an empty flag, so the else branch runs.
        if (PConstant.isTrue(bean == null ? "" : bean.isCarControl)) {
            tvJiaofeiGuanli.setVisibility(View.VISIBLE);
            tvWuyeJiaofei.setVisibility(View.GONE);
        } else {
            tvJiaofeiGuanli.setVisibility(View.GONE);
            tvWuyeJiaofei.setVisibility(View.VISIBLE);
        }
        tvJiaofeiGuanli.setVisibility(View.GONE);
        tvWuyeJiaofei.setVisibility(View.GONE);
    }

    /**
     * 初始化考勤
     */
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);
        mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);
        oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);
    }

    //实现AMapLocationListener接口,获取到定位结果会回调到此方法
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null result is ignored, and the previous coordinates are kept.
        if (amapLocation != null) {
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
        }
    }

    /**
     * 显示空白视图
     */
    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyViewT.setVisibility(View.VISIBLE);

        //textview更改设置图标功能
        Drawable dw = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        // setCompoundDrawables draws nothing unless bounds are set. The same drawable is shared by
        // both text views.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, dw, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");

        emptyTxtT.setCompoundDrawables(null, dw, null, null);
        emptyTxtT.setText("您未加入签到组/签到组信息不全");
        // Both attendance containers are hidden while the empty views are shown.
        container.setVisibility(View.GONE);
        containerT.setVisibility(View.GONE);
    }

    /**
     * 判断当前wifi是否在有效位置范围内
     */
    private boolean invalidWifi(OACurrentAttendanceInfo oaCurrentAttendanceInfo) {
        //获取当前wifi名称
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The connection info is kept in a field, so it stays available after this check.
        wifiInfo = wifiManager.getConnectionInfo();

        for (int i = 0; i < oaCurrentAttendanceInfo.getSign_detail().size(); i++) {
            // Only type "1" entries are Wi-Fi points. The first one that matches wins, and later
            // ones are not checked.
            if (oaCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("1")) {
                // The SSID reported by WifiManager can be wrapped in double quotes, so they are
                // stripped before comparing with mac_name. A match also needs distance under 300.
                if (oaCurrentAttendanceInfo.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))
                        && oaCurrentAttendanceInfo.getSign_detail().get(i).getDistance() < 300) {
                    //拿取打卡位置信息上传  签到位置
                    okWifiDetainBean = oaCurrentAttendanceInfo.getSign_detail().get(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 筛选当前位置在打卡范围内的GPS签到点
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo oaCurrentAttendanceInfo) {

        List<SignDetainBean> gpsList = new ArrayList<>();

        for (int i = 0; i < oaCurrentAttendanceInfo.getSign_detail().size(); i++) {
            // The start point is the last fix stored by onLocationChanged. Before any fix, lat and
            // lng are still 0.0.
            LatLng latLngStart = new LatLng(lat, lng);
            LatLng latLngEnd = new LatLng(oaCurrentAttendanceInfo.getSign_detail().get(i).getLat(), oaCurrentAttendanceInfo.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(latLngStart, latLngEnd);
            BigDecimal bigDecimal = new BigDecimal(distance);
            //四舍五入取整
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            // 获取gps打卡类型信息
            if (oaCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("2")) {
                // The distance is compared in whole metres against the point's accuracy, parsed as
                // an integer, and a point counts only when strictly inside. For example, 149.4 m
                // rounds to 149 and passes an accuracy of "150", but 149.5 m rounds to 150 and
                // does not. An accuracy that is not an integer string makes parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(bigDecimal.toString()) < Integer.parseInt(oaCurrentAttendanceInfo.getSign_detail().get(i).getAccuracy())) {
                    gpsList.add(oaCurrentAttendanceInfo.getSign_detail().get(i));
                }
            }
        }

        return gpsList;


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void showEnergyMessageNoticeDialog() {
        // The current energy amount is stored before the warning check, so it is recorded even
        // when no dialog appears.
        DaoSharedPreferences.getInstance().setLastTimeEnergy(mUserInfo.pointsAmount);
        if (StringUtils.isEmpty(mUserInfo.pointsWarn)) return;
        // The callback's interface expects a return value, so null is returned after launching the
        // energy page.
        DialogExtendKt.showMessageNoticeDialog(requireContext(), this.mUserInfo.pointsWarn, "查看能量", () -> {
            EnergyActivity.Companion.launch(getActivity());
            return null;
        });
    }


}
