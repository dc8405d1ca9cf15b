/*
 * Builds a company home screen: a personal card, the company header with a map of employee
 * markers, an attendance sign-in card, five notice tabs, a one-line activity feed and module grids
 * chosen by role. initialize() creates the request objects and sends the first requests, and each
 * callback writes straight into views looked up in onCreateView() and findView(), so those must
 * run first. The permission callback sets the role flags and the id list mDatas, saves them, then
 * requests the attendance state and the member level. The level callback builds either seven
 * manager grids or one member grid. Package data in mShop gates most module entries.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.ReboundScrollView;
import com.app.zsha.R;
import com.app.zsha.activity.BusinessCardActivity;
import com.app.zsha.activity.CalendarActivity;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.FansActivity;
import com.app.zsha.activity.MyColleteActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.activity.RongAlbumActivity;
import com.app.zsha.activity.ServiceCompanyActivity;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.CardInfo;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.biz.OAHomeCardInfoBiz;
import com.app.zsha.businesshall.biz.GetOwnerBiz;
import com.app.zsha.businesshall.ui.PaymentManageActivity;
import com.app.zsha.businesshall.ui.PropertyPaymentActivity;
import com.app.zsha.city.activity.CityAllOrderActivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.common.LubanImageUtil.LuBanImageUtils;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.group.activity.GroupMyFileActivity;
import com.app.zsha.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.app.zsha.mine.activity.MyFootPrintActivity;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.mine.energy.event.RefreshEnergyPoint;
import com.app.zsha.mine.energy.ui.EnergyActivity;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.oa.activity.AnnouncementReleaseActivity;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAArchivesActivity;
import com.app.zsha.oa.activity.OAAttendanceActivity;
import com.app.zsha.oa.attendance.old.OAAttendanceExceptionActivity;
import com.app.zsha.oa.attendance.old.OAAttendanceGoOutActivity;
import com.app.zsha.oa.activity.OADataAnalysisActivity;
import com.app.zsha.oa.activity.OAEmpolyeesListActivity;
import com.app.zsha.oa.activity.OAEventActivity;
import com.app.zsha.oa.activity.OAEventReleaseActivity;
import com.app.zsha.oa.activity.OAEventsDetailsActivity;
import com.app.zsha.oa.activity.OAFinanceIndexActivity;
import com.app.zsha.oa.activity.OAHomeRecordListActivity;
import com.app.zsha.oa.activity.OAJobIndexActivity;
import com.app.zsha.oa.activity.OAJobMineActivity;
import com.app.zsha.oa.activity.OALogStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAManageActivity;
import com.app.zsha.oa.activity.OAMeetingDetailsActivity;
import com.app.zsha.oa.activity.OAMeetingReleaseActivity;
import com.app.zsha.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAOperationRecordListActivity;
import com.app.zsha.oa.activity.OAOutMemberDetailActivity;
import com.app.zsha.oa.activity.OAOutMemberListActivity;
import com.app.zsha.oa.activity.OAPerformanceActivity;
import com.app.zsha.oa.activity.OAPolicyActivity;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.activity.OAPolicyReleaseActivity;
import com.app.zsha.oa.activity.OARosterNewActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceSignIndexActivity;
import com.app.zsha.oa.activity.OATaskHallActivity;
import com.app.zsha.oa.activity.OATaskMessageBoxNewActivity;
import com.app.zsha.oa.activity.OATaskMineActivity;
import com.app.zsha.oa.activity.OAVoteActivity;
import com.app.zsha.oa.activity.OAVoteDetailsActivity;
import com.app.zsha.oa.activity.OAWareHouseManageActivity;
import com.app.zsha.oa.activity.OaCameraListActivity;
import com.app.zsha.oa.activity.ReportActivity;
import com.app.zsha.oa.activity.VoteReleaseActivity;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.ConfidentialLevelBean;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.bean.ExplainBean;
import com.app.zsha.oa.bean.IntenviewMemberListBean;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.bean.PerformanceDetailBean;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.biz.GetEmployeesLocationBiz;
import com.app.zsha.oa.biz.GetInterviewMemberListBiz;
import com.app.zsha.oa.biz.GetMasterIndexBiz;
import com.app.zsha.oa.biz.GetNoticationMessageBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAEventsListBiz;
import com.app.zsha.oa.biz.OAGetNewBuyComboListBiz;
import com.app.zsha.oa.biz.OAMeetingListBiz;
import com.app.zsha.oa.biz.OAOperationRecordBiz;
import com.app.zsha.oa.biz.OAPermissionListBiz;
import com.app.zsha.oa.biz.OAPolicyListBiz;
import com.app.zsha.oa.biz.OAUploadPictureBiz;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.biz.PerformanceDetailBiz;
import com.app.zsha.oa.config.PConstant;
import com.app.zsha.oa.hr.activity.MineResumeIndexActivity;
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.visitor.ui.OAVisitorCheckActivity;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.setting.activity.SettingHomeActivity;
import com.app.zsha.setting.activity.SettingPersonalDataActivity;
import com.app.zsha.shop.activity.CompanyDetailActivity;
import com.app.zsha.shop.activity.MyShopIndexActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.CustomCameraActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.DeviceUtils;
import com.app.zsha.utils.DrawableUtil;
import com.app.zsha.utils.GlideLoadUtils;
import com.app.zsha.utils.GlideRoundTransform;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.utils.user.UserUtils;
import com.app.zsha.widget.CommunicationGridView;
import com.app.zsha.widget.UnScrollListView;
import com.app.zsha.zxing.encoding.EncodingHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    public static boolean isRefresh = false;
    public static boolean isRefreshFillCardNum = false;
    private TextView isBuidingStaff;
    private String year;
    private String month;
    private int isBuildMember;
    private int joinType;
    private TextView tvWuyeJiaofei, tvAccessRecord, tv_visitor_check_msg_tag, tvOutMember, tvEnterpriseDynamics, tvJiaofeiGuanli, item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag4, item_new_message_tag5, item_new_message_tag6, item_new_message_tag7, item_new_message_tagT;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    private TextView newTaskMsgTipTv;//工单数
    private TextView newApprovalMsgTipTv;//审批数
    private TextView newLiaisonMsgTipTv;//联络单数
    private TextView newLogMsgTipTv;//日志数
    private TextView tvMemberistribution, tvLevel;
    /**
     * Permission group ids from the latest permission response, stored as strings. isPermission(),
     * setMode() and the payment buttons look ids up here. It is created in initialize(), and the
     * permission callback clears and refills it on every response, so it always reflects the last
     * company queried.
     */
    private ArrayList<String> mDatas;
    private LinearLayout llViewBottom1, llViewBottom2, llViewBottom3, llViewBottom4, llViewBottom5, llViewBottom6, llViewBottom7, llViewBottomT;
    private View line1, line2, line3, line4, line5, line6, line7, lineT;
    private TextView tvApprovalNum, tvLiaisonNum, tvTaskNum, tvLogNum;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabT;
    private OANewHomeAdapter mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5, mAdapter6, mAdapter7, mAdapterT;
    private LinearLayout container, containerT;
    private TextView mAddrTv, mEmailTv, mDescriptionTv;
    private TextView emptyTxt, emptyTxtT, tvJob, tvJX;
    private View emptyView, emptyViewT;
    /**
     * True when the member-level string contains "1" or "2" anywhere (for example "12" or "21").
     * It is one of the conditions that lets this member open another member's outing detail from
     * the feed grid or a map marker.
     */
    private boolean isLevel;
    /**
     * Confidential level taken from the first character of the member-level string, with 0 meaning
     * none. The level callback forces it to 1 for an originator or super manager. setMode() picks
     * the member grid from it, and several intents derive read permissions from ranges of it, such
     * as 1–3 for logs.
     */
    private int selfLevel;
    private MemberLevelBiz memberLevelBiz;
    /**
     * Sign point matched by the most recent invalidWifi() call that returned true. Its distance is
     * sent with Wi-Fi sign records, so it is only meaningful right after invalidWifi() has
     * succeeded in the same code path.
     */
    private SignDetainBean okWifiDetainBean;
    private OAAttendanceSettingBean bean;
    /**
     * Company index loaded by GetMyCompanyIndexBiz. Its combo_info gates most module entries: a
     * current member count above supportMemberNum blocks entry, and only isExpire == 0 lets the
     * module open.
     */
    private Shop mShop;
    /**
     * Company chosen by the host through setmMyShopsBean(). Its companyId and storeId feed the
     * company, permission, record and location requests, and its logo is used as the avatar of the
     * placeholder feed entries.
     */
    private MyShopsBean mMyShopsBean;
    private CommunicationGridView mRecordGridView;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private RelativeLayout mopenmorerl, mmoreRecordrl;
    private RelativeLayout mmeetingrl, mpolicyrl, mnewsrl, mannouncementrl, mvoterl, msendrl;
    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;
    private TextView mannouncementtitletv, mnewstitletv, mpolicytitletv, mmeetingtitletv, mvotetitletv;
    private TextView mJobTv, mMessageTv;
    private LinearLayout mRecordEmptyview;
    //消息盒子对应数量
    private int messageCount1, messageCount2, messageCount3, messageCount4, messageCount5, messageCount6, messageCount7;
    private OAHomeNoticationMessageBean mMessageBean;
    /**
     * Guards that stop a second request of the same kind while one is pending. Each matching
     * callback clears its own flag on both success and failure, so a failed request does not block
     * later refreshes.
     */
    public boolean ispermissionrequest = false;
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private AMap mAMap;
    /**
     * Selected notice tab: 0 announcements, 1 events, 2 policies, 3 meetings, 4 votes.
     * setmMyShopsBean() reloads only this tab's list, and the open_detail_ll and close_ll clicks
     * use it to pick which screen to open.
     */
    private int selecttoptype = 0;
    /**
     * Backing lists for the shared notice adapter. Each list callback clears its own list and then
     * keeps at most three entries from the response.
     */
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    /**
     * Drawable ids returned by getBgColor() for the sign-in hint circle.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    /**
     * Holds the last instance built by newInstance().
     */
    private static OANewHomeNewFragment newFragment;
    private ImageView bgHeadImg; // 背景头像
    private TextView nikeNameTv;//昵称
    private ImageView headImgView;
    private ImageView businessCardImg;
    private ImageView showImgView;
    private TextView editUserInfoTv;
    private TextView mFansTv;
    private LinearLayout personalcardll;
    private TextView mShopNameTv;
    private ImageView mLogoIv;
    private ImageView mCompanyLogoImg;
    private TextView mBackPersonTv;
    private TextView mBackCompanyTv;
    private TextView mMoneyTv;
    private LinearLayout personalLayout;  // 个人名片
    private TextView certifiedStatuTv; // 认证状态
    private ImageView isStaffStatusiv; // 商圈内是否是员工的标识
    private ImageView hideImgView; // 假的名片部分
    private TextView personalIntroductionTv;  // 个人介绍
    private TextView renewalTv;  // 续费
    private TextView mCompanyNameTv;// 公司名称
    private LinearLayout companyLayout;
    private TextView endDateTv;  // 即将到期时间
    private LinearLayout positionLayout;  // 职位
    private TextView energyTv;
    private ImageView ivHead, ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;//标题图标
    private ImageView changeImageView;
    private UnScrollListView mcommentlistview;
    private OAhomecommentListAdapter mCommentAddapter;

    private LinearLayout llMap, llTop;
    private TextureMapView mMapView;
    private GeocodeSearch geocodeSearch;
    /**
     * Server time of the attendance snapshot as "HH:mm:ss", set in resetDataView(). nowTimeStr
     * below is the same value in "HH:mm", and the click checks in setClickListener() compare
     * against it, not against the ticking clock.
     */
    private String nowTime = "";
    private String nowTimeStr = "";
    private List<OutMemberBean> mListbean;
    /**
     * Running clock string that starts at the server time and is advanced one second per
     * chronometer tick. The sign-out click converts it to "HH:mm" to decide whether the member is
     * leaving early.
     */
    private String missIn = "";
    private String missOut = "";
    /**
     * Last position from onLocationChanged(). Both are 0 until the first fix arrives. They are
     * sent with every sign record and are the start point for the distance checks in
     * invalidLocation().
     */
    private double lat;
    private double lng;
    /**
     * Which record the face-photo upload should produce: 1 for sign in, 2 for sign out. It is set
     * when the camera is launched, so that mOAUploadPictureCallBack can build the right request
     * once the picture is uploaded.
     */
    private int siginstatus = 0;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    /**
     * Position of the last employee marker whose avatar finished loading. The ivLocation click
     * moves the camera here.
     */
    private LatLng latLng;
    private OAEmptyView mEmptyView;
    /**
     * Current Wi-Fi connection. invalidWifi() refreshes it before every match. Its SSID, with the
     * quotes stripped, and its BSSID are sent with Wi-Fi sign records.
     */
    private WifiInfo wifiInfo;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private List<MyDiscoverBean> mNamesIconsList;
    private OAPermissionJobListBean oaPermissionJobListBean;
    /**
     * Copy of the member's permission groups from the last response. The permission callback
     * rebuilds it, and setmMyShopsBean() and initialize() reset it before asking again.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    private boolean isShow = true;
    /**
     * Feed tab the user chose: 1 company dynamics, 2 member distribution, 3 access records, 4
     * outing members. moreClick is the tab whose data was last requested. The click handlers set
     * currentMoreClick first and then return early when moreClick already matches, so a repeated
     * tap sends no new request.
     */
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private AlertDialog mSignDialog;
    private int currentSign = 0;
    /**
     * Role flags derived from the permission groups. originator and superManager choose the
     * manager grids and the page or dialog container for the sign-in card, and they widen many
     * permission checks. manager widens attendance and finance access only.
     */
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    /**
     * User profile from GetMineBiz. It is null until that request succeeds, and the energy click
     * and refresh(RefreshEnergyPoint) check for that.
     */
    private MyIndexBean mUserInfo = null;

    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private OAHomeCardInfoBiz mOaHomeCardInfoBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetMineBiz mGetMineBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private ArrayList<String> mFilePath;
    private OAUploadPictureBiz mUploadPictureBiz;

    private GetMineBiz.OnIndexListener mGetMineCallback = new GetMineBiz.OnIndexListener() {
        @Override
        public void onListSuccess(MyIndexBean myIndexBean) {
            // A null profile is ignored, which keeps the previous one and the badge and energy
            // text it produced.
            if (myIndexBean != null) {
                mUserInfo = myIndexBean;
                refreshEnergyUI();
            }
        }

        @Override
        public void onListFail(String error, int errno) {

        }
    };


    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, final Bitmap bitmap) {
            // A new list for each picture, so only the current photo is uploaded.
            mFilePath = new ArrayList<>();
            // The bitmap is written to a file named "pic.png" and uploaded from that path. The
            // width and height read back here are used only for the log line.
            String picturePath = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", true);
            int imgWidth = LuBanImageUtils.get(getContext()).getImageSize(picturePath)[0];
            int imgHeight = LuBanImageUtils.get(getContext()).getImageSize(picturePath)[1];
            LogUtil.error(getActivity().getClass(), imgWidth + " * " + imgHeight);
            mFilePath.add(picturePath);
            // The blocking dialog stays up until mOAUploadPictureCallBack dismisses it on success
            // or failure, so the member cannot tap again while the photo uploads.
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };
    /**
     * 顶部消息通知数量
     */
    private GetNoticationMessageBiz mGetNoticationMessageBiz;

    /**
     * Module names in a fixed order. Index i pairs with icon i in modulIcos and is passed as the
     * first argument to each MyDiscoverBean in initNamesIcons(). go2Intent() switches on cases
     * 0–27, whose comments follow this same order, so inserting an entry shifts every later case.
     */
    private List<String> modulNames = new ArrayList<String>() {
        {
            add("审批大厅");
            add("工单大厅");
            add("日志大厅");
            add("职位大厅");
            add("视野管理");
            add("签到管理");
            add("招聘");
            add("档案大厅");
            add("名册");
            add("绩效");
            add("薪资");
            add("培训");
            add("客户");
            add("电商");
            add("代理");
            add("项目管理");
            add("账目");
            add("报税");
            add("金库");
            add("预算");
            add("采购");
            add("资管中心");
            add("数据");
            add("详情");
            add("法律服务");
            add("金融服务");
            add("知识产权");
            add("会计服务");
        }
    };

    /**
     * Icons parallel to modulNames. Both lists hold 28 entries, and initNamesIcons() refuses to
     * build the module list when their sizes differ.
     */
    private List<Integer> modulIcos = new ArrayList<Integer>() {
        {
            add(R.drawable.master_shenpi_icon);
            add(R.drawable.master_renwu_icon);
            add(R.drawable.master_rizhi_icon);
            add(R.drawable.zhiweiguanli);
            add(R.drawable.master_shiye_icon);
            add(R.drawable.qiandaoguanli);
            add(R.drawable.master_renshi_icon);
            add(R.drawable.master_dangan_icon);
            add(R.drawable.master_huamingce_icon);
            add(R.drawable.icon_jixiao);
            add(R.drawable.xinzi);
            add(R.drawable.peixun);
            add(R.drawable.master_crm_icon);
            add(R.drawable.master_dianshang_icon);
            add(R.drawable.daili);
            add(R.drawable.xiangmuguanli);
            add(R.drawable.master_caiwu_icon);
            add(R.drawable.baoshui);
            add(R.drawable.jinku);
            add(R.drawable.yusuan);
            add(R.drawable.master_gongyings);
            add(R.drawable.master_cangku_icon);
            add(R.drawable.master_shuju_icon);
            add(R.drawable.master_xiangqinh_icon);
            add(R.drawable.master_flfw_icon);
            add(R.drawable.master_jrfw_icon);
            add(R.drawable.master_zscq_icon);
            add(R.drawable.master_kjfw_icon);
        }
    };

    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<MyDiscoverBean>() {

        @Override
        public void onItemClick(View view, int position, MyDiscoverBean item) {
            // Package checks come before any module opens. A current member count above
            // supportMemberNum stops with a toast.
            if (mShop.combo_info == null || mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            // Only a package with isExpire == 0 lets go2Intent() run. Any other value shows the
            // expired toast instead.
            if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                go2Intent(item.downPosition, view);

            } else {
                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
            }


        }

    };
    private OAAttendanceBiz oaAttendanceBiz;


    /**
     * 请求商家首页信息回调
     */
    private GetMasterIndexBiz.OnListener getMasterIndexListener = new GetMasterIndexBiz.OnListener() {
        @Override
        public void onSuccess(String infoString) {

            // The raw JSON is cached in preferences. initJiaofei() parses this cache on later
            // calls and only requests from the server when the cache is empty.
            DaoSharedPreferences.getInstance().setShowMasterIndex("");
            DaoSharedPreferences.getInstance().setShowMasterIndex(infoString);

            MyShopsBean shopsBean = new Gson().fromJson(infoString, MyShopsBean.class);
            if (shopsBean != null) {
                // The company id from this response becomes the stored company id, which the
                // member-distribution request reads back from preferences.
                DaoSharedPreferences.getInstance().setCompanyId(shopsBean.companyId);
            }
            updateDatas(shopsBean);
        }

        @Override
        public void onFail(String message, int errno) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPermissionListBean> list) {

        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> list1) {

        }

        @Override
        public void onJobSucess(OAPermissionJobListBean listBeans) {
            // Keeps the whole response for later use.
            oaPermissionJobListBean = listBeans;
            ispermissionrequest = false;
            // Ids from an earlier response are dropped, so permissions of a previously selected
            // company do not linger.
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            // Every role flag is reset before the scan. A role removed on the server is therefore
            // lost on the next response instead of staying set.
            App.getInstance().setCompanyCreater(false);
            superManager = false;
            originator = false;
            manager = false;
            boolean jobManagerEnable = false;
            boolean fileManagerEnable = false;
            // Each group adds its id to mDatas. A name of "创始人" marks the user as company creator
            // app-wide. Id "1000" sets superManager. Id "1" sets originator with that same name,
            // or manager with name "管理员". Ids "34" and "33" enable the archive and job managers.
            // Example: groups {id "1", name "创始人"} and {id "33"} give originator true, creator
            // true, jobManagerEnable true and mDatas ["1","33"].
            if (listBeans.getMyallgroup() != null && listBeans.getMyallgroup().size() > 0) {
                permissbeanList = new ArrayList<>();
                permissbeanList.addAll(listBeans.getMyallgroup());
                for (OAPermissionJobListBean.MyAllgroupBean listsBean : listBeans.getMyallgroup()) {
                    if (!TextUtils.isEmpty(listsBean.id)) {
                        mDatas.add(listsBean.id);
                    }
                    if (!TextUtils.isEmpty(listsBean.name) && listsBean.name.equals("创始人")) {
                        App.getInstance().setCompanyCreater(true);
                    }

                    if (listsBean.id.equals("1000")) {
                        superManager = true;
                    }
                    if (listsBean.id.equals("1") && listsBean.name.equals("创始人")) {
                        originator = true;
                    }
                    if (listsBean.id.equals("1") && listsBean.name.equals("管理员")) {
                        manager = true;
                    }


                    if (!TextUtils.isEmpty(listsBean.id) && listsBean.id.equals("34")) {
                        fileManagerEnable = true;
                    }

                    if (!TextUtils.isEmpty(listsBean.id) && listsBean.id.equals("33")) {
                        jobManagerEnable = true;
                    }


                }
            }
            // The flags and the id list are saved through SPUtils under these keys, so other
            // screens can read them without repeating this request.
            SPUtils.put(getActivity(), "job_manager_33", jobManagerEnable);
            SPUtils.put(getActivity(), "archive_manager_34", fileManagerEnable);

            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);
            SPUtils.putUserPermissions(getActivity(), mDatas);
            // The attendance state is requested only after the role flags are known. Its callback
            // places the sign-in card in the dialog container for originators and super managers
            // and in the page container for others.
            mCurrentAttendanceInfoBiz.getCurrentSign();
            // Originators and super managers get llOne with a fixed title. Everyone else gets
            // llTwo with the title of their highest-ranked job.
            if (originator || superManager) {
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                tvJob.setText("职位：" + (originator ? "创始人" : "超级管理员"));
            } else {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                // An empty or "0" level is replaced with "9". Such jobs then sort last, and the
                // comparator's Integer.valueOf never sees an empty string. Example: levels "3", ""
                // and "1" become "3", "9" and "1", sort to 1, 3, 9, and the title comes from the
                // level-1 job.
                if (listBeans.getMyjobclass().size() > 0) {
                    for (OAPermissionJobListBean.MyjobclassBean myjobBean : listBeans.getMyjobclass()) {
                        if (TextUtils.isEmpty(myjobBean.level) || myjobBean.level.equals("0")) {
                            myjobBean.level = "9";
                        }
                    }
                    Collections.sort(listBeans.getMyjobclass(), new CustomComparator()); // 排序

                    tvJob.setText("职位：" + listBeans.getMyjobclass().get(0).getName());
                } else {
                    tvJob.setText("职位：未分配成员");
                }
            }

            // The member-level request runs last in the chain, because its callback builds the
            // module grids from the originator and superManager flags set above.
            if (memberLevelBiz == null) {
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            memberLevelBiz.request();

        }

        @Override
        public void onFailure(String msg, int errorNo) {
            // A failure only clears the guard. mDatas and the role flags keep their values from
            // the previous success.
            ispermissionrequest = false;
        }
    };

    /**
     * Orders jobs by ascending numeric level, so level 1 comes before level 2. A level that is not
     * a number makes Integer.valueOf throw, which is why the caller normalises empty and "0"
     * first.
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean s1, OAPermissionJobListBean.MyjobclassBean s2) {
            int level1 = Integer.valueOf(s1.level);
            int level2 = Integer.valueOf(s2.level);
            if (level1 > level2) {
                return 1;
            } else if (level1 == level2) {
                return 0;
            } else {
                return -1;
            }
        }
    }
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {

        @Override
        public void onSuccess(ConfidentialLevelBean bean) {

            // Matches "1" or "2" anywhere in the string, not only in the first position.
            if (bean.getLevels().contains("1") || bean.getLevels().contains("2")) {
                isLevel = true;
            } else {
                isLevel = false;
            }
            // Only the first character is parsed. "23" gives 2, and an empty string or a parse
            // failure leaves 0.
            selfLevel = 0;
            try {
                //获取自己的密级，为空时为0
                if (!TextUtils.isEmpty(bean.getLevels())) {
                    selfLevel = Integer.valueOf(bean.getLevels().substring(0, 1));
                }
            } catch (Exception e) {

            }
            // Originators and super managers are raised to level 1 and get the seven manager
            // grids. Everyone else gets the single member grid, whose entries setMode() chooses
            // from selfLevel and mDatas.
            if (originator || superManager) {
                selfLevel = 1;
                setSuperOrManager();
            } else {
                setOtherPeople();
            }
            // The level, department data and salary-manager right are saved for other screens.
            // isPermission(-1, 37) effectively checks only id "37".
            SPUtils.put(getActivity(), "confidential_level", selfLevel);
            SPUtils.put(getActivity(), "department_leader", bean.getDepartment_leader() == 1 ? true : false);
            SPUtils.put(getActivity(), "department_id", bean.getDepartment_id());
            SPUtils.put(getActivity(), "salary_manager", originator || superManager || isPermission(-1, 37) ? true : false);


            // Writes the level label for both branches. For members, setMode() has already written
            // the same text for levels 0–5.
            setLevelString();
        }

        @Override
        public void onFail(String msg, int errorNo) {
            ToastUtil.show(getActivity(), msg);
        }
    };

    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new GetCurrentAttendanceInfoBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OACurrentAttendanceInfo bean) {
            // The snapshot is kept even when null, and the upload callback reads it later to build
            // sign records.
            mCurrentAttendanceInfo = bean;
            if (bean != null) {
                // Decision table: is_set 2 shows the empty-group view. set_num > 0 with sign
                // points shows a workday card when is_work is "1". Otherwise maneuver_open "1"
                // shows the rest-day message and "2" the flexible card. Every other combination
                // falls back to the empty-group view.
                if (bean.getIs_set() == 2) {
                    currentSign = 1;
                    showEmptyGroupView();
                } else if (bean.getSet_num() > 0) {
                    if (bean.getSign_detail() != null && bean.getSign_detail().size() > 0) {
                        // The dialog views and the page views are updated together, so the sign
                        // dialog and the page card always show the same state.
                        emptyView.setVisibility(View.GONE);
                        emptyViewT.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        containerT.setVisibility(View.VISIBLE);
                        if (bean.getIs_work().equals("1")) {
                            currentSign = 3;
                            resetDataView(bean);
                        } else {
                            if (bean.getManeuver_open().equals("1")) {
                                currentSign = 4;
                                // 是休息日
                                container.setVisibility(View.GONE);
                                containerT.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewT.setVisibility(View.VISIBLE);
                                // Bounds must be set before setCompoundDrawables(), which draws a
                                // drawable at its current bounds.
                                Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                emptyTxt.setText("今天是休息日，不用签到哦！");

                                emptyTxtT.setCompoundDrawables(null, drawable, null, null);
                                emptyTxtT.setText("今天是休息日，不用签到哦！");

                            } else if (bean.getManeuver_open().equals("2")) {
                                currentSign = 2;
                                resetManeuverDataview(bean);
                            }
                        }
                    } else {
                        currentSign = 1;
                        showEmptyGroupView();
                    }
                } else {
                    currentSign = 1;
                    showEmptyGroupView();
                }
            }
        }

        @Override
        public void onFailure(String msg, int errorNo) {
        }
    };

    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {
        @Override
        public void onSuccess(Shop shopBean) {
            // The guard is cleared first, so a later setmMyShopsBean() can request again whatever
            // this response holds.
            isindexrequest = false;
            if (shopBean != null) {
                mShop = shopBean;
                // The map moves only when both coordinates are present. Clearing the cache and
                // reloading before moving lets the camera settle on the company location at zoom
                // 16.
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    // This local latLng shadows the field of the same name, so the ivLocation
                    // target is not changed here.
                    LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    mAMap.clear();
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(
                                boolean success) {
                            mMapView.onResume();
                            mAMap.reloadMap();
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        }

                    });

                }
                // Both branches set the same name text. Only the image source differs, the logo
                // URL or the default head drawable.
                if (!TextUtils.isEmpty(shopBean.logo)) {
                    Glide.with(getContext()).load(shopBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shopBean.store_name) ? "- -" : shopBean.store_name);
                } else {
                    Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shopBean.store_name) ? "- -" : shopBean.store_name);
                }
                if (shopBean.combo_info != null) {
                    // The member count is saved for other screens that check package limits.
                    SPUtils.put(getActivity(), "company_member_num", shopBean.combo_info.current_member_num);
                }
            }
        }

        @Override
        public void onFail(String msg, int errorNo) {
            isindexrequest = false;
            // Without company data the map centres on the device location at the closer zoom 19.
            LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
            ToastUtil.show(getContext(), msg);
        }
    };

    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean bean) {
            // Badges for a module group appear only while its grid is collapsed. An expanded grid
            // shows its own item badges through the adapter's message bean.
            isnotiyrequest = false;
            mMessageBean = bean;
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {

                if (gvTab1.getVisibility() == View.GONE) {
                    item_new_message_tag1.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag1.setVisibility(View.GONE);
                }
            } else {
                messageCount1 = 0;
                item_new_message_tag1.setVisibility(View.GONE);
            }

            if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                // The badge shows the sum of the two counts. Example: roster 2 and personnel 3
                // show "5".
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText(messageCount2 + "");
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                messageCount2 = 0;
                item_new_message_tag2.setVisibility(View.GONE);
            }

            // An is_done of 0 shows a fixed badge of 1 on the sixth group.
            if (mMessageBean.getIs_done() == 0) {
                messageCount6 = 1;
                item_new_message_tag6.setText(messageCount6 + "");
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag6.setVisibility(View.GONE);
            }

            if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText(messageCount3 + "");
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                messageCount3 = 0;
                item_new_message_tag3.setVisibility(View.GONE);
            }

            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText(messageCount5 + "");
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.GONE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }
            if (bean.over_going_task ==0){
                newTaskMsgTipTv.setVisibility(View.GONE);
            }else {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            // The task total shown is over_going_task, while the dot beside it depends on the task
            // count checked next.
            tvTaskNum.setText(bean.over_going_task + "");
            if (bean.getTask() > 0) {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            } else {
                newTaskMsgTipTv.setVisibility(View.GONE);
            }
            if (bean.getApprove() == 0) {
                newApprovalMsgTipTv.setVisibility(View.GONE);
            } else {
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }
            if (bean.getReport() == 0) {
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            } else {
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }
            if (bean.getLog() == 0) {
                newLogMsgTipTv.setVisibility(View.GONE);
            } else {
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }

            // The three counters are written even when zero, so a cleared count shows "0" rather
            // than a stale number.
            tvApprovalNum.setText(bean.getApprove() + "");
            tvLiaisonNum.setText(bean.getReport() + "");
            tvLogNum.setText(bean.getLog() + "");

            // Each notice tab gets a dot while its count is positive, independent of which tab is
            // selected.
            if (mMessageBean.getNotice() > 0) {
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            } else {
                mannouncementmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getEvent() > 0) {
                mnewsmsgiv.setVisibility(View.VISIBLE);
            } else {
                mnewsmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getRule() > 0) {
                mpolicymsgiv.setVisibility(View.VISIBLE);
            } else {
                mpolicymsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getMeeting() > 0) {
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            } else {
                mmeetingmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getVote() > 0) {
                mvotemsgiv.setVisibility(View.VISIBLE);
            } else {
                mvotemsgiv.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(String error, int errorNo) {
            isnotiyrequest = false;
            ToastUtil.show(getContext(), error);
        }
    };

    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAAnnouncementListBean bean) {
            // The list is cleared first, so an empty or failed-parse response leaves no old
            // entries behind.
            mAnnouncementList.clear();

            if (bean.data != null
                    && bean.data.size() > 0) {

                // subList(3, size).clear() trims the response list in place. Five entries become
                // the first three.
                if (bean.data.size() > 3) {
                    bean.data.subList(3, bean.data.size()).clear();
                }
                mAnnouncementList.addAll(bean.data);
                // The single comment adapter is shared by all five tabs. setDataSource() swaps in
                // this list, and the item click later branches on the item type.
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_gonggao)
                        .setFirstText("暂无公告哟~");
            }

        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAEventsListBean> mEventsList) {
            mNewsList.clear();
            if (mEventsList != null
                    && mEventsList.size() > 0) {

                // The event list is trimmed in place to three entries, as for announcements.
                if (mEventsList.size() > 3) {
                    mEventsList.subList(3, mEventsList.size()).clear();
                }
                mNewsList.addAll(mEventsList);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_xinwen)
                        .setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAPolicyListBean> mPolicyListBeans) {
            mPolicyList.clear();
            if (mPolicyListBeans != null
                    && mPolicyListBeans.size() > 0) {

                // The policy list is trimmed in place to three entries.
                if (mPolicyListBeans.size() > 3) {
                    mPolicyListBeans.subList(3, mPolicyListBeans.size()).clear();
                }
                mPolicyList.addAll(mPolicyListBeans);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_qusheng_zhidu)
                        .setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAMeetingListBean> mMeetingListBean) {
            mMeetingList.clear();
            if (mMeetingListBean != null
                    && mMeetingListBean.size() > 0) {

                // The meeting list is trimmed in place to three entries.
                if (mMeetingListBean.size() > 3) {
                    mMeetingListBean.subList(3, mMeetingListBean.size()).clear();
                }
                mMeetingList.addAll(mMeetingListBean);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_huiyi)
                        .setFirstText("暂无会议哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
        }
    };

    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAVoteListBean> mVoteListBean) {
            mVoteList.clear();
            if (mVoteListBean != null
                    && mVoteListBean.size() > 0) {

                // The vote list is trimmed in place to three entries.
                if (mVoteListBean.size() > 3) {
                    mVoteListBean.subList(3, mVoteListBean.size()).clear();
                }
                mVoteList.addAll(mVoteListBean);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView
                        .setVisible(true)
                        .setImage(R.drawable.master_quesheng_toupiao)
                        .setFirstText("暂无投票哟~");
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * 打卡回调
     */
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {

        @Override
        public void onSuccess(Object data) {
            // After a sign record is accepted, the attendance state is fetched again, so the card
            // redraws from the server's new record instead of being patched locally.
            mCurrentAttendanceInfoBiz.getCurrentSign();


        }

        @Override
        public void onFailure(String error, int code) {
            ToastUtil.show(getContext(), error);
        }
    };


    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPictureBean> pictures) {
            // The blocking dialog shown when the upload started is closed first, whatever record
            // follows.
            dismissNotTouchDialog();
            // For a sign in (siginstatus 1), invalidWifi() runs first because it refreshes
            // wifiInfo and okWifiDetainBean, which the Wi-Fi request reads. A match sends type "1"
            // with the SSID, matched distance and BSSID. Otherwise type "2" goes out with empty
            // Wi-Fi fields and a fixed distance of 300. The uploaded image URL is the last
            // argument.
            if (siginstatus == 1) {
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    // A flexible schedule (maneuver_open "2") on a day with is_work "2" uses the
                    // maneuver record keyed by the first sign point's set_id. Every other case
                    // uses the regular record keyed by set_info.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), pictures.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), pictures.get(0).img);
                    }
                } else {
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", pictures.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", pictures.get(0).img);
                    }
                }
            } else if (siginstatus == 2) {
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), pictures.get(0).img);
                } else {
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", pictures.get(0).img);
                }
            }
        }

        @Override
        public void onFailure(String error, int errorNo) {
            dismissNotTouchDialog();
            ToastUtil.show(getContext(), error);
        }
    };


    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {
        @Override
        public void onSuccess(List<EmployeesLocationBean> list) {
            // The list is kept for onMarkerClick(), which looks up a tapped marker by its
            // coordinates.
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = list;
            isemployeesrequest = false;
            // An empty or null list leaves the existing markers on the map.
            if (list != null && list.size() > 0) {
                upmapmarker(list);
            }
        }

        @Override
        public void onFail(String error, int status) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * 最新操作记录
     */
    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAOperationRecordBean> dataList) {
            // Only the newest record is shown. The adapter gets a one-item list, and type 1
            // selects that row layout.
            if (dataList != null && dataList.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setRemark(dataList.get(0).getRemark());
                bean.setTime(dataList.get(0).getTime());
                bean.setName(dataList.get(0).getName());
                bean.setAvatar(dataList.get(0).getAvator());
                beanList.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(beanList);
            } else {
                // When there are no records, a placeholder entry with the company logo and the
                // current time in epoch seconds keeps the feed from looking blank.
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无动态");
                if(mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.logo)){
                    bean.setAvatar(mMyShopsBean.logo);
                }
                bean.setTime(System.currentTimeMillis() / 1000 + "");
                beanList.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(beanList);
            }
        }

        @Override
        public void onFailure(String error, int status) {

        }
    };


    /**
     * 成员打卡记录
     */
    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        @Override
        public void onSuccess(List<IntenviewMemberListBean> dataList) {
            // Status text for the first member: is_normal "9" means an outing sign, otherwise
            // status "1" reads as working and anything else as resting.
            if (dataList != null && dataList.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                String stat;
                if (dataList.get(0).getIs_normal().equals("9")) {
                    stat = "外出签到";
                } else {
                    if (dataList.get(0).getStatus().equals("1")) {
                        stat = "工作中";
                    } else {
                        stat = "休息中";
                    }
                }
                bean.setName(dataList.get(0).getName());
                bean.setRemark(stat);
                bean.setAvatar(dataList.get(0).getAvatar());
                bean.setTime(dataList.get(0).getDkdt());
                beanList.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(beanList);
            } else {
                // The placeholder entry here gets a time already formatted as "yyyy-MM-dd HH:mm",
                // unlike the operation-record placeholder, which passes raw seconds.
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无成员");
                if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.logo)) {
                    bean.setAvatar(mMyShopsBean.logo);
                }
                bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                beanList.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(beanList);
            }
        }

        @Override
        public void onFail(String error, int status) {

        }
    };


    /**
     * 外出打卡记录
     */
    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OutMemberBean> dataList) {
            // The list is kept so the grid click in initialize() can open the tapped member's
            // outing detail.
            mListbean = dataList;
            if (dataList != null && dataList.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                // Plain string comparison works because both values are zero-padded "HH:mm".
                // Example: "09:30" against an end time of "18:00" is negative, so the member shows
                // as still out.
                String currentTime = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm");
                if (currentTime.compareTo(dataList.get(0).etime) < 0) {
                    bean.setRemark("外出中");
                } else {
                    bean.setRemark("外出结束");
                }
                bean.setName(dataList.get(0).name);
                bean.setAvatar(dataList.get(0).avatar);
                // The display time comes from the newTime field of the explain JSON, not from a
                // top-level field.
                ExplainBean explainBean = new Gson().fromJson(dataList.get(0).explain, ExplainBean.class);
                bean.setTime(explainBean.getNewTime());
                beanList.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(beanList);
            } else {
                List<PeopleRecordListBean> beanList = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无外勤");
                bean.setAvatar(mMyShopsBean.logo);
                bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                beanList.add(bean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(beanList);
            }
        }

        @Override
        public void onFailure(String error, int status) {
        }

    };

    /**
     * 团队动态
     */
    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {
        @Override
        public void onSuccess(List<PeopleRecordListBean> peopleRecordListBeanList) {
            // The guard is cleared before the tab check, so a response for a tab the user has left
            // still frees the next request.
            isrecordrequest = false;

            // The response is applied only while the access-record tab (3) is selected. A late
            // response after switching tabs cannot overwrite another tab's feed.
            switch (currentMoreClick) {
                case 3:
                    if (peopleRecordListBeanList != null && peopleRecordListBeanList.size() > 0) {
                        mRecordEmptyview.setVisibility(View.GONE);
                        mRecordGridView.setVisibility(View.VISIBLE);
                    } else {
                        mRecordEmptyview.setVisibility(View.VISIBLE);
                        mRecordGridView.setVisibility(View.GONE);
                    }
                    // At most one record is shown. A longer list is cut to subList(0, 1).
                    if (peopleRecordListBeanList != null && peopleRecordListBeanList.size() > 1) {
                        mRecordListAdapter.setType(3);
                        mRecordListAdapter.setDataSource(peopleRecordListBeanList.subList(0, 1));
                    } else {
                        mRecordListAdapter.setType(3);
                        mRecordListAdapter.setDataSource(peopleRecordListBeanList);
                    }
                    break;
            }


        }

        @Override
        public void onFail(String error, int status) {
            isrecordrequest = false;
            ToastUtil.show(getContext(), error);
        }
    };


    /**
     * 绩效
     */
    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {
        @Override
        public void onSuccess(PerformanceDetailBean bean) {
            if (bean != null && !TextUtils.isEmpty(bean.mouth_total)) {
                tvJX.setText("当月绩效：" + Utils.getCommaFormat(bean.mouth_total, "0"));
            } else {
                tvJX.setText("当月绩效：—");
            }
        }

        @Override
        public void onFail(String error, int status) {
            ToastUtil.show(getActivity(), error);
        }
    };

    /**
     * 获取信息
     */
    OAHomeCardInfoBiz.OnAcceptListener mOAHomeCardInfoCallBack = new OAHomeCardInfoBiz.OnAcceptListener() {
        @Override
        public void onAcceptSuccess(CardInfo cardInfo) {
            // The card is filled only when flag is "1". Any other flag, or a null card, leaves the
            // previous text in place.
            if (cardInfo != null && cardInfo.flag.equals("1")) {
                mEmailTv.setText("邮箱：" + (TextUtils.isEmpty(cardInfo.email) ? "Ta不告诉你！" : cardInfo.email));
                mDescriptionTv.setText("签名:" + (TextUtils.isEmpty(cardInfo.description) ? "Ta很懒，什么都没有留下！" : cardInfo.description));
                personalIntroductionTv.setText(TextUtils.isEmpty(cardInfo.description) ? "Ta很懒，什么都没有留下！" : cardInfo.description);

                mMessageTv.setText(cardInfo.message_count);
                mFansTv.setText(cardInfo.fans_num);

                // The wallet entry is visible only when is_open_wallet counts as true for
                // PConstant.isTrue().
                if (PConstant.isTrue(cardInfo.is_open_wallet)) {
                    mMoneyTv.setVisibility(View.VISIBLE);
                } else {
                    mMoneyTv.setVisibility(View.GONE);
                }

                Glide.with(OANewHomeNewFragment.this)
                        .load(cardInfo.qrcode)
                        .placeholder(R.drawable.com_default_head_ic).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                        .error(R.drawable.com_default_head_ic)
                        .into(businessCardImg);

                // Without company info, fixed fallback texts are shown and the company logo is
                // left unchanged.
                if (cardInfo.company_info != null) {
                    mCompanyNameTv.setText(TextUtils.isEmpty(cardInfo.company_info.name) ? "暂未创建公司或加入公司！" : cardInfo.company_info.name);
                    mAddrTv.setText("地址：" + (TextUtils.isEmpty(cardInfo.company_info.address) ? "Ta不告诉你！" : cardInfo.company_info.address));
                    mJobTv.setText((TextUtils.isEmpty(cardInfo.name) ? "未实名" : cardInfo.name) + (TextUtils.isEmpty(cardInfo.company_info.job_name) ? " | 暂无职位" : " | " + cardInfo.company_info.job_name));
                    Glide.with(OANewHomeNewFragment.this)
                            .load(cardInfo.company_info.logo)
                            .placeholder(R.drawable.ico_company_default).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                            .error(R.drawable.ico_company_default)
                            .into(mCompanyLogoImg);
                } else {
                    mCompanyNameTv.setText("Ta不告诉你！");
                    mAddrTv.setText("地址:Ta不告诉你！");
                    mJobTv.setText(cardInfo.name + " | 暂无职位");
                }

            }
        }

        @Override
        public void onAcceptFail(String error, int status) {
            ToastUtil.show(getContext(), error);
        }
    };

    /**
     * 身份标识
     */
    private GetOwnerBiz.CallBackListener getOwnerCallback = new GetOwnerBiz.CallBackListener() {
        // On failure the identity badge area is kept invisible, so a stale badge is never shown.
        @Override
        public void onFailure(String error, int status) {
            positionLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onSuccess(String result) {
            // join_type and is_build_member decide the badge icon here. The same two fields later
            // gate the payment modules in hasAccessPermission2() and are passed to the business
            // card screen. A JSON error hides the badge area, and a null result changes nothing.
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    isBuildMember = object.getInt("is_build_member");
                    joinType = object.getInt("join_type");
                    isStaffStatusiv.setImageResource(UserUtils.Companion.userIdentityLogo(joinType, isBuildMember));
                    positionLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    positionLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    public static OANewHomeNewFragment newInstance() {
        // The static field is replaced on each call, so it always refers to the last instance
        // created.
        newFragment = new OANewHomeNewFragment();
        return newFragment;
    }


    public void setrefresh() {
        LogUtil.info(this.getClass(), "刷新个人界面 OANewHomeNewFragment => setrefresh()");
        //getCardInfo
        if (mOaHomeCardInfoBiz != null) {
            mOaHomeCardInfoBiz.request("");
        }
        if (mGetMineBiz != null) {
            mGetMineBiz.request();
        }

        // The permission request restarts the chain that re-requests the attendance state and the
        // member level. Without a company it sends an empty company id.
        if (mPermissionListBiz == null) {
            mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
        }
        if (mMyShopsBean == null) {
            mPermissionListBiz.requestSelf("1000", "1", "", 1);
        } else {
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        // The payment buttons come from the cached index when present, so a refresh sends no new
        // request once the cache has been filled.
        initJiaofei();
    }


    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    /**
     * Entry point when the host switches company. It saves the new id and name, then re-requests
     * the company index, the permissions, the selected feed tab, the access records, the employee
     * locations, the notification counts and the selected notice tab. The guard flags skip any of
     * these that are still pending.
     */
    public void setmMyShopsBean(MyShopsBean bean){
        mMyShopsBean=bean;
        if(bean!=null){
            DaoSharedPreferences.getInstance().setCompanyId(bean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName((bean.name));
        }
        if(!isindexrequest){
            if(mGetMyCompanyIndexBiz!=null){
                // The flag is set before the request so the callback, which clears it, is matched
                // one-to-one.
                isindexrequest=true;
                mGetMyCompanyIndexBiz.request(bean.storeId);
            }
        }
        if(!ispermissionrequest){
            if(mPermissionListBiz!=null){
                ispermissionrequest=true;
                // The cached group list is dropped before the new permission request.
                permissbeanList=new ArrayList<>();
                if(mMyShopsBean==null){
                    mPermissionListBiz.requestSelf("1000", "1", "", 1);
                }else{
                    mPermissionListBiz.requestSelf("1000", "1", bean.companyId, 1);
                }
            }
        }
        // Only feed tabs 1 and 2 are re-requested here. Access records are refreshed by the next
        // block on every call, and the outing tab (4) is not refreshed.
        if(currentMoreClick==1){
            if(mOAOperationRecordBiz!=null){
                mOAOperationRecordBiz.request("5","0");
            }
        }else if(currentMoreClick==2){
            if(mMemberListBiz!=null){
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),"1","","5","0");
            }
        }
        if(!isrecordrequest){
            if(mGetRecordListBiz!=null){
                isrecordrequest=true;
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
            }
        }
        // Unlike the flagged requests above, employee locations are requested again on every call
        // that has a shop, with a newly built biz each time.
        if(mMyShopsBean!=null){
            mGetEmployeesLocationBiz=new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
            mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);
        }
        if(!isnotiyrequest){
            if(mGetNoticationMessageBiz!=null){
                mGetNoticationMessageBiz.request();
            }
        }
        // Only the notice tab currently selected is reloaded. Other tabs load when the user taps
        // them.
        if(selecttoptype==0){
            if(mAnnouncementListBiz!=null){
                mAnnouncementListBiz.request("3", "1");
            }
        }else if(selecttoptype==1){
            if(mEventListBiz!=null){
                mEventListBiz.requestEvents("3",  1,null);
            }
        }else if(selecttoptype==2){
            if(mPolicyListBiz!=null){
                mPolicyListBiz.request("3", "1");
            }
        }else if(selecttoptype==3){
            if(mMeetingListBiz!=null){
                mMeetingListBiz.request(1,3);
            }
        }else if(selecttoptype==4){
            if(mVoteListBiz!=null){
                mVoteListBiz.request("3", "1");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The TextureMapView is hidden while the fragment is hidden and shown again when it
        // returns.
        if (hidden) {
            //相当于Fragment的onPause
            mMapView.setVisibility(View.GONE);
        }else {
            //相当于Fragment的onResume
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View rootView =  inflater.inflate(R.layout.fragment_oa_new_home2,container,false);
        mMapView = (TextureMapView) rootView.findViewById(R.id.oa_map);
        // The map view needs the saved state on creation, and this fragment forwards onPause(),
        // onVisible(), onSaveInstanceState(), onDetach() and onDestroy() to it.
        mMapView.onCreate(savedInstanceState);
        // The AMap instance and the location updates are set up only once. Fixes arrive in
        // onLocationChanged().
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // A fixed starting coordinate at zoom 16 is shown until the company index moves the camera
        // to the company location.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        newTaskMsgTipTv = (TextView) rootView.findViewById(R.id.newTaskMsgTipTv);
        newApprovalMsgTipTv = (TextView) rootView.findViewById(R.id.newApprovalMsgTipTv);
        newLiaisonMsgTipTv = (TextView) rootView.findViewById(R.id.newLiaisonMsgTipTv);
        newLogMsgTipTv = (TextView) rootView.findViewById(R.id.newLogMsgTipTv);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        ivHead = (ImageView) rootView.findViewById(R.id.ivHead);
        ivHead.setOnClickListener(this);
        bgHeadImg = (ImageView) rootView.findViewById(R.id.bgHeadImg);
        headImgView = (ImageView) rootView.findViewById(R.id.headImgView);
        headImgView.setOnClickListener(this);
        rootView.findViewById(R.id.scanningTv).setOnClickListener(this);
        nikeNameTv = (TextView) rootView.findViewById(R.id.nikeNameTv);
        certifiedStatuTv = (TextView) rootView.findViewById(R.id.certifiedStatuTv);
        energyTv = (TextView) rootView.findViewById(R.id.energyTv);
        energyTv.setOnClickListener(this);
        personalIntroductionTv = (TextView) rootView.findViewById(R.id.personalIntroductionTv);
        positionLayout = (LinearLayout) rootView.findViewById(R.id.positionLayout);
        editUserInfoTv = (TextView) rootView.findViewById(R.id.editUserInfoTv);
        // The avatar from the stored user info is drawn twice: blurred as the header background
        // and rounded with radius 5 as the profile image.
        GlideUtil.setBlur(getContext(),bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
        GlideUtil.getImageViewRound(getActivity(),headImgView,DaoSharedPreferences.getInstance().getUserInfo().avatar,5);
        nikeNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname);
        // An auth value of 1 shows the certified label with its icon. Any other value shows the
        // uncertified label without one.
        if (DaoSharedPreferences.getInstance().getAuth() == 1) {
            certifiedStatuTv.setText("已认证");
            certifiedStatuTv.setSelected(true);
            Drawable drawableOne = this.getResources().getDrawable(R.drawable.ico_prove);
            certifiedStatuTv.setCompoundDrawablesWithIntrinsicBounds(drawableOne, null, null, null);
            certifiedStatuTv.setCompoundDrawablePadding(8);
        } else {
            certifiedStatuTv.setText("未认证");
            certifiedStatuTv.setSelected(false);
        }

        GlideUtil.getImageViewRound(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 3);

        rootView.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        rootView.findViewById(R.id.scanningCodeImg).setOnClickListener(this);
        rootView.findViewById(R.id.privacyTv).setOnClickListener(this);
        rootView.findViewById(R.id.orderTv).setOnClickListener(this);
        rootView.findViewById(R.id.footPrintsTv).setOnClickListener(this);
        rootView.findViewById(R.id.attentionTv).setOnClickListener(this);
        rootView.findViewById(R.id.colletionTv).setOnClickListener(this);
        rootView.findViewById(R.id.fileTv).setOnClickListener(this);
        rootView.findViewById(R.id.resumeTv).setOnClickListener(this);
        rootView.findViewById(R.id.emailTv).setOnClickListener(this);
        rootView.findViewById(R.id.phtotAlbumTv).setOnClickListener(this);
        rootView.findViewById(R.id.editUserInfoTv).setOnClickListener(this);

        llMap = (LinearLayout) rootView.findViewById(R.id.llMap);
        llTop = (LinearLayout) rootView.findViewById(R.id.llTop);
        llViewBottom1 = (LinearLayout) rootView.findViewById(R.id.llViewBottom1);
        llViewBottom2 = (LinearLayout) rootView.findViewById(R.id.llViewBottom2);
        llViewBottom3 = (LinearLayout) rootView.findViewById(R.id.llViewBottom3);
        llViewBottom4 = (LinearLayout) rootView.findViewById(R.id.llViewBottom4);
        llViewBottom5 = (LinearLayout) rootView.findViewById(R.id.llViewBottom5);
        llViewBottom6 = (LinearLayout) rootView.findViewById(R.id.llViewBottom6);
        llViewBottom7 = (LinearLayout) rootView.findViewById(R.id.llViewBottom7);
        llViewBottomT = (LinearLayout) rootView.findViewById(R.id.llViewBottomT);
        tvApprovalNum = (TextView) rootView.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = (TextView) rootView.findViewById(R.id.tvLiaisonNum);
        tvLogNum = (TextView) rootView.findViewById(R.id.tvLogNum);
        tv_visitor_check_msg_tag = (TextView)rootView. findViewById(R.id.tv_visitor_check_msg_tag);
        tvTaskNum = (TextView) rootView.findViewById(R.id.tvTaskNum);

        // Every card panel gets the same white rounded background with radius 45.
        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom1.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom5.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottomT.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        rootView.findViewById(R.id.llSignT).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

        rootView.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        rootView.findViewById(R.id.llBottomTask).setOnClickListener(this);
        rootView.findViewById(R.id.llBottomJournal).setOnClickListener(this);
        ImageView ivSignBg = (ImageView) rootView.findViewById(R.id.ivSign);
        ivSignBg.setOnClickListener(this);
        rootView.findViewById(R.id.ivLocation).setOnClickListener(this);
        ivSignBg.setBackgroundResource(R.drawable.sign_animlist);
        // The AnimationDrawable from resources replaces the background set on the line above and
        // is started right away, so the sign button animates from the first frame it is shown.
        AnimationDrawable mAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSignBg.setBackgroundDrawable(mAnimation);
        mAnimation.start();//播放动画

        item_new_message_tag1 = (TextView) rootView.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = (TextView) rootView.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = (TextView) rootView.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = (TextView) rootView.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = (TextView) rootView.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = (TextView) rootView.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = (TextView) rootView.findViewById(R.id.item_new_message_tag7);
        item_new_message_tagT = (TextView) rootView.findViewById(R.id.item_new_message_tagT);
        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        line3 = rootView.findViewById(R.id.line3);
        line4 = rootView.findViewById(R.id.line4);
        line5 = rootView.findViewById(R.id.line5);
        line6 = rootView.findViewById(R.id.line6);
        line7 = rootView.findViewById(R.id.line7);
        lineT = rootView.findViewById(R.id.lineT);


        tvOutMember = (TextView) rootView.findViewById(R.id.tvOutMember);
        tvAccessRecord = (TextView) rootView.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics = (TextView) rootView.findViewById(R.id.tvEnterpriseDynamics);//企业动态
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution = (TextView) rootView.findViewById(R.id.tvMemberistribution);//成员分布

        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);
        //更新头像
        addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Glide.with(getActivity()).load(s).placeholder(R.drawable.com_default_head_ic).transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)}).error(R.drawable.com_default_head_ic).into(ivHead);
            }
        }));



        // The calendar entry is registered here because it belongs to the view inflated in this
        // method.
        setViewOnClickListener(this, rootView.findViewById(R.id.calendarLayout));
        return rootView;
    }

	@Override
	protected void findView() {
		// Must run before any grid is filled, because the setModulData and setMode methods index
		// into mNamesIconsList.
		initNamesIcons();
		final ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
		// When the scroll view finishes rebounding at the top, selectMaster() runs.
		scrollView.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
			@Override
			public void onReboundTopComplete() {
				selectMaster();
			}
		});

		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		showImgView = (ImageView) findViewById(R.id.showImgView);
		hideImgView = (ImageView) findViewById(R.id.hideImgView);


		// The two image views are passed to the scroll helper together with the scroll view.
		setOnScrollAndScrollChangeListener(scrollView, showImgView,hideImgView);
		findViewById(R.id.tvTop).setOnClickListener(this);

		tvWuyeJiaofei = (TextView) findViewById(R.id.tv_wuye_jiaofei);
		tvWuyeJiaofei.setOnClickListener(this);
		tvJiaofeiGuanli = (TextView) findViewById(R.id.tv_jiaofei_guanli);
		tvJiaofeiGuanli.setOnClickListener(this);
		tvJob = (TextView) findViewById(R.id.tvJob);
		tvLevel = (TextView) findViewById(R.id.tvLevel);
		tvJX = (TextView) findViewById(R.id.tvJX);
		renewalTv = (TextView) findViewById(R.id.renewalTv);
		renewalTv.setOnClickListener(this);
		endDateTv = (TextView) findViewById(R.id.endDateTv);
		tvJob.setOnClickListener(this);
		tvLevel.setOnClickListener(this);
		gvTab1 = (RecyclerView) findViewById(R.id.gvTab1);
		gvTab2 = (RecyclerView) findViewById(R.id.gvTab2);
		gvTab3 = (RecyclerView) findViewById(R.id.gvTab3);
		gvTab4 = (RecyclerView) findViewById(R.id.gvTab4);
		gvTab5 = (RecyclerView) findViewById(R.id.gvTab5);
		gvTab6 = (RecyclerView) findViewById(R.id.gvTab6);
		gvTab7 = (RecyclerView) findViewById(R.id.gvTab7);

		gvTabT = (RecyclerView) findViewById(R.id.gvTabT);
		mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);//快捷中心
		mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//隐藏单击、长按GridView时黄色选择html边框效果
		mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);//快捷中心显示

		mLogoIv = (ImageView) findViewById(R.id.logo_iv);
		mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		mShopNameTv.setOnClickListener(this);
		findViewById(R.id.logo_iv).setOnClickListener(this);
		// The feed grid always holds a one-item list built by whichever feed callback ran last.
		mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());//实例化快捷中心适配器
		mRecordGridView.setAdapter(mRecordListAdapter);//设置适配器

		mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);//弹出快捷中心窗口
		mmoreRecordrl.setOnClickListener(this);

		mcommentlistview=(UnScrollListView) findViewById(R.id.comment_listview);//评论列表view
		mCommentAddapter=new OAhomecommentListAdapter(getContext());
		mcommentlistview.setAdapter(mCommentAddapter);

		mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);//公告
		// The announcement tab starts selected, which matches selecttoptype 0 and the first
		// request in initialize().
		mannouncementtitletv.setSelected(true);
		mnewstitletv = (TextView) findViewById(R.id.news_title_tv);//活动
		mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);//政策
		mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);//会议
		mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);//投票

		mannouncementrl=(RelativeLayout) findViewById(R.id.announcement_rl);
		mannouncementrl.setSelected(mannouncementtitletv.isSelected());
		mnewsrl=(RelativeLayout) findViewById(R.id.news_rl);
		mpolicyrl=(RelativeLayout) findViewById(R.id.policy_rl);
		mmeetingrl=(RelativeLayout) findViewById(R.id.meeting_rl);
		mvoterl=(RelativeLayout) findViewById(R.id.vote_rl);

		mopenmorerl=(RelativeLayout) findViewById(R.id.open_detail_ll);
		msendrl=(RelativeLayout) findViewById(R.id.close_ll);

		mannouncementmsgiv=(ImageView) findViewById(R.id.announcement_new_message_tag);
		mnewsmsgiv=(ImageView) findViewById(R.id.news_new_message_tag);
		mpolicymsgiv=(ImageView) findViewById(R.id.policy_new_message_tag);
		mmeetingmsgiv=(ImageView) findViewById(R.id.meeting_new_message_tag);
		mvotemsgiv=(ImageView) findViewById(R.id.vote_new_message_tag);

		mopenmorerl.setOnClickListener(this);
		msendrl.setOnClickListener(this);

		// Each tab click marks its title selected, gives its cell a background (oa_left for the
		// first, oa_right for the last, oa_center between) and clears the others. It then sets
		// selecttoptype and requests up to three items of page 1 into the shared list.
		mannouncementrl.setOnClickListener(new View.OnClickListener() {//公告
			@Override
			public void onClick(View v) {
				mannouncementtitletv.setSelected(true);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);
				mannouncementrl.setBackgroundResource(R.drawable.oa_left);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 0;
				mAnnouncementListBiz.request("3", "1");
			}
		});

		mnewsrl.setOnClickListener(new View.OnClickListener() {//活动
			@Override
			public void onClick(View v) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(true);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);
				mnewsrl.setBackgroundResource(R.drawable.oa_center);
				mannouncementrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
                selecttoptype = 1;
				mEventListBiz.requestEvents("3", 1, null);
			}
		});

		mpolicyrl.setOnClickListener(new View.OnClickListener() {//政策
			@Override
			public void onClick(View v) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(true);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);
				mpolicyrl.setBackgroundResource(R.drawable.oa_center);
				mannouncementrl.setBackground(null);
				mnewsrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 2;
				mPolicyListBiz.request("3", "1");
			}
		});

		mmeetingrl.setOnClickListener(new View.OnClickListener() {//会议
			@Override
			public void onClick(View v) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(true);
				mvotetitletv.setSelected(false);
				mmeetingrl.setBackgroundResource(R.drawable.oa_center);
				mannouncementrl.setBackground(null);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 3;
				mMeetingListBiz.request(1,3);
			}
		});

		mvoterl.setOnClickListener(new View.OnClickListener() {//投票
			@Override
			public void onClick(View v) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(true);
				mvoterl.setBackgroundResource(R.drawable.oa_right);
				mannouncementrl.setBackground(null);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				selecttoptype = 4;
				mVoteListBiz.request("3", "1");
			}
		});

		mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The shared adapter holds whichever tab's list loaded last, so the item's runtime
				// type decides which detail screen opens and which extras it gets.
				if(mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data){//公告
					OAAnnouncementListBean.Data item=(OAAnnouncementListBean.Data)mCommentAddapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putString("extra:id", item.id);
					Intent intent = new Intent(getContext(),OAAnnouncementDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAEventsListBean){//活动
					OAEventsListBean eventsitem= (OAEventsListBean) mCommentAddapter.getItem(position);
					Bundle bundle=new Bundle();
					bundle.putString("extra:id",eventsitem.id);
					bundle.putBoolean("extra:permission", isPermission(1,10));//活动权限为10
					Intent intent=new Intent(getContext(), OAEventsDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAPolicyListBean){//政策
					OAPolicyListBean policyListBean= (OAPolicyListBean) mCommentAddapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putString("extra:id", policyListBean.id);
					bundle.putInt("extra:title", 3);
					Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAMeetingListBean){//会议
					OAMeetingListBean item = (OAMeetingListBean) mCommentAddapter.getItem(position);
					Bundle bundle=new Bundle();
					bundle.putParcelable("extra:bean", item);
					bundle.putInt("extra:type_id",3);
					Intent intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else if(mCommentAddapter.getItem(position) instanceof OAVoteListBean){//投票
					OAVoteListBean item  = (OAVoteListBean) mCommentAddapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putString("extra:id", item.id);
					Intent intent = new Intent(getContext(), OAVoteDetailsActivity.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			}
		});


		// The sign dialog is built once and reused. Its container and empty views are the
		// dialog-side targets updated by the attendance callback.
		mSignDialog = new AlertDialog.Builder(getActivity()).create();
		mSignDialog.setCancelable(true);
		View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
		mSignDialog.setView(view);
		mSignDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
		container = (LinearLayout) view.findViewById(R.id.container);
		emptyView = view.findViewById(R.id.emptyView);
		emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);

		// The outing and leave rows of the dialog layout are always hidden on this screen.
		view.findViewById(R.id.goOutTimeLay).setVisibility(View.GONE);
		view.findViewById(R.id.leaveTimeLay).setVisibility(View.GONE);

		// First Wi-Fi snapshot. invalidWifi() replaces it before each match.
		WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wm.getConnectionInfo();


		//企业员工考勤
		findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
		// Page-side counterparts of the dialog views. The attendance callback updates both sets
		// together.
		containerT = (LinearLayout) findViewById(R.id.containerT);
		emptyViewT = findViewById(R.id.emptyViewT);
		emptyTxtT = (TextView) findViewById(R.id.emptyTxtT);


		changeImageView = (ImageView) findViewById(R.id.changeImageView);
		mBackCompanyTv = (TextView) findViewById(R.id.back_company_tv);
		mBackPersonTv = (TextView) findViewById(R.id.back_person_tv);
		companyLayout = (LinearLayout) findViewById(R.id.companyLayout);
		personalLayout = (LinearLayout) findViewById(R.id.personalLayout);

		personalcardll = (LinearLayout) findViewById(R.id.personal_card_ll);
		mCompanyLogoImg = (ImageView) findViewById(R.id.companyLogoImg);
		businessCardImg = (ImageView) findViewById(R.id.businessCardImg);
		mJobTv = (TextView) findViewById(R.id.jobTv);
		mCompanyNameTv = (TextView) findViewById(R.id.companyNameTv);
		mEmailTv = (TextView) findViewById(R.id.emaile_tv);
		mAddrTv = (TextView) findViewById(R.id.addr_tv);
		mDescriptionTv = (TextView) findViewById(R.id.description_tv);
		mMoneyTv = (TextView) findViewById(R.id.moneyTv);
		mMessageTv = (TextView) findViewById(R.id.messageTv);
		mFansTv = (TextView) findViewById(R.id.fansTv);
		isBuidingStaff = (TextView) findViewById(R.id.member_status_tv);
		isStaffStatusiv = (ImageView) findViewById(R.id.member_status_iv);


		mMoneyTv.setOnClickListener(this);
		mMessageTv.setOnClickListener(this);
		mFansTv.setOnClickListener(this);

		// These views all route to onClick(View) through the shared listener.
		setViewOnClickListener(this, changeImageView, mBackCompanyTv,
				mBackPersonTv, businessCardImg,showImgView,findViewById(R.id.tv_visitor_check),personalcardll);
	}

    @Override
    protected void initialize() {

        // Current year and month split from a "yyyy-MM" string. "2024-05" would give "2024" and
        // "05".
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];

        mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the outing tab (4) opens a detail. Access requires one of: the member's id
                // in notice_ids or checker_ids, isLevel, super manager, originator, the member's
                // own record, or permission 6 or 20. The grid holds a single entry built from
                // mListbean's first item.
                if (currentMoreClick == 4) {
                    if (mListbean != null && mListbean.size() != 0) {
                        String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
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


        // With a company already chosen, the header is filled from local data at once and the full
        // company index is requested.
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
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);

            if (mGetMyCompanyIndexBiz == null) {
                mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack, "");
            }
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

        // The guard is set only when a company exists, but the permission request below is sent in
        // both cases, with an empty company id when there is none.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
        }
        if (mPermissionListBiz == null) {
            mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
        }
        if (mMyShopsBean == null) {
            mPermissionListBiz.requestSelf("1000", "1", "", 1);
        } else {
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        // Sends the notification-count request once, creating its request object on first use.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            if (mGetNoticationMessageBiz == null) {
                mGetNoticationMessageBiz = new GetNoticationMessageBiz(mNoticationMessageCallBack);
            }
            mGetNoticationMessageBiz.request();
        }


        //公告
        mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);
        // Only announcements are requested now, since tab 0 is selected by default. The other
        // notice request objects are created and wait for a tab click.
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
        // The default feed tab (1) loads the five newest operation records.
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

        // The attendance request objects are created here, after the permission request was sent.
        // onJobSucess() calls mCurrentAttendanceInfoBiz, so this relies on the permission response
        // arriving after initialize() has finished.
        initAttendance();

        // The owner identity is requested each time initialize() runs, and its callback fills the
        // badge fields.
        new GetOwnerBiz(getOwnerCallback).request("");

        initJiaofei();


    }

    /**
     * Cache first: a stored company-index JSON is parsed locally. Only an empty cache triggers
     * GetMasterIndexBiz, whose callback writes the cache.
     */
    private void initJiaofei() {
        String showMasterIndex = DaoSharedPreferences.getInstance().getShowMasterIndex();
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
        // A null bean is passed on as an empty string, so PConstant.isTrue() always receives a
        // non-null value.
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
        // Creates the objects for the current attendance state, the photo upload and the sign
        // record. Their callbacks form a loop: a sign record succeeds, then the state is fetched
        // again, then the card is redrawn.
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);
        mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);
        oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);
    }

    //实现AMapLocationListener接口,获取到定位结果会回调到此方法
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A null result is ignored and the previous coordinates are kept. The card is not redrawn
        // here, so a new fix counts only on the next redraw or click.
        if (amapLocation != null) {
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
        }
    }

    /**
     * 显示空白视图
     */
    private void showEmptyGroupView() {
        // Dialog and page are switched to the same empty-group message and icon, and both card
        // containers are hidden.
        emptyView.setVisibility(View.VISIBLE);
        emptyViewT.setVisibility(View.VISIBLE);

        //textview更改设置图标功能
        Drawable dw = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, dw, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");

        emptyTxtT.setCompoundDrawables(null, dw, null, null);
        emptyTxtT.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
        containerT.setVisibility(View.GONE);
    }

    /**
     * 判断当前wifi是否在有效位置范围内
     */
    private boolean invalidWifi(OACurrentAttendanceInfo oaCurrentAttendanceInfo) {
        //获取当前wifi名称
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi info is re-read on every call, so a network change since the last check is
        // picked up.
        wifiInfo = wifiManager.getConnectionInfo();

        // Only type "1" points are considered. A point matches when its mac_name equals the SSID
        // with the quotes removed and its reported distance is below 300. The first match is
        // stored in okWifiDetainBean as a side effect. Example: an SSID reported as "\"Office\""
        // is compared as Office.
        for (int i = 0; i < oaCurrentAttendanceInfo.getSign_detail().size(); i++) {
            if (oaCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("1")) {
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

        // Collects every type "2" point whose rounded distance from the current lat/lng is below
        // that point's accuracy value. An empty result means the member is outside every GPS
        // point.
        List<SignDetainBean> gpsList = new ArrayList<>();

        for (int i = 0; i < oaCurrentAttendanceInfo.getSign_detail().size(); i++) {
            LatLng latLngStart = new LatLng(lat, lng);
            LatLng latLngEnd = new LatLng(oaCurrentAttendanceInfo.getSign_detail().get(i).getLat(), oaCurrentAttendanceInfo.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(latLngStart, latLngEnd);
            // Rounding is half up to whole metres before the strict comparison. Example: 149.5
            // becomes 150, and with an accuracy of "150" the point is excluded because 150 < 150
            // is false.
            BigDecimal bigDecimal = new BigDecimal(distance);
            //四舍五入取整
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            // 获取gps打卡类型信息
            if (oaCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("2")) {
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
        // The current amount is saved before the warning text is checked, so it is stored even
        // when no dialog appears.
        DaoSharedPreferences.getInstance().setLastTimeEnergy(mUserInfo.pointsAmount);
        if (StringUtils.isEmpty(mUserInfo.pointsWarn)) return;
        // The dialog's button opens the energy screen. The lambda returns null to satisfy the
        // Kotlin function type.
        DialogExtendKt.showMessageNoticeDialog(requireContext(), this.mUserInfo.pointsWarn, "查看能量", () -> {
            EnergyActivity.Companion.launch(getActivity());
            return null;
        });
    }

    private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // The clock starts from the server's now value, not the device clock, so the
        // shift-boundary checks below follow server time.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        // A fresh card view is inflated on every call. The old card is removed when this one is
        // added at the end.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
        View signInLay = view.findViewById(R.id.signInLay);
        TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);

        TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        Chronometer chronometer = (Chronometer) view.findViewById(R.id.workingTimeChro);
        final TextView signinWifi = (TextView) view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        final TextView signinreLocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeNewFragment.this);
            }
        });
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        TextView signInHint = (TextView) view.findViewById(R.id.signInHint);

        // Each listener captures this snapshot. A later attendance response rebuilds the card with
        // new listeners instead of updating these.
        setClickListener(mCurrentAttendanceInfo, signInLay);
        setClickListener(mCurrentAttendanceInfo, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, signinExceptionBtn);

        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // Sign state: a Wi-Fi match wins first, then any GPS point in range. With neither, the
        // sign button is greyed and disabled, and the relocate and exception buttons appear.
        boolean signInState = true;
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signInState = true;
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
        } else {
            List<SignDetainBean> locationSignArr = invalidLocation(mCurrentAttendanceInfo);
            if (locationSignArr.size() > 0) {
                SignDetainBean bean = invalidLocation(mCurrentAttendanceInfo).get(0);
                String[] locationName = bean.getAddress().split(",");
                signInState = true;
                signinWifi.setSelected(true);
                if (locationName.length > 0) {
                    signinWifi.setText("已进入签到范围");
                    if (signInLay.getVisibility() == View.VISIBLE) {
                        signinreLocationBtn.setVisibility(View.GONE);
                    }
                }
            } else {
                signInState = false;
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                signinreLocationBtn.setVisibility(View.VISIBLE);
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
                signinExceptionBtn.setVisibility(View.VISIBLE);
            }
        }
        // Status 1 means a sign in is pending. Before the start time the button is blue,
        // afterwards orange for late. Example: server time 08:50 with a start of 09:00 gives blue,
        // 09:05 gives orange. Out of range, the button stays grey and disabled.
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            if (!signInState) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            }
            signInTxt.setText("签退");
            if (!signInState) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // An outing record overrides the pending state. When its explain text is present the sign
        // button is hidden and only the update button remains. Without it the normal sign-in
        // button stays.
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {
            final OAAttendanceRecordListBean out_record_info = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + out_record_info.getStime() + " - " + out_record_info.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signinWifi.setVisibility(View.GONE);
            signinreLocationBtn.setVisibility(View.GONE);

            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            if (!TextUtils.isEmpty(out_record_info.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (mCurrentAttendanceInfo.getRecord_info() != null) {
            signInLay.setVisibility(View.GONE);
            signinWifi.setVisibility(View.GONE);
            signinreLocationBtn.setVisibility(View.GONE);
            final OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(record_info.getIs_normal()));
            if(record_info.getStatus().equals("1")){
                workingTime.setText("已签到" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + record_info.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            }else if(record_info.getStatus().equals("2")){
                workingTime.setText("已签退" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + record_info.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }

            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            // For a normal record an explain value of "8" is shown as the normal label. Any other
            // non-empty explain text is shown as it stands.
            if (record_info.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(record_info.getExplain())) {
                    if (record_info.getExplain().equals("8")) {
                        signInResult.setText("正常");
                    } else {
                        signInResult.setText(record_info.getExplain());
                    }
                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (record_info.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

            } else if (record_info.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // A missing-sign result brings back the update button so the member can act on it.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

                signInLay.setVisibility(View.GONE);
                signinWifi.setVisibility(View.GONE);
                signinreLocationBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (record_info.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("9")) {
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                if (record_info.getStatus().equals("1")){
                    workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                }else if (record_info.getStatus().equals("2")){
                    workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifi.setVisibility(View.GONE);
                signinreLocationBtn.setVisibility(View.GONE);
            }
        }
        // missIn starts at the server time and advances one second per tick through
        // getNextSSTime(), independent of the device clock.
        missIn = nowTime;
        // Advances the shown clock every second and refreshes or locks the sign-in card at the shift boundaries
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                // While a sign in is pending and is_first is 0, the state is re-fetched exactly at
                // change_time or at the start time. These equality checks fire only on the tick
                // that lands on that second.
                if (mCurrentAttendanceInfo.getStatus() == 1) {
                    if (mCurrentAttendanceInfo.getIs_first() == 0) {
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        // Otherwise, before earliest_time the card is locked and hidden with the
                        // earliest time shown. Records with is_normal "5" or "9" are exempt.
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
                            if (mCurrentAttendanceInfo.getRecord_info() != null){
                                if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                        !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") &&
                                        OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinreLocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }else {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinreLocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }
                        }
                    }
                } else if (mCurrentAttendanceInfo.getStatus() == 2) {
                    // While a sign out is pending, the state is re-fetched at the end of an outing
                    // record, or at the end time when is_last is 0.
                    if (mCurrentAttendanceInfo.getOut_record_info() != null){
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    }else if (mCurrentAttendanceInfo.getSet_info() != null){
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            if (mCurrentAttendanceInfo.getIs_last() == 0){
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            }else {
                                if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                    if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                            !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")&&
                                            OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
                                        mCurrentAttendanceInfoBiz.getCurrentSign();
                                    }
                                }else {
                                    // Past latest_time, with no record, the card is locked and
                                    // hidden with the latest time shown. The same lock is applied
                                    // on later ticks by the next branch.
                                    if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                            signInLay.setBackgroundResource(R.drawable.gray_btn);
                                            signInLay.setEnabled(false);
                                            signInLay.setVisibility(View.GONE);
                                            signinWifi.setVisibility(View.GONE);
                                            signinreLocationBtn.setVisibility(View.GONE);
                                            workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                        }
                                    }
                                }
                            }
                        }else if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                            if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);
                                signInLay.setVisibility(View.GONE);
                                signinWifi.setVisibility(View.GONE);
                                signinreLocationBtn.setVisibility(View.GONE);
                                workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                            }
                        }
                    }
                }
            }
        });
        chronometer.start();
        // Both containers are emptied first. The card then goes into the dialog container for
        // originators and super managers, and into the page container for everyone else.
        container.removeAllViews();
        containerT.removeAllViews();
        if (originator || superManager) {
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        } else {
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }

    /**
     * 背景颜色
     */
    public int getBgColor(String type) {
        // Maps is_normal to a dot colour: 1 blue; 2 to 5 orange; 6 red; 7 and 9 green. Any other
        // value, including "8", falls back to blue.
        switch (type) {
            case "1":
                return blueDot;
            case "2":
                return orangeDot;
            case "3":
                return orangeDot;
            case "4":
                return orangeDot;
            case "5":
                return orangeDot;
            case "6":
                return redDot;
            case "7":
                return greenDot;
            case "9":
                return greenDot;
            default:
                return blueDot;
        }
    }

    /**
     * Binds one listener per view that captures this attendance snapshot. The view id selects
     * between exception reporting, outing update and sign in or out.
     */
    private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
                switch (v.getId()) {
                    case R.id.signinExceptionBtn: //异常
                        // For a pending sign in, the exception screen opens with status 1 at once.
                        // For a pending sign out it opens with status 2 only once nowTimeStr has
                        // reached the end time.
                        if (currentAttendanceInfo.getStatus() == 1) {
                        Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                        intent.putExtra("gropBean",setinfo);
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    } else if (currentAttendanceInfo.getStatus() == 2) {
                        if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime())){
                            ToastUtil.show(getActivity(),"未到签退时间，无法异常报备");
                        }else{
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean",setinfo);
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }
                    }
                        break;
                    case R.id.reSignInBtn:   //外出打卡
                        // An outing update is allowed only inside the outing window [stime,
                        // etime]. Outside it the click returns silently. The rule bean carries
                        // face_check to the go-out screen.
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check()); //获取面部识别权限
                            intent.putExtra("RuleBean", setinfo); //考勤规则
                            startActivity(intent);
                        }
                        break;
                    case R.id.signInLay: //签到/签退
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check()); //获取面部识别权限
                            intent.putExtra("RuleBean", setinfo); //考勤规则
                            startActivity(intent);
                        } else if (currentAttendanceInfo.getStatus() == 1) { //普通上班  签到
                            // A face_check of "1" records the sign directly, by Wi-Fi or by
                            // location. Any other value requires a photo: the camera opens with
                            // request code 3 and siginstatus 1, and nothing happens on a device
                            // without a front camera.
                            if (currentAttendanceInfo.getFace_check().equals("1")){
                                if (invalidWifi(currentAttendanceInfo)) { //进入wifi范围内
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                } else {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }

                            }else{
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                            intent.putExtra("extra:picture", true);
                                            startActivityForResult(intent, 3);
                                            siginstatus =1;
                                            dialog.dismiss();

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        } else if (currentAttendanceInfo.getStatus() == 2) { //普通上班  签退

                            // The early-leave check uses the ticking clock cut to "HH:mm", so a
                            // card left open reflects the current minute. Before the end time a
                            // confirm dialog warns the member first.
                            long nowTime = OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm"));
                            long etimr = OATimeUtils.getLongTime(setinfo.getEtime());

                            if (nowTime<etimr){
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("签退")
                                        .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (currentAttendanceInfo.getFace_check().equals("1")) {
                                                    if (invalidWifi(currentAttendanceInfo)) { //进入wifi范围内
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                    } else {
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                    }
                                                }else {
                                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                intent.putExtra("extra:picture", true);
                                                                startActivityForResult(intent, 3);
                                                                siginstatus =2;
                                                                dialog.dismiss();
                                                            }
                                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create().show();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }else {
                                if (currentAttendanceInfo.getFace_check().equals("1")) {
                                    if (invalidWifi(currentAttendanceInfo)) { //进入wifi范围内
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                    }
                                }else {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, 3);
                                                siginstatus =2;
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }
                                }
                            }

                        }
                        break;
                }
            }
        });
    }

    /**
     * 重置 弹性签到 打卡view
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean){
        // Builds the flexible-schedule card. A ticking clock starts at the server time, the
        // sign-in time is shown when a record exists, and the Wi-Fi or GPS range decides whether
        // the button is enabled.
        View statusview = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        View signInLay = statusview.findViewById(R.id.maneuver_signInLay);

        final Chronometer maneuverChronometer = (Chronometer) statusview.findViewById(R.id.maneuver_signInTime);
        // Both clock fields start from the same server time. Only maneuvermisstou advances on each
        // tick.
        maneuvermisstou = maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
        TextView checkInTimeText = (TextView) statusview.findViewById(R.id.maneuver_sign_check_InTime);
        TextView tipsText = (TextView) statusview.findViewById(R.id.maneuver_tips_tv);
        if (currentBean != null && currentBean.getRecord_info() != null) {
            checkInTimeText.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }
        maneuverChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut", "" + maneuvermisstou);
                maneuverChronometer.setText(maneuvermisstou);
            }
        });
        maneuverChronometer.start();

        final TextView tvSigninWifi = (TextView) statusview.findViewById(R.id.maneuver_signinWifi);
        final TextView reLocationBtn = (TextView) statusview.findViewById(R.id.maneuver_signinreLocationBtn);
        reLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(),OANewHomeNewFragment.this);
            }
        });

        // Wi-Fi is checked before GPS, as on the regular card. With neither in range the button is
        // greyed and disabled and the relocate button appears.
        if (invalidWifi(currentBean)) { //进入wifi范围内
            tvSigninWifi.setSelected(true);
            tvSigninWifi.setText("已进入Wi-Fi签到范围");
            tipsText.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if (invalidLocation(currentBean).size() > 0) { //进入签到范围
            String[] ss = invalidLocation(currentBean).get(0).getAddress().split(",");
            tvSigninWifi.setSelected(true);
            tipsText.setBackgroundResource(R.drawable.circle_blue_shap);
            if (ss.length > 0) {
                tvSigninWifi.setText("已进入签到范围");
                if (tvSigninWifi.getVisibility() == View.VISIBLE) {
                    reLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else { //未进入签到范围

            tvSigninWifi.setSelected(false);
            tvSigninWifi.setText("未进入Wi-Fi或签到范围");
            tipsText.setBackgroundResource(R.drawable.circle_blue_shap);
            reLocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
        }
        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records use the first sign point's set_id. The photo path sets siginstatus to 1,
                // and the upload callback then sends the maneuver record because maneuver_open is
                // "2".
                if (currentBean.getFace_check().equals("1")){
                    if (invalidWifi(currentBean)) { //进入wifi范围内
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "", lat, lng, 300, "", "");
                    }
                }else{
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                startActivityForResult(intent, 3);
                                siginstatus =1;
                                dialog.dismiss();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }
        });

        // The card is placed by role, as on the regular card.
        container.removeAllViews();
        containerT.removeAllViews();
        if(originator||superManager) { //总管理员或审批发起人
            if (container.getChildCount() == 0) {
                container.addView(statusview);
            }
        }else {
            if (containerT.getChildCount() == 0) {
                containerT.addView(statusview);
            }
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3, the face-photo camera, is handled. The image is read back from the
        // Uri extra and handed to mPhotoListener, which uploads it. A read failure shows a retry
        // toast and no sign record is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                final Uri inputUri = data.getParcelableExtra("com.kevin.crop.InputUri");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), inputUri);
                    mPhotoListener.onPictureSelected(inputUri,bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext(), "照片读取失败，请重试");
                }
            }
        }

    }

    private void upmapmarker(final List<EmployeesLocationBean> list) {
        // Without a map there is nothing to draw on.
        if (null == mAMap) {
            return;
        }

        // All previous markers are removed before the new set is drawn.
        mAMap.clear();

        for (int i = 0; i < list.size(); i++) {
            final EmployeesLocationBean employeebean = list.get(i);
            // Entries missing either coordinate are skipped.
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }

            // Each avatar loads asynchronously, and its marker is added only when the image is
            // ready. Markers therefore appear in load order, and the latLng field ends at
            // whichever loaded last.
            Glide.with(getActivity())
                    .load(employeebean.getImage())
                    .transform(new BitmapTransformation[]{new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape))})
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
                            mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(resource, "大本营\n人数：" + employeebean.getMember_count(), employeebean.getType()))));
                        }

                    });
        }

        // Marker taps go to onMarkerClick().
        mAMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds the marker view from the avatar. The title above it is shown only for type "1". Other
     * types keep the text but hide it.
     */
    protected View getMyView(GlideDrawable img, String title, String type) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.oa_my_mark, null);
        TextView marker_tv_val = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView marker_tv_top = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView marker_tv_bootom = (ImageView) view.findViewById(R.id.imageView1);

        marker_tv_bootom.setImageDrawable(img);
        marker_tv_val.setVisibility(View.GONE);
        if (type.equals("1")) {
            marker_tv_top.setVisibility(View.VISIBLE);
            marker_tv_top.setText(title);
        } else {
            marker_tv_top.setVisibility(View.GONE);
            marker_tv_top.setText(title);
        }
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEnergyPoint refresh) {
        LogUtil.info(getClass(), "getPointsAmount=" + refresh.getPointsAmount() + ",mUserInfo=" + mUserInfo);
        // The points update is applied only when a profile is loaded and the event carries an
        // amount. The UI is then redrawn from mUserInfo.
        if (mUserInfo != null && refresh.getPointsAmount() != null) {
            mUserInfo.pointsAmount = refresh.getPointsAmount();
            refreshEnergyUI();
        }
    }

    private void refreshEnergyUI() {
        // The visitor badge shows the count of visitors not yet arrived and becomes invisible at
        // 0, keeping its space.
        if (mUserInfo.visitorsUnArriveCount > 0) {
            tv_visitor_check_msg_tag.setText("" + mUserInfo.visitorsUnArriveCount);
            tv_visitor_check_msg_tag.setVisibility(View.VISIBLE);
        } else {
            tv_visitor_check_msg_tag.setVisibility(View.INVISIBLE);
        }
        energyTv.setText("能量：" + mUserInfo.pointsAmount);
        // An iconsPointWarn of 1 adds the weak-energy icon to the right of the text. Any other
        // value removes it.
        if (mUserInfo.iconsPointWarn == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_energy_weak);
            energyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            energyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //判断积分不足是否弹出提示
        if (mUserInfo.isPointPop == 1) {
            if (DaoSharedPreferences.getInstance().isShowEnergyDialog(mUserInfo.pointsAmount)) {
                showEnergyMessageNoticeDialog();
            }
        }
    }


    /**
     * Access is granted when joinType is 5, or when joinType is 1 and isBuildMember is 1. Example:
     * joinType 1 with isBuildMember 0 shows the toast and returns false.
     */
    private boolean hasAccessPermission2() {
        if (!(joinType == 5 || (isBuildMember == 1 && joinType == 1))) {
            ToastUtil.showCenter(getContext(), "您非本大楼的职工或业主，\n无法使用该模块");
            return false;
        }
        return true;
    }
    /**
     * Several switches run in turn on the same view id. Each id is handled by the switch that
     * lists it. A return inside any case also skips every later switch.
     */
    @Override
    public void onClick(View view) {
        boolean isValid = false;
        switch (view.getId()) {
            // The join QR encodes the company id and the current time in milliseconds. Originators
            // and super managers get the direct-join target, everyone else the apply-to-join one.
            // The dialog closes only through its close icon.
            case R.id.scanningCodeImg:
                //将公司id生成二维码
                View dialogView = getLayoutInflater().inflate(R.layout.oa_home_company_qr_dialog, null);
                TextView hintTv = (TextView) dialogView.findViewById(R.id.hint_tv);
                ImageView imageView = (ImageView) dialogView.findViewById(R.id.qr_content_tv);
                if (originator) {
                    hintTv.setText("您是创始人，对方扫码可直接加入");

                } else {
                    hintTv.setText("对方扫码可申请加入");
                }
                final Dialog dialog = new Dialog(getContext(), R.style.version_updata_MyDialog);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                dialogView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                String text;
                if (superManager || originator) {
                    text = "https://app.example/Store/Store/company_replay_join" +
                            "?companyId=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                } else {

                    text = "https://app.example/Store/Store/orginze_replay" + "?companyId=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                }
                try {
                    // The code is rendered at 500 pixels. An encoding failure is logged and leaves
                    // the image empty.
                    Bitmap bitmap = EncodingHandler.createQRCode(text, 500);
                    imageView.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ivLocation:
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.tvAccessRecord:
                // The tab is recorded before the repeat check, so the more-records click follows
                // this tab even when no new request is sent.
                currentMoreClick=3;
                if (moreClick==3){
                    return;
                }
                tvAccessRecord.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvMemberistribution.setSelected(false);
                tvOutMember.setSelected(false);
                tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick=3;
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
                break;
            case R.id.tvEnterpriseDynamics:
                currentMoreClick=1;
                if (moreClick==1){
                    return;
                }
                tvEnterpriseDynamics.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick=1;

                mOAOperationRecordBiz.request("5","0");
                break;
            case R.id.tvMemberistribution:
                currentMoreClick=2;
                if (moreClick==2){
                    return;
                }
                tvMemberistribution.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick=2;
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");

                break;

            // The task screen opens only within the package limits. Its permission extra is true
            // for originators, super managers, or ids 1 or 7.
            case R.id.llBottomTask:
                //检查套餐人数和有效期
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent = new Intent(getContext(), OATaskMineActivity.class);
                isValid = false;
                if (originator || superManager || isPermission(1, 7)) {
                    isValid = true;
                } else {
                    isValid = false;
                }
                intent.putExtra("extra:permission", isValid);
                startActivity(intent);
                break;
            case R.id.rlTab1:
                // Collapsing a grid restores its badge when its stored count is nonzero. Expanding
                // hides the badge and shows the divider line.
                if (gvTab1.getVisibility() == View.VISIBLE) {
                    btnTab1.setText("弹出");
                    ivTab1.setImageResource(R.drawable.arrow_down_home);
                    gvTab1.setVisibility(View.GONE);
                    if (messageCount1 != 0) {
                        item_new_message_tag1.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag1.setVisibility(View.GONE);
                    }
                    line1.setVisibility(View.GONE);
                } else {
                    btnTab1.setText("收起");
                    ivTab1.setImageResource(R.drawable.arrow_up_home);

                    gvTab1.setVisibility(View.VISIBLE);
                    item_new_message_tag1.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab2:
                if (gvTab2.getVisibility() == View.VISIBLE) {
                    btnTab2.setText("弹出");
                    ivTab2.setImageResource(R.drawable.arrow_down_home);
                    gvTab2.setVisibility(View.GONE);
                    if (messageCount2 != 0) {
                        item_new_message_tag2.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag2.setVisibility(View.GONE);
                    }
                    line2.setVisibility(View.GONE);
                } else {
                    btnTab2.setText("收起");
                    ivTab2.setImageResource(R.drawable.arrow_up_home);
                    gvTab2.setVisibility(View.VISIBLE);
                    item_new_message_tag2.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab3:
                if (gvTab3.getVisibility() == View.VISIBLE) {
                    btnTab3.setText("弹出");
                    ivTab3.setImageResource(R.drawable.arrow_down_home);
                    gvTab3.setVisibility(View.GONE);
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                    if (messageCount3 != 0) {
                        item_new_message_tag3.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag3.setVisibility(View.GONE);
                    }
                    line3.setVisibility(View.GONE);
                } else {
                    btnTab3.setText("收起");
                    ivTab3.setImageResource(R.drawable.arrow_up_home);
                    gvTab3.setVisibility(View.VISIBLE);
                    item_new_message_tag3.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab4:
                if (gvTab4.getVisibility() == View.VISIBLE) {
                    btnTab4.setText("弹出");
                    ivTab4.setImageResource(R.drawable.arrow_down_home);
                    gvTab4.setVisibility(View.GONE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                } else {
                    btnTab4.setText("收起");
                    ivTab4.setImageResource(R.drawable.arrow_up_home);
                    gvTab4.setVisibility(View.VISIBLE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab5:
                if (gvTab5.getVisibility() == View.VISIBLE) {
                    btnTab5.setText("弹出");
                    ivTab5.setImageResource(R.drawable.arrow_down_home);
                    gvTab5.setVisibility(View.GONE);
                    if (messageCount5 != 0) {
                        item_new_message_tag5.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag5.setVisibility(View.GONE);
                    }
                    line5.setVisibility(View.GONE);
                } else {
                    btnTab5.setText("收起");
                    ivTab5.setImageResource(R.drawable.arrow_up_home);
                    gvTab5.setVisibility(View.VISIBLE);
                    item_new_message_tag5.setVisibility(View.GONE);
                    line5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab6:
                if (gvTab6.getVisibility() == View.VISIBLE) {
                    btnTab6.setText("弹出");
                    ivTab6.setImageResource(R.drawable.arrow_down_home);
                    gvTab6.setVisibility(View.GONE);
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                    if (messageCount6 != 0) {
                        item_new_message_tag6.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag6.setVisibility(View.GONE);
                    }
                    line6.setVisibility(View.GONE);
                } else {
                    btnTab6.setText("收起");
                    ivTab6.setImageResource(R.drawable.arrow_up_home);
                    gvTab6.setVisibility(View.VISIBLE);
                    item_new_message_tag6.setVisibility(View.GONE);
                    line6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab7:
                if (gvTab7.getVisibility() == View.VISIBLE) {
                    btnTab7.setText("弹出");
                    ivTab7.setImageResource(R.drawable.arrow_down_home);
                    gvTab7.setVisibility(View.GONE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.GONE);
                } else {
                    btnTab7.setText("收起");
                    ivTab7.setImageResource(R.drawable.arrow_up_home);
                    gvTab7.setVisibility(View.VISIBLE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTabT:
                if (gvTabT.getVisibility() == View.VISIBLE) {
                    btnTabT.setText("弹出");
                    ivTabT.setImageResource(R.drawable.arrow_down_home);
                    gvTabT.setVisibility(View.GONE);
                    lineT.setVisibility(View.GONE);
                } else {
                    btnTabT.setText("收起");
                    ivTabT.setImageResource(R.drawable.arrow_up_home);
                    gvTabT.setVisibility(View.VISIBLE);
                    item_new_message_tagT.setVisibility(View.GONE);
                    lineT.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        switch (view.getId()) {
            case R.id.resumeTv://我的简历
                startIntent(MineResumeIndexActivity.class);
                break;
            case R.id.messageTv://消息
                startActivity(new Intent(getContext(), OATaskMessageBoxNewActivity.class));
                break;
            // The card screen receives the member id, a fixed title and both identity fields from
            // the owner request.
            case R.id.personal_card_ll://名片页
            case R.id.businessCardImg:
                String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                Intent intent1 = new Intent(getContext(), BusinessCardActivity.class);
                intent1.putExtra("extra:member_id", member_id);
                intent1.putExtra("extra:title", "大楼通行证");
                intent1.putExtra("extra:is_build_member", isBuildMember);
                intent1.putExtra("extra:join_type", joinType);
                startActivity(intent1);
                break;
            case R.id.shop_name_tv:
            case R.id.tvTop:
                selectMaster();
                break;
            case R.id.editUserInfoTv://编辑信息
                startIntent(SettingPersonalDataActivity.class);
                break;
            case R.id.headImgView://个人主页
            case R.id.ivHead:
                String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                Intent intent2 = new Intent(getContext(), PersonalMainPageAcivity.class);
                intent2.putExtra(IntentConfig.MEMBER_ID, memberId);
                startActivity(intent2);
                break;
            case R.id.emailTv://我的邮箱
                ToastUtil.show(getContext(), "暂未开放");
                break;
            case R.id.attentionTv://我的关注
                String member_id2 = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(getContext(), FansActivity.class).
                        putExtra("extra:member_id", member_id2).
                        putExtra("extra:name", "关注"));
                break;
            case R.id.fansTv://我的粉丝
                String member_id3 = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(getContext(), FansActivity.class).
                        putExtra("extra:member_id", member_id3).
                        putExtra("extra:name", "粉丝"));
                break;
            case R.id.colletionTv://我的收藏
                startIntent(MyColleteActivity.class);
                break;
            case R.id.fileTv://我的文件
                startIntent(GroupMyFileActivity.class);
                break;
            case R.id.phtotAlbumTv://我的相册
                startIntent(RongAlbumActivity.class);
                break;
            case R.id.privacyTv://隐私安全设置
                startIntent(SettingHomeActivity.class);
                break;
            case R.id.renewalTv://续费
                // The renewal sheet opens only after the package list loads. The latest expiry
                // time is copied from the package expiry time before the item is passed on with
                // the company id.
                OAGetNewBuyComboListBiz bizz = new OAGetNewBuyComboListBiz(new OAGetNewBuyComboListBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(MineAllPaidPackageBean item) {
                        Intent intent = new Intent(getContext(), MineBuyRenewfeeBottomPopActivity.class);
                        intent.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                        intent.putExtra("extra:id", "101");
                        intent.putExtra("extra:company_id",  mMyShopsBean.companyId);
                        intent.putExtra("extra:from_where","3");
                        item.setLatest_expire_time(item.getCombo_expire_time());
                        intent.putExtra("extra:info", item);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        ToastUtil.show(getContext(), msg);
                    }
                });
                bizz.request();
                break;
            case R.id.orderTv://我的订单
                startIntent(CityAllOrderActivity.class);
                break;
            case R.id.calendarLayout:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.footPrintsTv:
                startIntent(MyFootPrintActivity.class);
                break;
            case R.id.changeImageView:
                // Toggles between the company and personal card faces.
                if (companyLayout.getVisibility() == View.VISIBLE) {
                    companyLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.back_company_tv:
                // Switches to the company view: the notification and title areas appear, the top
                // layout hides, and the card face is toggled too.
                findViewById(R.id.back_company_layout).setVisibility(View.GONE);
                findViewById(R.id.topLayout).setVisibility(View.GONE);
                findViewById(R.id.oa_notify_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.oa_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.back_person_layout).setVisibility(View.VISIBLE);
                if (companyLayout.getVisibility() == View.VISIBLE) {
                    companyLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.back_person_tv:
                // Switches back to the personal view, the mirror image of the company switch, and
                // again toggles the card face.
                findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.oa_notify_layout).setVisibility(View.GONE);
                findViewById(R.id.oa_title_layout).setVisibility(View.GONE);
                findViewById(R.id.back_company_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.back_person_layout).setVisibility(View.GONE);
                if (companyLayout.getVisibility() == View.VISIBLE) {
                    companyLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                } else {
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_jiaofei_guanli://缴费管理
                boolean res = hasAccessPermission2();
                LogUtil.info(getClass(), "缴费管理 res=" + res
                        + ", joinType=" + joinType
                        + ", originator=" + originator
                        + ", superManager=" + superManager
                        + ", mDatas=" + mDatas
                );
                if (res) {
                    // Building members with joinType 5 open payment management directly. Others
                    // need to be originator, super manager, or hold id "50".
                    if (joinType == 5) {
                        startActivity(new Intent(getContext(), PaymentManageActivity.class));
                    } else {
                        if (originator || superManager || mDatas.contains("50")) {//是创始人或者是超级管理员或者有权限
                            startActivity(new Intent(getContext(), PaymentManageActivity.class));
                        } else {//无权限
                            if (!mDatas.contains("50")) {
                                ToastUtil.showCenter(getContext(), "您没有获得缴费管理权限，\n无法使用该模块");
                            }
                        }
                    }
                }
                break;
            case R.id.tv_wuye_jiaofei://物业缴费
                boolean res1 = hasAccessPermission2();
                LogUtil.info(getClass(), "物业缴费 res1=" + res1
                        + ", joinType=" + joinType
                        + ", originator=" + originator
                        + ", superManager=" + superManager
                        + ", mDatas=" + mDatas
                );
                if (res1) {
                    // The same rule as payment management, with its own denial message.
                    if (joinType == 5) {
                        startActivity(new Intent(getContext(), PropertyPaymentActivity.class));
                    } else {
                        if (originator || superManager || mDatas.contains("50")) {//是创始人或者是超级管理员或者有权限
                            startActivity(new Intent(getContext(), PropertyPaymentActivity.class));
                        } else {//无权限
                            ToastUtil.showCenter(getContext(), "您没有获得物业缴费权限，\n无法使用该模块");
                        }
                    }
                }

                break;

        }
            switch (view.getId()) {//公司模板功能
            case R.id.scanningTv:
                startIntent(CaptureActivity.class);
                break;
				// Before opening a notice tab's full list, the package limits are checked. Each
				// tab then passes its own permission id, or id 1000, as the permission extra, and
				// meetings also pass an isowner flag.
				case R.id.open_detail_ll:
		//检查套餐人数和有效期
                    if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    Intent intent2 = null;
                    if (selecttoptype == 0) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000));//权限
                    } else if (selecttoptype == 1) {//事务权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAEventActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000));//权限
                    } else if (selecttoptype == 2) {//制度权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAPolicyActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000));//权限
                        intent2.putExtra("extra:title", mMyShopsBean.type);
                    } else if (selecttoptype == 3) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000));//权限
                        intent2.putExtra("extra:isowner", isPermission(1, 1000));//权限
                    } else if (selecttoptype == 4) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            return;
                        }
                        intent2 = new Intent(getContext(), OAVoteActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 1000));//权限
                    }
                    if (intent2 != null) {
                        startActivity(intent2);
                    }
                    break;
            case R.id.open_more_record_rl:
                    //检查套餐人数和有效期
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    // The more-records button opens the full list for the selected feed tab. The
                    // outing list also gets the role flags and the sign-manager right (ids 6 or
                    // 20).
                    if (currentMoreClick==1){
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    }else if (currentMoreClick==2){
                        startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                    }else if (currentMoreClick==3){
                        Intent intent3= new Intent(getContext(), OAHomeRecordListActivity.class);
                        intent3.putExtra("extra:id", mMyShopsBean.companyId);
                        startActivity(intent3);
                    }else {
                        Intent intent3= new Intent(getContext(), OAOutMemberListActivity.class);

                        intent3.putExtra("superManager", superManager);
                        intent3.putExtra("originator", originator);
                        intent3.putExtra("signManager", isPermission(6, 20));
                        startActivity(intent3);
                    }
                    break;
            case R.id.close_ll:
                //检查套餐人数和有效期
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // Publishing depends on the selected tab. Announcements need 5 or 1000, events 10
                // or 1000, policies 11 or 1000, meetings 9 or 1000. Votes open without a check.
                if (selecttoptype == 0) {//发公告
                    isValid = isPermission(1, 5);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), bundle);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 1) {//事务模块
                    isValid = isPermission(1, 10);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAEventReleaseActivity.class), bundle);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                } else if (selecttoptype == 2) {//制度模块
                    isValid = isPermission(1, 11);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Intent intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:title", 3);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                } else if (selecttoptype == 3) {//发起会议
                    isValid = isPermission(1, 9);
                    isValid = isValid || isPermission(1, 1000);
                    if (isValid) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), bundle);
                    } else {//无权限
                        ToastUtil.show(getContext(), "您的权限不足");
                    }

                } else if (selecttoptype == 4) {//投票
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.showImgView://创建状态
                startActivity(new Intent(getActivity(), CreateAllStasusActivity.class));
                break;
            default:
                break;
        }
        switch (view.getId()) {
            case R.id.llTop://公司管理
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                // Without any permission ids the management screen is not opened.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
                break;



            case R.id.tvJob:
            case R.id.tvLevel:
                startActivity(new Intent(getActivity(), OAJobMineActivity.class));
                break;

            case R.id.ivSign:
                // Shows the prebuilt sign dialog, whose card was placed by the attendance
                // callback.
                mSignDialog.show();
                break;
            case R.id.signGoOutTxt://外勤签到确认
                new CustomDialog.Builder(getActivity()).setTitle("签到")
                        .setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.tv_visitor_check: //访客
                OAVisitorCheckActivity.Companion.launch(getActivity());
                break;


            case 	R.id.llBottomApproval:
                //检查套餐人数和有效期
                if (mShop != null && mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop != null && mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    Intent intent5 = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                    intent5.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING, originator || superManager || isPermission(-1, 37));
                    intent5.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));//权限
                    intent5.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1));//权限
                    intent5.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);//是否是查看审批列表
                    startActivity(intent5);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case 	R.id.llBottomLiaison:
                //检查套餐人数和有效期
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                startActivity(new Intent(getContext(), ReportActivity.class));

                break;
            case R.id.llBottomJournal:
                //检查套餐人数和有效期
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent1=new Intent(getContext(), OALogStatisticalIndexActivity.class);
                intent1.putExtra("extra:isowner", isPermission(1, 1000));//权限
                intent1.putExtra("extra:permission", isPermission(1, 1000));//权限
                // Read access to logs is granted for levels 1 to 3.
                intent1.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent1
                );
                break;

            case R.id.master_attendance_tvT:
            case R.id.master_attendance_tv:
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent4 = new Intent(getContext(), OAAttendanceActivity.class);
                // The attendance screen's permission extra comes from ids 6 or 1000.
                intent4.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000));//权限
                intent4.putExtra("extra:type_id", 3);
                startActivity(intent4);
                break;
            case R.id.tvOutMember:
                // The outing tab requests its list with the arguments 0 and 1.
                currentMoreClick=4;
                if (moreClick==4){
                    return;
                }
                tvOutMember.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                moreClick=4;

                mGetOutMemberListBiz.request(0,1);
                break;
            case R.id.logo_iv:
                // The company detail opens only for a company whose status is 1.
                if (mMyShopsBean == null || mMyShopsBean.status != 1) {
                    ToastUtil.show(getContext(), "公司已关闭");
                    return;
                }
                Intent intent2 = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent2.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent2);
                break;

            case R.id.moneyTv://钱包
                MineWalletIndexActivity.Companion.launch(getContext());
                break;
            case R.id.energyTv://能量
                // With a pending warning the energy dialog is shown first. Otherwise the energy
                // screen opens directly.
                if (mUserInfo != null) {
                    if (mUserInfo.isPointPop == 1 && !StringUtils.isEmpty(mUserInfo.pointsWarn)) {
                        showEnergyMessageNoticeDialog();
                    } else {
                        EnergyActivity.Companion.launch(getActivity());
                    }
                } else {
                    toast("用户信息获取失败");
                }

                break;
        }
    }

    /**
     * True when mDatas holds either id as a string. Example: with mDatas ["1","33"],
     * isPermission(1, 7) is true and isPermission(-1, 37) is false. A first argument of -1 matches
     * only if the list holds "-1".
     */
    private boolean isPermission(int firstPermission, int secondPermission) {

        return mDatas.contains(String.valueOf(firstPermission)) || mDatas.contains(String.valueOf(secondPermission));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view follows the fragment's pause.
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The map resumes when the base class reports the fragment visible, not in onResume().
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        // Both onDetach() and onDestroy() clear the app-wide creator flag and destroy the map
        // view.
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its own state, which onCreateView() hands back to mMapView.onCreate().
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tapped marker is matched to its bean by exact equality of the parsed coordinates.
        LatLng position = marker.getPosition();

        EmployeesLocationBean bean = new EmployeesLocationBean();
        double markerlat = position.latitude;
        double markerlng = position.longitude;
        for (EmployeesLocationBean d : mEmployeesLocationBeanList) {
            double lat = Double.parseDouble(d.getLatitude());
            double lng = Double.parseDouble(d.getLongitude());
            if (lat == markerlat && lng == markerlng) {
                bean = d;
                break;
            }
        }

        // Type "1" opens the employee list for that place. Other types open the outing detail only
        // under the same rules as the feed grid: listed as notice or checker, isLevel, super
        // manager, originator, own record, or ids 6 or 20.
        if (bean.getType().equals("1")) {
            //type为1是外勤内的类型
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", bean);
            startActivity(intent);
        } else {
            String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            boolean hasPermission = (!TextUtils.isEmpty(bean.getApprove_data().notice_ids) && bean.getApprove_data().notice_ids.contains(member_id))
                    || bean.getApprove_data().checker_ids.contains(member_id) || isLevel || superManager || originator
                    || bean.getApprove_data().member_id.equals(member_id) || isPermission(6, 20);
            if (hasPermission) {
                //地点的详情..type为2是外勤流程类型
                Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                intent.putExtra("ADDRESS", bean.getApprove_data().id);
                intent.putExtra("originator", originator);

                intent.putExtra("extra:member_name", bean.getName());
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }

        }
        // Returning false leaves AMap's default marker-click handling in place.
        return false;
    }

    /**
     * 初始化发现的离线数据
     */
    private void initNamesIcons() {


        // Pairs each name with its icon by index. A size mismatch shows a toast and leaves the
        // list empty.
        mNamesIconsList = new ArrayList<>();
        int size = modulNames.size();
        if (size != modulIcos.size()) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int i = 0; i < size; i++) {
            MyDiscoverBean bean = new MyDiscoverBean(i, modulIcos.get(i), modulNames.get(i));
            mNamesIconsList.add(bean);
        }

    }

    /**
     * Opens the module whose downPosition is given. mAdapterT is created only for members who are
     * neither originator nor super manager, so a null mAdapterT means the manager grids and most
     * permission extras are then passed as true.
     */
    private void go2Intent(int position, View v) {
        Intent intent;
        boolean permission;
        switch (position) {
            case 0://待办控制台
                intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent.putExtra("extra:permission", originator || superManager);
                intent.putExtra("extra:isowner", superManager);
                startActivity(intent);
                break;
            case 1://任务大厅
                intent = new Intent(getContext(), OATaskHallActivity.class);
                if (mAdapterT != null) {
                    // For members the task hall requires originator, super manager, or ids 1 or 7.
                    permission = originator || superManager || isPermission(1, 7);
                    intent.putExtra("extra:permission", permission);
                } else {
                    intent.putExtra("extra:permission", true);

                }
                startActivity(intent);
                break;
            case 2://工作日志
                intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                if (mAdapterT != null) {
                    boolean permission1 = isPermission(1, 1000);
                    intent.putExtra("extra:isowner", permission1);
                    intent.putExtra("extra:permission", permission1);
                } else {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                }
                // Read access to logs is granted for levels 1 to 3, whichever layout is showing.
                intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent);
                break;
            case 3://我的工作
                startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
                break;
            case 4:
                intent = new Intent(getContext(), OaCameraListActivity.class);
                intent.putExtra("extra:from_where", "1");
                if (mAdapterT != null) {
                    // Members get edit rights from ids 16 or 1000 and read rights at any level
                    // above 0.
                    intent.putExtra("extra:permission", isPermission(1,16)||isPermission(1, 1000));
                    intent.putExtra("extra:read_permission", selfLevel > 0);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                }
                startActivity(intent);

                break;
            case 5://考勤签到
                // Attendance rights come from super manager, originator, manager, or id 6.
                permission = superManager || originator || manager || isPermission(-1, 6);
                intent = new Intent(getActivity(), OAAttendanceSignIndexActivity.class);
                intent.putExtra("extra:type_id", 3);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                } else {
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;

            case 6://人事管理
                permission = originator || superManager || isPermission(-1, 26);
                // HR read access is limited to levels 1 and 2. The isowner extra comes from id 1.
                boolean read_permission = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                    intent.putExtra("extra:read_permission", read_permission);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                }
                intent.putExtra("extra:shop_detail", mShop);
                intent.putExtra("extra:isowner", isPermission(1, 1));
                startActivity(intent);
                break;
            case 7://电子档案
                startActivity(new Intent(getContext(), OAArchivesActivity.class));
                break;
            case 8:
                intent = new Intent(getContext(), OARosterNewActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
                } else {
                    intent.putExtra("extra:permission", true);
                }
                intent.putExtra("extra:from_where", "1");
                startActivity(intent);
                break;
            case 9://绩效考核
                intent = new Intent(getContext(), OAPerformanceActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1, 36) || isPermission(1, 1000));
                } else {
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;

            case 10://薪资管理
                intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", originator || superManager || isPermission(-1, 37));
                } else {
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;
            case 11://培训
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;
            case 12://CRM客户管理
                // For members CRM rights come from originator, super manager, or id 19. In the
                // manager layout an extra create-or-super-manager flag is also set.
                permission = originator || superManager || isPermission(-1, 19);
                intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                    intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 3);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);

                }

                startActivity(intent);
                break;
            case 13://我的供应商
                intent = new Intent(getContext(), MyShopIndexActivity.class);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", isPermission(1, 15) || isPermission(1, 1000));
                } else {
                    intent.putExtra("extra:permission", true);

                }
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case 14://我的采购代理
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 15://项目管理
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 16:
                // Finance read access for members requires level 1 exactly.
                permission = superManager || manager || originator || isPermission(-1, 17);
                intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:read_permission", selfLevel == 1);
                    intent.putExtra("extra:permission", permission);
                } else {
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra("extra:permission", true);
                }
                startActivity(intent);
                break;
            case 17://报税
                ToastUtil.show(getActivity(), "报税功能暂未开放");
                break;
            case 18://金库
                ToastUtil.show(getActivity(), "金库功能暂未开放");
                break;
            case 19://预算
                ToastUtil.show(getActivity(), "预算功能暂未开放");
                break;
            case 20://采购管理
                // Purchase read access is limited to levels 1 and 2.
                permission = originator || superManager || isPermission(-1, 30);
                read_permission = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                if (mAdapterT != null) {
                    intent.putExtra("extra:permission", permission);
                    intent.putExtra("extra:read_permission", read_permission);
                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                }
                startActivity(intent);
                break;

            case 21://领用管理
                intent = new Intent(getContext(), OAWareHouseManageActivity.class);
                intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT != null) {

                    intent.putExtra("extra:isowner", originator);
                } else {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);

                }
                startActivity(intent);
                break;
            case 22://数据分析
                intent = new Intent(getContext(), OADataAnalysisActivity.class);
                if (mAdapterT != null) {
                    // Data-analysis edit rights come from originator, super manager, or id 28.
                    // Read access requires level 1.
                    intent.putExtra("extra:permission", originator || superManager || isPermission(-1, 28));
                    intent.putExtra("extra:read_permission", selfLevel == 1);

                } else {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);

                }

                intent.putExtra("extra:shop_detail", mShop);
                startActivity(intent);
                break;
            case 23://公司资料
                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
                break;
            case 24://法律服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "法律服务");
                intent.putExtra("extra:serviceCompanyType", 1);
                startActivity(intent);
                break;
            case 25://金融服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "金融服务");
                intent.putExtra("extra:serviceCompanyType", 2);
                startActivity(intent);
                break;
            case 26://知识产权
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "知识产权");
                intent.putExtra("extra:serviceCompanyType", 3);
                startActivity(intent);
                break;
            case 27://会计服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "会计服务");
                intent.putExtra("extra:serviceCompanyType", 4);
                startActivity(intent);
                break;

        }

    }

    /**
     * 设置老板或者管理员数据
     */
    private void setSuperOrManager() {

        // Binds the seven group headers, creates the adapters, connects the shared click listener
        // and a 4-column manager to each grid, then fills the fixed module slices.
        btnTab1 = (TextView) findViewById(R.id.btnTab1);
        btnTab2 = (TextView) findViewById(R.id.btnTab2);
        btnTab3 = (TextView) findViewById(R.id.btnTab3);
        btnTab4 = (TextView) findViewById(R.id.btnTab4);
        btnTab5 = (TextView) findViewById(R.id.btnTab5);
        btnTab6 = (TextView) findViewById(R.id.btnTab6);
        btnTab7 = (TextView) findViewById(R.id.btnTab7);

        ivTab1 = (ImageView) findViewById(R.id.ivTab1);
        ivTab2 = (ImageView) findViewById(R.id.ivTab2);
        ivTab3 = (ImageView) findViewById(R.id.ivTab3);
        ivTab4 = (ImageView) findViewById(R.id.ivTab4);
        ivTab5 = (ImageView) findViewById(R.id.ivTab5);
        ivTab6 = (ImageView) findViewById(R.id.ivTab6);
        ivTab7 = (ImageView) findViewById(R.id.ivTab7);

        findViewById(R.id.rlTab1).setOnClickListener(this);
        findViewById(R.id.rlTab2).setOnClickListener(this);
        findViewById(R.id.rlTab3).setOnClickListener(this);
        findViewById(R.id.rlTab4).setOnClickListener(this);
        findViewById(R.id.rlTab5).setOnClickListener(this);
        findViewById(R.id.rlTab6).setOnClickListener(this);
        findViewById(R.id.rlTab7).setOnClickListener(this);


        initAdapter();
        mAdapter1.setOnItemClickListener(onItemClickListener);
        mAdapter2.setOnItemClickListener(onItemClickListener);
        mAdapter3.setOnItemClickListener(onItemClickListener);
        mAdapter4.setOnItemClickListener(onItemClickListener);
        mAdapter5.setOnItemClickListener(onItemClickListener);
        mAdapter6.setOnItemClickListener(onItemClickListener);
        mAdapter7.setOnItemClickListener(onItemClickListener);
        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);

        setLayoutManager(gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6,gvTab7);
        setSuperOrManagerData();
    }

    /**
     * The seven slices are indices 0–5, 6–11, 12–15, 16–19, 20–21, 22–23 and 24–27, which together
     * cover all 28 modules.
     */
    private void setSuperOrManagerData() {
        setModulData1();
        setModulData2();
        setModulData3();
        setModulData4();
        setModulData5();
        setModulData6();
        setModulData7();

    }

    /**
     * 设置外勤人员或者其它权限的数据
     */
    private void setOtherPeople() {

        // Members get one grid. Its layout manager is set first, then the adapter, whose entries
        // setMode() chooses.
        setLayoutManager(gvTabT);

        initAdapter();

        mAdapterT.setOnItemClickListener(onItemClickListener);
        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);
        findViewById(R.id.rlTabT).setOnClickListener(this);
        setOtherPeopleData();
    }

    /**
     * Shows the originator-only views and creates the adapters for the current role
     */
    private void initAdapter() {


        // The renewal link, end date and divider are shown only to originators.
        boolean mode = originator;

        if (mode) {
            renewalTv.setVisibility(View.VISIBLE);
            endDateTv.setVisibility(View.VISIBLE);

            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        } else {
            renewalTv.setVisibility(View.GONE);
            endDateTv.setVisibility(View.GONE);

            findViewById(R.id.line_view).setVisibility(View.GONE);
        }

        // Adapters are created once and reused on later calls. The seven manager adapters are
        // created for originators and super managers, and the single one for everyone else.
        if (mode || superManager) {
            if (mAdapter1 == null) {
                mAdapter1 = new OANewHomeAdapter(getActivity());
                mAdapter2 = new OANewHomeAdapter(getActivity());
                mAdapter3 = new OANewHomeAdapter(getActivity());
                mAdapter4 = new OANewHomeAdapter(getActivity());
                mAdapter5 = new OANewHomeAdapter(getActivity());
                mAdapter6 = new OANewHomeAdapter(getActivity());
                mAdapter7 = new OANewHomeAdapter(getActivity());

            }
        } else {
            if (!mode && !superManager) {
                if (mAdapterT == null) {
                    mAdapterT = new OANewHomeAdapter(getActivity());
                }
            }
        }

        // The message bean goes to the adapters only if the counts have already loaded.
        if (mMessageBean == null) {
            return;
        }
        if (mAdapterT == null) {
            mAdapter1.setMessageBean(mMessageBean);
            mAdapter2.setMessageBean(mMessageBean);
            mAdapter3.setMessageBean(mMessageBean);
            mAdapter4.setMessageBean(mMessageBean);
            mAdapter5.setMessageBean(mMessageBean);
            mAdapter6.setMessageBean(mMessageBean);
            mAdapter7.setMessageBean(mMessageBean);

        } else {
            mAdapterT.setMessageBean(mMessageBean);

        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {

        if (message.type.equals(EventBusConfig.UP_MESSAGE)) {
            setrefresh();
            if (nikeNameTv != null && DaoSharedPreferences.getInstance().getUserInfo() != null) {
                nikeNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname);
            }
        } else if (message.type.equals(EventBusConfig.UP_USER_HEAD)) {
            GlideUtil.setBlur(getContext(), bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
            GlideUtil.getImageViewRound(getContext(), headImgView, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }


    /**
     * 下面是其他人的部分
     */
    private void setOtherPeopleData() {
        // Fills the member grid and logs its size.
        setMode();
        LogHupa.eLogHupa("mAdapterT.getSize() :" + mAdapterT.getSize());
    }

    /**
     * 个人模式数据设置
     */
    private void setMode() {
        // Six base modules come first for every member: indices 7, 1, 9, 10, 12 and 8. Id "33"
        // adds index 3. Higher levels then add more fixed modules, and lower levels depend on ids.
        // Example: level 3 with ids "26" and "15" gives the 6 base entries, plus 0, 4, 5, 2 and
        // 21, plus 6 and 13, for 13 in all before sorting.
        mAdapterT.clear();
        mAdapterT.add(mNamesIconsList.get(7));
        mAdapterT.add(mNamesIconsList.get(1));
        mAdapterT.add(mNamesIconsList.get(9));
        mAdapterT.add(mNamesIconsList.get(10));
        mAdapterT.add(mNamesIconsList.get(12));
        mAdapterT.add(mNamesIconsList.get(8));

        if (mDatas.contains("33")) {
            mAdapterT.add(mNamesIconsList.get(3));
        }

        String level;
        switch (selfLevel) {
            case 1://S级
                level = "S级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(4));
                mAdapterT.add(mNamesIconsList.get(5));
                mAdapterT.add(mNamesIconsList.get(2));
                mAdapterT.add(mNamesIconsList.get(21));
                mAdapterT.add(mNamesIconsList.get(6));
                mAdapterT.add(mNamesIconsList.get(20));
                mAdapterT.add(mNamesIconsList.get(13));
                mAdapterT.add(mNamesIconsList.get(16));
                mAdapterT.add(mNamesIconsList.get(22));
                break;
            case 2://A级
                level = "A级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(4));
                mAdapterT.add(mNamesIconsList.get(5));

                mAdapterT.add(mNamesIconsList.get(2));
                mAdapterT.add(mNamesIconsList.get(21));
                mAdapterT.add(mNamesIconsList.get(6));
                mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            case 3://B级
                level = "B级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(4));
                mAdapterT.add(mNamesIconsList.get(5));
                mAdapterT.add(mNamesIconsList.get(2));
                mAdapterT.add(mNamesIconsList.get(21));
                if (mDatas.contains("26"))
                    mAdapterT.add(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            case 4://C级
                level = "C级";
                mAdapterT.add(mNamesIconsList.get(0));
                mAdapterT.add(mNamesIconsList.get(5));
                if (mDatas.contains("18"))
                    mAdapterT.add(mNamesIconsList.get(21));
                if (mDatas.contains("26"))
                    mAdapterT.add(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            // No level shares the level-5 module rules, but its label is replaced below.
            case 0://无等级, same entries as D级
            case 5://D级
                level = "D级";
                if (mDatas.contains("6"))
                    mAdapterT.add(mNamesIconsList.get(5));
                if (mDatas.contains("18"))
                    mAdapterT.add(mNamesIconsList.get(21));
                if (mDatas.contains("26"))
                    mAdapterT.add(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.add(mNamesIconsList.get(20));

                if (mDatas.contains("15"))
                    mAdapterT.add(mNamesIconsList.get(13));
                if (mDatas.contains("17"))
                    mAdapterT.add(mNamesIconsList.get(16));
                if (mDatas.contains("28"))
                    mAdapterT.add(mNamesIconsList.get(22));
                break;
            default:
                level = "";
                break;
        }

        if (selfLevel == 0) {
            level = "无";
        }

        // Entries are sorted into module order before the grid is told to redraw.
        setAsc();
        mAdapterT.notifyDataSetChanged();

        tvLevel.setText("机要等级：" + level);

    }

    private void setModulData1() {
        if (mAdapter1 != null) {
            mAdapter1.clear();
            mAdapter1.add(mNamesIconsList.get(0));
            mAdapter1.add(mNamesIconsList.get(1));
            mAdapter1.add(mNamesIconsList.get(2));
            mAdapter1.add(mNamesIconsList.get(3));
            mAdapter1.add(mNamesIconsList.get(4));
            mAdapter1.add(mNamesIconsList.get(5));
            mAdapter1.notifyDataSetChanged();
        }
    }

    private void setModulData2() {
        if (mAdapter2 != null) {
            mAdapter2.clear();
            mAdapter2.add(mNamesIconsList.get(6));
            mAdapter2.add(mNamesIconsList.get(7));
            mAdapter2.add(mNamesIconsList.get(8));
            mAdapter2.add(mNamesIconsList.get(9));
            mAdapter2.add(mNamesIconsList.get(10));
            mAdapter2.add(mNamesIconsList.get(11));
            mAdapter2.notifyDataSetChanged();
        }
    }

    private void setModulData3() {
        if (mAdapter3 != null) {
            mAdapter3.clear();
            mAdapter3.add(mNamesIconsList.get(12));
            mAdapter3.add(mNamesIconsList.get(13));
            mAdapter3.add(mNamesIconsList.get(14));
            mAdapter3.add(mNamesIconsList.get(15));
            mAdapter3.notifyDataSetChanged();
        }
    }

    private void setModulData4() {
        if (mAdapter4 != null) {
            mAdapter4.clear();
            mAdapter4.add(mNamesIconsList.get(16));
            mAdapter4.add(mNamesIconsList.get(17));
            mAdapter4.add(mNamesIconsList.get(18));
            mAdapter4.add(mNamesIconsList.get(19));
            mAdapter4.notifyDataSetChanged();
        }
    }

    private void setModulData5() {
        if (mAdapter5 != null) {
            mAdapter5.clear();
            mAdapter5.add(mNamesIconsList.get(20));
            mAdapter5.add(mNamesIconsList.get(21));
            mAdapter5.notifyDataSetChanged();
        }
    }

    private void setModulData6() {
        if (mAdapter6 != null) {
            mAdapter6.clear();
            mAdapter6.add(mNamesIconsList.get(22));
            mAdapter6.add(mNamesIconsList.get(23));
            mAdapter6.notifyDataSetChanged();
        }
    }

    private void setModulData7() {
        if (mAdapter7 != null) {
            mAdapter7.clear();
            mAdapter7.add(mNamesIconsList.get(24));
            mAdapter7.add(mNamesIconsList.get(25));
            mAdapter7.add(mNamesIconsList.get(26));
            mAdapter7.add(mNamesIconsList.get(27));
            mAdapter7.notifyDataSetChanged();
        }
    }

    /**
     * Ascending by downPosition. Subtraction is safe because the positions are small non-negative
     * integers.
     */
    private void setAsc() {
        Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
            @Override
            public int compare(MyDiscoverBean lhs, MyDiscoverBean rhs) {
                return lhs.downPosition - rhs.downPosition;
            }
        });
    }

    /**
     * Maps levels 1–5 to S, A, B, C and D, and 0 to the no-level label. Any other value shows an
     * empty label.
     */
    private void setLevelString() {
        String level;
        switch (selfLevel) {
            case 1:
                level = "S级";
                break;
            case 2:
                level = "A级";
                break;
            case 3:
                level = "B级";
                break;
            case 4:
                level = "C级";
                break;
            case 5:
                level = "D级";
                break;
            case 0: //无等级
                level = "无";
                break;
            default:
                level = "";
                break;
        }
        tvLevel.setText("机要等级：" + level);
    }

    private void setLayoutManager(RecyclerView... recyclerViews) {
        for (final RecyclerView recyclerView : recyclerViews) {
            // Four columns with vertical scrolling turned off, so the grid lays out all its rows
            // and the page's outer scroll view does the scrolling.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑
                }
            };
            recyclerView.setLayoutManager(mGridLayoutManager);
        }
    }

    private void selectMaster() {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
