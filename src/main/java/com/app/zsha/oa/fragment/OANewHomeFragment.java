/*
 * Drives the OA home screen. It fetches the selected company, the user's permission groups,
 * confidential level, unread counts, today's attendance, and short announcement, news, policy,
 * meeting and vote lists through biz objects whose callbacks write into the views. Control mostly
 * flows from initialize or setmMyShopsBean to the company-index and permission requests; the
 * permission reply sets the role flags and the mDatas id list, then asks for the attendance card
 * and the member level. The level reply builds either the admin tab grids or the single member
 * grid, filled by index from mNamesIconsList, and go2Intent dispatches a tapped index to a feature
 * screen with permission extras. findView must run first because it builds that list, and
 * initialize creates mDatas before the permission biz exists.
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
import android.support.v4.app.Fragment;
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
import com.app.library.widget.ReboundScrollView;
import com.app.zsha.R;
import com.app.zsha.activity.CalendarActivity;
import com.app.zsha.activity.CreateAllStasusActivity;
import com.app.zsha.activity.ServiceCompanyActivity;
import com.app.zsha.activity.WebViewActivity;
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerActivity;
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerListActivity;
import com.app.zsha.activity.zuanshi.ComplainAndReportServerListActivity;
import com.app.zsha.activity.zuanshi.NewsAnnouncementListActivity;
import com.app.zsha.activity.zuanshi.OACarBusinessActivity;
import com.app.zsha.activity.zuanshi.OAParkingManageActivity;
import com.app.zsha.activity.zuanshi.SettledInAuthenticationActivity;
import com.app.zsha.activity.zuanshi.SettledInManageActivity;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.businesshall.ui.BuildingDataActivity;
import com.app.zsha.businesshall.ui.EnterpriseNewsActivity;
import com.app.zsha.businesshall.ui.PaymentManageActivity;
import com.app.zsha.businesshall.ui.PropertyPaymentActivity;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.common.LubanImageUtil.LuBanImageUtils;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;
import com.app.zsha.oa.accesscontrol.OAAccessControlManageActivity;
import com.app.zsha.oa.activity.AnnouncementReleaseActivity;
import com.app.zsha.oa.activity.ChangeCompanyActivity;
import com.app.zsha.oa.activity.HealthReportActivity;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.zsha.oa.activity.OAArchivesActivity;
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
import com.app.zsha.oa.activity.OAVoteActivity;
import com.app.zsha.oa.activity.OAVoteDetailsActivity;
import com.app.zsha.oa.activity.OAWareHouseManageActivity;
import com.app.zsha.oa.activity.OaCameraListActivity;
import com.app.zsha.oa.activity.ReportActivity;
import com.app.zsha.oa.activity.VoteReleaseActivity;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.approve.ui.ApproveActivity;
import com.app.zsha.oa.approve.utils.FragmentUtil;
import com.app.zsha.oa.attendance.ui.OAAttendanceDetailActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceScheduleFragment;
import com.app.zsha.oa.attendance.ui.OAAttendanceSignIndexActivity;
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
import com.app.zsha.oa.biz.GetNoticationMessageBiz;
import com.app.zsha.oa.biz.GetOutMemberListBiz;
import com.app.zsha.oa.biz.GetRecordListBiz;
import com.app.zsha.oa.biz.MemberLevelBiz;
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
import com.app.zsha.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.app.zsha.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.zsha.oa.salary.bean.EventBusRefreshPayCheckNum;
import com.app.zsha.oa.salary.bean.OaSalaryMonthRemindBean;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity;
import com.app.zsha.oa.visitor.old.OAMerchantsmanagementActivity;
import com.app.zsha.oa.visitor.old.OAVisitorIndexListActivity;
import com.app.zsha.oa.visitor.ui.OAVisitorActivity;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.time.utils.Utils;
import com.app.zsha.oa.workorder.ui.OATaskMineNewActivity;
import com.app.zsha.oa.workorder.ui.OAWorkOrderHallActivity;
import com.app.zsha.shop.activity.CompanyDetailActivity;
import com.app.zsha.shop.activity.MyShopIndexActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.BitmapUtil;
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
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.CommunicationGridView;
import com.app.zsha.widget.UnScrollListView;
import com.app.zsha.zxing.encoding.EncodingHandler;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Each numbered tab (1 to 7, plus T for the member grid) has a grid, a container, an adapter,
     * a toggle label, a divider, an arrow and a badge. onClick on rlTabN flips between expanded
     * and collapsed by testing whether the grid is currently visible.
     */
    private RecyclerView gvTabT, gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6;
    private LinearLayout containerT, llViewBottomT, container, llViewBottom1, llViewBottom2, llViewBottom3, llViewBottom4, llViewBottom5, llViewBottom6;
    private OANewHomeAdapter mAdapterT, mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5, mAdapter6;
    private View emptyViewT, emptyView;
    private TextView emptyTxtT, emptyTxt;
    private TextView btnTabT, btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6;
    private View lineT, line1, line2, line3, line4, line5, line6;
    private ImageView ivTabT, ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6;
    private TextView item_new_message_tagT, item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag4, item_new_message_tag5, item_new_message_tag6;
    /**
     * Unread counts per tab, written by the notification callback. When a tab is collapsed in
     * onClick, its badge reappears only if the matching count is nonzero.
     */
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount4;
    private int messageCount5;
    private int messageCount6;

    /**
     * Request objects are created in initialize, so methods that can run earlier, such as
     * setmMyShopsBean, test them for null before use.
     */
    private OAMeetingListBiz mMeetingListBiz;
    private CommonHttpBiz<OaSalaryMonthRemindBean> getSysSalaryMonthRemindListRequest;
    private PerformanceDetailBiz mPerformanceDetailBiz;

    private ImageView mLogoIv;
    private LinearLayout llMap;
    private LinearLayout llTop;
    /**
     * Created in onCreateView with this fragment as listener; both geocode callbacks are empty.
     */
    private GeocodeSearch geocodeSearch;
    private TextureMapView mMapView;
    private AMap mAMap;
    /**
     * Latest fix from onLocationChanged. Both start at 0.0 and keep the last value when a null
     * location arrives; invalidLocation measures from this point and every sign request sends it.
     */
    private double lat;
    private double lng;
    /**
     * Overwritten by each avatar load in upmapmarker just before that marker is added, so it ends
     * as the position of the marker added last.
     */
    private LatLng latLng;
    /**
     * Replaced by a new instance on every setmMyShopsBean call.
     */
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    /**
     * Last notification bean. initAdapter passes it to the adapters only when it is non-null, so
     * adapters built before the first reply carry no badge data.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    private OAUploadPictureBiz mUploadPictureBiz;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    /**
     * Property-section adapter. initAdapter replaces it on each call, so it must be rebound to
     * gvTabCar afterwards.
     */
    private OANewHomeAdapter mAdapterCar;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private MemberLevelBiz memberLevelBiz;

    /**
     * One adapter shared by all five strip tabs; the latest list reply replaces its data source,
     * so its items can be of any of five bean types.
     */
    private OAhomecommentListAdapter mCommentAddapter;
    /**
     * Permission ids taken from the user's groups in onJobSucess. isPermission, setMode,
     * setModulCar, setModulTraffic and go2Intent all test membership here. It is created in
     * initialize before the permission biz exists, so every permission reply finds it in place.
     */
    private ArrayList<String> mDatas;
    private OAEmptyView mEmptyView;
    private UnScrollListView mcommentlistview;
    private RelativeLayout mopenmorerl;
    /**
     * Company chosen by the host, set through setmMyShopsBean; the placeholder record cards use
     * its logo.
     */
    private MyShopsBean mMyShopsBean;
    private RelativeLayout msendrl;
    /**
     * True when the levels string contains "1" or "2" anywhere. It widens who may open out-member
     * and marker details.
     */
    private boolean isLevel;
    /**
     * Confidential level from 0 to 5, taken from the first character of the levels string, with 0
     * meaning none. Founders and super managers are forced to 1, and department leaders are capped
     * at 3. go2Intent and setMode treat 1 and 2, and sometimes 3, as privileged.
     */
    private int selfLevel;
    /**
     * Label for selfLevel, set by setLevelString and passed to the access-control screen.
     */
    private String levelString = "";

    /**
     * Copy of the user's permission groups. It is reset before each permission request and
     * refilled in onJobSucess.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();

    /**
     * Paths of files to upload, rebuilt with the single cropped photo each time.
     */
    private ArrayList<String> mFilePath;
    public static boolean isRefresh;
    public static boolean isRefreshFillCardNum;
    private TextView mShopNameTv;
    /**
     * Created in initialize only when a company is already known; until then setmMyShopsBean
     * cannot request the company index.
     */
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private ImageView ivHead;
    private GetRecordListBiz mGetRecordListBiz;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private LinearLayout mRecordEmptyview;
    private CommunicationGridView mRecordGridView;
    /**
     * Vehicle payment page address from the company index. When it is empty, go2Intent 31 and 35
     * show a not-open toast instead of the web view.
     */
    private String carnoPayUrl;
    /**
     * One MyDiscoverBean per module, whose downPosition equals its index in modulNames and
     * modulIcos. All grids pick items by this index and go2Intent switches on it.
     */
    private List<MyDiscoverBean> mNamesIconsList;

    /**
     * In-flight markers. The company index, permission and record requests set theirs true just
     * before sending, and the callbacks clear them, so setmMyShopsBean skips a request of the same
     * kind while one is pending.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private RelativeLayout mannouncementrl;
    private TextView mannouncementtitletv;
    private ImageView mannouncementmsgiv;
    private RelativeLayout mnewsrl;
    private TextView mnewstitletv;
    private ImageView mnewsmsgiv;
    private RelativeLayout mpolicyrl;
    private TextView mpolicytitletv;
    private ImageView mpolicymsgiv;
    private RelativeLayout mmeetingrl;
    private TextView mmeetingtitletv;
    private ImageView mmeetingmsgiv;
    private RelativeLayout mvoterl;
    private TextView mvotetitletv;
    private ImageView mvotemsgiv;
    /**
     * Selected strip tab: 0 announcements, 1 news, 2 policies, 3 meetings, 4 votes. It picks which
     * list setmMyShopsBean reloads and which screen the release and more buttons open.
     */
    private int selecttoptype = 0;
    /**
     * Backing lists for the strip, each cut to at most three items by its callback before it is
     * handed to mCommentAddapter.
     */
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    /**
     * Status dot drawables returned by getBgColor.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    /**
     * Last employee-location reply; onMarkerClick searches it to find which employee a tapped
     * marker belongs to.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private LinearLayout llViewBottom7, llViewBottomCar, llViewBottomTraffic;
    private TextView tabCarTv;
    private TextView btnTab7;
    private View line7;

    private RecyclerView gvTab7, gvTabCar, gvTabTraffic;
    private RecyclerView handyCarRecyclerView;
    private ImageView ivTab7;
    private TextView item_new_message_tag7;
    private int messageCount7;
    /**
     * Tab 7 grid adapter, the handy car panel adapter and the traffic adapter. The last two are
     * recreated by every initAdapter call.
     */
    private OANewHomeAdapter mAdapter7, handyAdapter, mTrafficAdapter;
    /**
     * Handy car panel, shown only for founders and super managers when the company's
     * is_car_control is 1.
     */
    private LinearLayout handCarLayout;
    /**
     * Shown while the unread reply reports is_done 0; tapping it explains that the company is not
     * yet certified.
     */
    private LinearLayout isDoneLayout;
    /**
     * Last instance made by newInstance.
     */
    private static OANewHomeFragment newFragment;

    private RelativeLayout mmoreRecordrl;
    /**
     * Out-member reply, kept so a tap on the record grid in tab 4 can index into it by position.
     */
    private List<OutMemberBean> mListbean;
    private TextView renewalTv;
    private TextView endDateTv;
    /**
     * Latest attendance reply; the photo upload callback reads it to decide which sign record to
     * send.
     */
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    /**
     * Refreshed on every invalidWifi call; its SSID and BSSID go into Wi-Fi sign requests.
     */
    private WifiInfo wifiInfo;
    /**
     * Sign point matched by the last successful invalidWifi. Its distance field is sent with Wi-Fi
     * sign records, so it is read only after invalidWifi has returned true.
     */
    private SignDetainBean okWifiDetainBean;

    private TextView tvAccessRecord;
    private TextView tvApprovalNum;
    private TextView tvEnterpriseDynamics;
    private TextView tvJX;
    private TextView tvJob;
    private TextView tvLevel;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private TextView tvMemberistribution;
    private TextView tvOutMember;
    private TextView tvTaskNum;

    private int checkStatus = 0;

    /**
     * 40 when the company's is_car_control is 1, otherwise 41. setModulCar and setModulTraffic
     * choose their item sets from it.
     */
    private int manageType;
    private TextView newTaskMsgTipTv;
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;
    /**
     * 1 for sign in and 2 for sign out, set when the camera is launched with request code 3. The
     * upload callback reads it after the photo comes back.
     */
    private int siginstatus = 0;
    /**
     * Server clock as an "HH:mm:ss" string and its "HH:mm" form, seeded from the attendance
     * reply's now field in resetDataView.
     */
    private String nowTime = "";
    private String nowTimeStr = "";
    private String missIn = "";
    private String missOut = "";
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    /**
     * Year and month strings for the performance request, fixed in initialize.
     */
    private OAAttendanceSettingBean bean;
    private String month;
    private String year;

    /**
     * Dialog holding the admin attendance card; its container and emptyView are bound in findView.
     */
    private AlertDialog mSignDialog;

    private boolean isShow = true;
    /**
     * currentMoreClick is the record tab last tapped (1 enterprise, 2 interview, 3 record, 4 out
     * members) and is updated before the duplicate check. moreClick is the tab whose data was last
     * requested, so tapping the same tab twice returns early without a new request.
     */
    private int currentMoreClick = 1;
    private int moreClick = 1;
    /**
     * Attendance card mode: 1 no group or incomplete setup, 2 rest-day overtime, 3 workday, 4 rest
     * day.
     */
    private int currentSign = 0;
    /**
     * Role flags, rebuilt from the permission groups on every permission reply and saved to
     * SPUtils.
     */
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    /**
     * Customer-service flag from the level reply. It opens the complaint entries in setModulCar
     * and go2Intent.
     */
    private boolean kefu = false;
    /**
     * While false, the module items at indices 12, 15, 16, 19 and 20 are left out of the admin
     * tabs.
     */
    private boolean showNullIcon = false;

    private OAVoteListBiz mVoteListBiz;

    /**
     * Company index reply. onClick and the grid item listener refuse to act until it is set, and
     * its combo_info gates most entries by member limit and expiry.
     */
    private Shop mShop;


    /**
     * Turns a cropped photo into an upload. The bitmap is reloaded from the Uri scaled to 360 by
     * 480, saved as pic.jpg, measured (the size is only logged) and sent to mUploadPictureBiz with
     * type "pic". A blocking dialog stays up until the upload callback dismisses it. If the reload
     * throws, the bitmap passed in is saved instead.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            // A fresh list each time, so the upload carries only this photo.
            mFilePath = new ArrayList<>();
            try {
                bitmap = BitmapUtil.getBitmap(getActivity(), fullPhotoUri, 360, 480);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String filePath = ImageUtil.saveBitmap(getActivity(), bitmap, 1, null, "pic.jpg", true);
            int[] imageSize = LuBanImageUtils.get(getContext()).getImageSize(filePath);
            int imageWidth = imageSize[0];
            int imageHeight = imageSize[1];
            LogUtil.error(getActivity().getClass(), imageWidth + " * " + imageHeight);
            mFilePath.add(filePath);
            // The upload reply, not this method, sends the sign record, using siginstatus to pick
            // sign in or sign out.
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };

    // Module names shown on the home screen
    private List<String> modulNames = new ArrayList<String>() {
        {
            // Entries are addressed by position. Index N here pairs with index N of modulIcos and
            // becomes the downPosition that go2Intent switches on, so inserting or reordering
            // shifts every feature. initNamesIcons builds nothing if the two lists differ in
            // length; both hold 53 entries, indices 0 to 52.
            add("\u5ba1\u6279\u5927\u5385");
            add("\u5de5\u5355\u5927\u5385");
            add("\u65e5\u5fd7\u5927\u5385");
            add("\u804c\u4f4d\u5927\u5385");
            add("\u89c6\u91ce\u7ba1\u7406");
            add("\u7b7e\u5230\u7ba1\u7406");
            add("\u62db\u8058");
            add("\u6863\u6848\u5927\u5385");
            add("\u540d\u518c");
            add("\u7ee9\u6548");
            add("\u85aa\u8d44");
            add("\u5065\u5eb7\u7533\u62a5");
            add("\u57f9\u8bad");
            add("\u5ba2\u6237");
            add("\u7535\u5546");
            add("\u4ee3\u7406");
            add("\u9879\u76ee\u7ba1\u7406");
            add("\u8d26\u76ee");
            add("\u91d1\u5e93");
            add("\u62a5\u7a0e");
            add("\u9884\u7b97");
            add("\u91c7\u8d2d");
            add("\u8d44\u7ba1\u4e2d\u5fc3");
            add("\u6570\u636e");
            add("\u4f01\u4e1a\u8ba4\u8bc1");
            add("\u6cd5\u5f8b\u670d\u52a1");
            add("\u91d1\u878d\u670d\u52a1");
            add("\u77e5\u8bc6\u4ea7\u6743");
            add("\u4f1a\u8ba1\u670d\u52a1");
            add("\u7269\u4e1a\u7f34\u8d39");
            add("\u4e1a\u4e3b\u8f66\u4f4d");
            add("\u8f66\u8f86\u7f34\u8d39");
            add("\u8bbf\u5ba2\u51fa\u5165");
            add("\u5165\u9a7b\u8ba4\u8bc1");
            add("\u8f66\u4f4d\u63a7\u5236");
            add("\u8f66\u8f86\u653e\u884c");
            add("\u8bbf\u5ba2\u653e\u884c");
            add("\u7f34\u8d39\u7ba1\u7406");
            add("\u6295\u8bc9\u62a5\u4fee");
            add("\u6295\u8bc9\u610f\u89c1");
            add("\u62db\u5546\u7ba1\u7406");
            add("\u516c\u544a\u65b0\u95fb");
            add("\u7269\u4e1a\u65b0\u95fb");
            add("\u8bbf\u5ba2\u4fe1\u606f");
            add("\u8f66\u4f4d\u7ba1\u7406");
            add("\u5165\u9a7b\u7ba1\u7406");
            add("\u4f01\u4e1a\u7ba1\u7406");
            add("\u7528\u6237\u7ba1\u7406");
            add("\u9ed1\u540d\u5355\u7ba1\u7406");
            add("\u654f\u611f\u4fe1\u606f");
            add("\u8fd0\u8425\u7ba1\u7406");
            add("\u95e8\u7981\u7ba1\u7406");
            add("\u697c\u5b87\u6570\u636e");
        }
    };


    /**
     * Orders job classes by numeric level ascending, so the smallest level comes first.
     * Integer.valueOf throws on a non-numeric level, so onJobSucess first rewrites empty or "0"
     * levels to "9" to sort them last. Example: levels "2", "0", "1" become "2", "9", "1" and sort
     * to 1, 2, 9.
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean bean1, OAPermissionJobListBean.MyjobclassBean bean2) {
            int sort1 = Integer.valueOf(bean1.level);
            int sort2 = Integer.valueOf(bean2.level);
            if (sort1 > sort2) {
                return 1;
            } else if (sort1 == sort2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Icon for each module, parallel to modulNames by index. Some drawables appear at more than
     * one index; for example, indices 30 and 34 share one.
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
            add(R.drawable.icon_health);
            add(R.drawable.peixun);
            add(R.drawable.master_crm_icon);
            add(R.drawable.master_dianshang_icon);
            add(R.drawable.daili);
            add(R.drawable.xiangmuguanli);
            add(R.drawable.master_caiwu_icon);
            add(R.drawable.bangong_jinku);
            add(R.drawable.baoshui);
            add(R.drawable.yusuan);
            add(R.drawable.master_gongyings);
            add(R.drawable.master_cangku_icon);
            add(R.drawable.master_shuju_icon);
            add(R.drawable.master_xiangqinh_icon);
            add(R.drawable.master_flfw_icon);
            add(R.drawable.master_jrfw_icon);
            add(R.drawable.master_zscq_icon);
            add(R.drawable.master_kjfw_icon);
            add(R.drawable.icon_business_wyjf);
            add(R.drawable.master_yzcw_cwkz_icon);
            add(R.drawable.master_cljf_clfx_icon);
            add(R.drawable.fangkechuru_1);
            add(R.drawable.master_rzrz_icon);
            add(R.drawable.master_yzcw_cwkz_icon);
            add(R.drawable.master_cljf_clfx_icon);
            add(R.drawable.fangkechuru_1);
            add(R.drawable.icon_jiaofeiguanli);
            add(R.drawable.master_gzbx_icon);
            add(R.drawable.master_tsyj_icon);
            add(R.drawable.master_zsgl_icon);
            add(R.drawable.master_wygg_icon);
            add(R.drawable.master_wyxw_icon);
            add(R.drawable.icon_fangkexinxi_0);
            add(R.drawable.master_cwgl_icon);
            add(R.drawable.master_rzgl_icon);
            add(R.drawable.master_qygl_icon);
            add(R.drawable.master_yhgl_icon);
            add(R.drawable.master_hmdgl_icon);
            add(R.drawable.master_mgxx_icon);
            add(R.drawable.master_yygl_icon);
            add(R.drawable.master_mjgl_icon);
            add(R.drawable.icon_louyushuju);
        }
    };

    /**
     * 保密等级
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz
            .OnCallBackListener() {
        // Level reply. isLevel is true when the levels string contains "1" or "2", and selfLevel
        // takes the first character, staying 0 if that is not a digit. Founders and super managers
        // get level 1 and the admin grids; everyone else gets the member grid built with the level
        // as read. The department-leader cap runs afterwards, so it changes the saved value and
        // the final label. Example: a leader with levels "5" gets the level-5 grid, then saves 3
        // and shows the B label.
        @Override
        public void onSuccess(ConfidentialLevelBean bean) {
            selfLevel = 0;
            if (bean.getLevels().contains("1") || bean.getLevels().contains("2")) {
                isLevel = true;
            } else {
                isLevel = false;
            }
            try {
                if (!TextUtils.isEmpty(bean.getLevels())) {
                    // Only the first character counts. Levels "3,5" give 3, and a non-digit start
                    // is caught and leaves 0.
                    selfLevel = Integer.valueOf(bean.getLevels().substring(0, 1));
                }
            } catch (Exception e) {

            }

            if (originator || superManager) {
                selfLevel = 1;
                setSuperOrManager();
            } else {
                setOtherPeople();
            }


            // Department leaders are capped at level 3. Example: level 4 becomes 3, while level 2
            // stays 2.
            if (bean.getDepartment_leader() == 1 && selfLevel > 3) {
                selfLevel = 3;
            }
            if(bean.getKefu()==1){
                kefu=true;
            }else
                kefu=false;

            // Saved so that other screens can read the level, leader flag, department and salary
            // rights without asking the server again.
            SPUtils.put(getActivity(), "confidential_level", selfLevel);
            SPUtils.put(getActivity(), "department_leader", bean.getDepartment_leader() == 1);
            SPUtils.put(getActivity(), "department_id", bean.getDepartment_id());
            // Salary management goes to founders, super managers, and holders of "-1" or "37"
            // through isPermission.
            SPUtils.put(getActivity(), "salary_manager", (originator || superManager || isPermission(-1, 37)) ? true : false);
            setLevelString();
        }

        @Override
        public void onFail(String errMsg, int errCode) {
            // A failed level request is sent again at once, with no delay or limit, until one
            // succeeds.
            memberLevelBiz.request();
        }
    };

    /**
     * 获取当天考勤信息
     */
    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new
            GetCurrentAttendanceInfoBiz.OnCallbackListener() {
                @Override
                public void onSuccess(OACurrentAttendanceInfo object) {
                    // Chooses the card from the reply. is_set 2 means no group. Otherwise a shift
                    // count above zero and a non-empty sign_detail are needed; then is_work "1"
                    // draws the workday card, maneuver_open "1" shows the rest-day notice and "2"
                    // draws the overtime card. Any other shift combination shows the no-group
                    // notice. The dialog card and the inline card are switched together.
                    mCurrentAttendanceInfo = object;
                    if (object != null) {
                        if (object.getIs_set() == 2) {//未分配班组
                            currentSign = 1;
                            showEmptyGroupView();
                        } else {  //已分配班组
                            if (object.getSet_num() > 0) { //已设置班次
                                if (object.getSign_detail() != null && object.getSign_detail().size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    emptyViewT.setVisibility(View.GONE);
                                    container.setVisibility(View.VISIBLE);
                                    containerT.setVisibility(View.VISIBLE);
                                    if (object.getIs_work().equals("1")) { //工作日
                                        currentSign = 3;
                                        resetDataView(object);
                                    } else {//非工作日
                                        if (object.getManeuver_open().equals("1")) { //休息日休息
                                            currentSign = 4;
                                            container.setVisibility(View.GONE);
                                            containerT.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                            emptyViewT.setVisibility(View.VISIBLE);
                                            Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                            emptyTxt.setText("今天是休息日，不用签到哦！");
                                            emptyTxtT.setCompoundDrawables(null, drawable, null, null);
                                            emptyTxtT.setText("今天是休息日，不用签到哦！");

                                        } else if (object.getManeuver_open().equals("2")) { //休息日加班
                                            currentSign = 2;
                                            resetManeuverDataview(object);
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
                }

                // Failures leave the card as it was.
                @Override
                public void onFailure(String errMsg, int errCode) {
                }
            };

    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz
            .OnCallbackListener() {
        @Override
        public void onJobSucess(OAPermissionJobListBean bean) {
            // Rebuilds all role state from the groups. mDatas gets every non-empty group id; id
            // "1000" marks a super manager; id "1" with the founder name marks the founder and
            // with the administrator name the manager; ids "33" and "34" mark job and archive
            // managers. The flags are saved, the attendance card is requested, the header switches
            // between the admin and member layouts, and the level request that builds the grids is
            // sent last.
            oaPermissionJobListBean = bean;
            boolean archive_manager=false;
            boolean job_manager=false;
            ispermissionrequest = false;
            // Cleared in place so the same list object keeps serving isPermission and the grid
            // builders.
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
            // The app-wide founder flag is reset first and set again only if a founder group is
            // found.
            App.getInstance().setCompanyCreater(false);
            superManager = false;
            originator = false;
            manager = false;

            if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
                // A new list per reply, so groups from the previous company do not linger.
                permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
                permissbeanList.addAll(bean.getMyallgroup());
                for (OAPermissionJobListBean.MyAllgroupBean permission : bean.getMyallgroup()) {
                    if (!TextUtils.isEmpty(permission.id)) {
                        mDatas.add(permission.id);
                    }
                    if (!TextUtils.isEmpty(permission.name) && permission.name.equals("创始人")) {
                        App.getInstance().setCompanyCreater(true);
                    }
                    if (permission.id.equals("1000")) {
                        superManager = true;
                    }
                    if (permission.id.equals("1") && permission.name.equals("创始人")) {
                        originator = true;
                    }
                    if (permission.id.equals("1") && permission.name.equals("管理员")) {
                        manager = true;
                    }
                    // Archive and job manager flags are stored below for other screens.
                    if (!TextUtils.isEmpty(permission.id) && permission.id.equals("34")) {
                        archive_manager = true;
                    }

                    if (!TextUtils.isEmpty(permission.id) && permission.id.equals("33")) {
                        job_manager = true;
                    }
                }
            }

            // Saved for screens outside this fragment; "52" grants the vault entry.
            SPUtils.put(getActivity(), "job_manager_33", job_manager);
            SPUtils.put(getActivity(), "archive_manager_34", archive_manager);
            SPUtils.put(getActivity(), "permission_vault", mDatas.contains("52"));

            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);


            // Requested only after the loop, because the attendance card picks its container from
            // originator and superManager.
            mCurrentAttendanceInfoBiz.getCurrentSign();

            // Members see the second header block and the schedule fragment, with their job taken
            // from the lowest-level class after sorting. Founders and super managers see the first
            // block and the map.
            if (!originator && !superManager) {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                llMap.setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.container_schedule).setVisibility(View.VISIBLE);
                if (bean.getMyjobclass().size() > 0) {
                    // 未设置或为0的等级排到最后
                    for (OAPermissionJobListBean.MyjobclassBean myjobclassBean : bean.getMyjobclass()) {
                        // Unset and zero levels become "9", so they sort after every level below 9
                        // and a real level wins the job label.
                        if (TextUtils.isEmpty(myjobclassBean.level) || myjobclassBean.level.equals
                                ("0")) {
                            myjobclassBean.level = "9";
                        }
                    }
                    Collections.sort(bean.getMyjobclass(), new CustomComparator());
                    tvJob.setText("职位："+bean.getMyjobclass().get(0).getName());
                } else {
                    // With no job class, a placeholder job text is shown.
                    tvJob.setText("职位：未分配成员");
                }
            } else {
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                llMap.setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                findViewById(R.id.container_schedule).setVisibility(View.GONE);
                // Admins show their role as the job instead of a class name.
                tvJob.setText("职位：" + (originator ? "创始人" : "超级管理员"));

            }
            // The release button follows the default announcement tab, which needs "1", "5" or
            // "1000".
            if ((isPermission(1, 5) || isPermission
                    (1, 1000))) {
                msendrl.setVisibility(View.VISIBLE);

            } else {
                msendrl.setVisibility(View.GONE);
            }


            // Created on the first reply and reused. Its reply builds the grids, so the grids
            // always reflect the newest role flags.
            if (memberLevelBiz == null) {
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            memberLevelBiz.request();
        }

        @Override
        public void onSuccess(List<OAPermissionListBean> result) {

        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> permissions, List<OAPermissionListBean>
                JobPermissions) {

        }

        @Override
        public void onFailure(String message, int code) {
            // A failure clears the in-flight flag so that setmMyShopsBean can try again.
            ispermissionrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };

    /**
     * Grid item taps pass three gates. Nothing happens before the company index arrives. A missing
     * combo, or a member count over the combo limit, shows the limit toast. An unexpired combo
     * (isExpire 0) opens the item's feature by its downPosition, and anything else shows the
     * expiry toast. Example: current_member_num 21 with supportMemberNum 20 shows the limit toast.
     */
    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<MyDiscoverBean>() {
        @Override
        public void onItemClick(View view, int position, MyDiscoverBean data) {
            if (mShop == null) {
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                go2Intent(data.downPosition, view);
            } else {
                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
            }
        }
    };


    //getMyCompanyIndex的回调

    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {
        @Override
        public void onSuccess(final Shop shop) {
            // Clears the in-flight flag, keeps the shop, saves is_car_control and the vehicle
            // payment address, centres the map on the company and shows its logo and name.
            isindexrequest = false;
            if (shop != null) {
                mShop = shop;
                SPUtils.put(getActivity(), "is_car_control", mShop.is_car_control);
                carnoPayUrl = shop.carno_pay_url;
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    // Double.parseDouble throws on non-numeric text, so both coordinate strings
                    // must hold plain decimal numbers.
                    final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    // The map is cleared and its cache removed before the camera moves. The move
                    // runs in the cache callback, after resuming and reloading the map, at zoom
                    // 16.
                    mAMap.clear();
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(boolean b) {

                            mMapView.onResume();
                            mAMap.reloadMap();

                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        }
                    });
                }
                if (!TextUtils.isEmpty(shop.logo)) {
                    Glide.with(getContext())
                            .load(shop.logo)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext()))
                            .error(R.drawable.com_default_head_ic)
                            .into(mLogoIv);
                    // The name falls back to "- -" when empty, in both logo branches.
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.com_default_head_ic)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext()))
                            .error(R.drawable.com_default_head_ic)
                            .into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                }
                // The member count is saved for other screens, only when combo info exists.
                if (shop.combo_info != null)
                    SPUtils.put(getActivity(), "company_member_num", shop.combo_info.current_member_num);
            }

        }

        @Override
        public void onFail(String error, int errno) {
            // Without the company position, the camera falls back to the device's last known
            // location at zoom 19.
            isindexrequest = false;
            //设置地图默认定位点
            LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));

            ToastUtil.show(getContext(), error);
        }
    };

    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean bean) {
            // Refreshes every badge. A tab's badge shows only while its grid is collapsed, and the
            // stored count lets onClick show it again on collapse. Tab 2 counts roster plus
            // personnel, tab 3 customer plus seller management, tab 5 suppliers; for example,
            // roster 2 and personnel 3 give "5". Tab 1's badge is switched by approvals, claimable
            // tasks, logs and permissions, without a number.
            isnotiyrequest = false;
            mMessageBean = bean;
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                // An expanded tab already shows its items, so the badge stays hidden until the tab
                // is collapsed.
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
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText("" + messageCount2);
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                messageCount2 = 0;
                item_new_message_tag2.setVisibility(View.GONE);
            }

            // is_done 0 puts badge "1" on tab 6 and shows isDoneLayout, whose tap explains that
            // the company is not yet certified.
            if (mMessageBean.getIs_done() == 0) {
                messageCount6 = 1;
                item_new_message_tag6.setText("" + messageCount6);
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
                item_new_message_tag3.setText("" + messageCount3);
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
                item_new_message_tag5.setText("" + messageCount5);
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.GONE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }

            // Task tip visibility is set twice. The later getTask check runs last and so decides
            // it, while the number shows over_going_task.
            if (bean.over_going_task == 0) {
                newTaskMsgTipTv.setVisibility(View.GONE);
            } else {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvTaskNum.setText("" + bean.over_going_task);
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
            // The approval number shows approve_num, while its tip follows approve.
            tvApprovalNum.setText("" + bean.getApprove_num());
            tvLiaisonNum.setText("" + bean.getReport());
            tvTaskNum.setText("" + bean.over_going_task);
            tvLogNum.setText("" + bean.getLog());

            // Each strip tab's dot follows its own unread count.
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

            // Mirrors the tab 6 badge rule: the certification prompt shows while is_done is 0.
            if (mMessageBean.getIs_done() == 0) {
                isDoneLayout.setVisibility(View.VISIBLE);
            } else {
                isDoneLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String s, int i) {
            isnotiyrequest = false;
            ToastUtil.show(getContext(), s);
        }
    };



    //公告列表

    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAAnnouncementListBean bean) {
            // Keeps at most three announcements by clearing the tail of the reply list in place,
            // then shows them. An empty or missing list clears the adapter and shows the
            // placeholder. Example: five items become the first three.
            mAnnouncementList.clear();
            if (bean.data != null && bean.data.size() > 0) {
                if (bean.data.size() > 3) {
                    bean.data.subList(3, bean.data.size()).clear();
                }
                mAnnouncementList.addAll(bean.data);
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_quesheng_gonggao)
                        .setFirstText("暂无公告哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };
    //新闻

    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAEventsListBean> beanList) {
            // Same three-item cut as announcements, with the news placeholder when empty.
            mNewsList.clear();
            if (beanList != null && beanList.size() > 0) {
                if (beanList.size() > 3) {
                    beanList.subList(3, beanList.size()).clear();
                }
                mNewsList.addAll(beanList);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_quesheng_xinwen)
                        .setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);

        }
    };

    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAPolicyListBean> beanList) {
            // Same three-item cut, with the policy placeholder.
            mPolicyList.clear();
            if (beanList != null && beanList.size() > 0) {
                if (beanList.size() > 3) {
                    beanList.subList(3, beanList.size()).clear();
                }
                mPolicyList.addAll(beanList);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_qusheng_zhidu)
                        .setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAMeetingListBean> beanList) {
            // Same three-item cut, with the meeting placeholder; failures are silent.
            mMeetingList.clear();
            if (beanList != null && beanList.size() > 0) {
                if (beanList.size() > 3) {
                    beanList.subList(3, beanList.size()).clear();
                }
                mMeetingList.addAll(beanList);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true)
                        .setImage(R.drawable.master_quesheng_huiyi)
                        .setFirstText("暂无会议哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {

        }
    };


    /**
     * Also stored in the static newFragment field, which each call replaces.
     */
    public static OANewHomeFragment newInstance() {
        newFragment = new OANewHomeFragment();
        return newFragment;
    }

    /**
     * Company passed in by setmMyShopsBean, or null before that.
     */
    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }
    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String result, List<OAVoteListBean> list) {
            // Same three-item cut, with the vote placeholder.
            mVoteList.clear();

            if (list != null && list.size() > 0) {

                if (list.size() > 3) {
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
    /**
     * Any successful sign record triggers a fresh attendance request, which redraws the card
     * through mCurrentAttendanceInfoCallback.
     */
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {
        @Override
        public void onSuccess(Object content) {
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

        @Override
        public void onFailure(String errMsg, int errType) {
            ToastUtil.show(getContext(), errMsg);
        }
    };
    /**
     * Sends the sign record for a photo sign. Wi-Fi mode "1" passes the SSID without quotes, the
     * matched point's distance and the BSSID; location mode "2" passes empty Wi-Fi fields and
     * distance 300. The first uploaded image address is attached. Sign in uses the overtime call
     * when maneuver_open and is_work are both "2", keyed by the first sign point's set id; sign
     * out uses the shift call.
     */
    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPictureBean> content) {

            dismissNotTouchDialog();
            if (siginstatus == 1) {
                // Braceless nesting: the first else belongs to the overtime check, the second to
                // this Wi-Fi check.
                if (invalidWifi(mCurrentAttendanceInfo))
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), content.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), content.get(0).img);
                    }

                else {
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", content.get(0).img);

                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", content.get(0).img);

                    }
                }

            } else if (siginstatus == 2) {
                // Sign out skips the overtime check and always sends a shift record, in Wi-Fi or
                // location mode.
                if (invalidWifi(mCurrentAttendanceInfo))
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), content.get(0).img);
                else
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", content.get(0).img);

            }
        }

        @Override
        public void onFailure(String errMsg, int errType) {
            dismissNotTouchDialog();
            ToastUtil.show(getContext(), errMsg);
        }
    };
    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {
        @Override
        public void onSuccess(List<EmployeesLocationBean> data) {
            // The list is kept even when empty, but markers are redrawn only when it has entries,
            // so an empty reply leaves the earlier markers on the map.
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = data;
            isemployeesrequest = false;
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
    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAOperationRecordBean> lists) {
            // Shows only the newest operation record as a single type 1 card. With no records, a
            // placeholder card uses the company logo from mMyShopsBean and the current time in
            // epoch seconds.
            mRecordEmptyview.setVisibility(View.GONE);
            mRecordGridView.setVisibility(View.VISIBLE);
            if (lists != null && lists.size() > 0) {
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
            mRecordEmptyview.setVisibility(View.GONE);
            mRecordGridView.setVisibility(View.VISIBLE);
            // The newest interview member becomes one type 2 card. Its remark comes from is_normal
            // "9" (out sign), then status "1" (working), else resting. The empty placeholder
            // stamps the current time formatted as "yyyy-MM-dd HH:mm".
            if (lists != null && lists.size() > 0) {
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                String remark = "";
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
            // Stored for the tab 4 grid tap. The first member's state compares "HH:mm" strings,
            // which order correctly when zero-padded: now "14:05" against etime "18:00" is
            // smaller, so the remark reads as still out.
            OANewHomeFragment.this.mListbean = mListbean;
            mRecordEmptyview.setVisibility(View.GONE);
            mRecordGridView.setVisibility(View.VISIBLE);
            if (mListbean != null && mListbean.size() > 0) {
                List<PeopleRecordListBean> listBeen = new ArrayList<>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                String now = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm");

                if (now.compareTo(mListbean.get(0).etime) < 0) {
                    bean.setRemark("外出中");
                } else {
                    bean.setRemark("外出结束");
                }
                bean.setName(mListbean.get(0).name);
                bean.setAvatar(mListbean.get(0).avatar);
                // The explain field holds a JSON string; Gson maps it to ExplainBean to get the
                // display time.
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
    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {
        @Override
        public void onSuccess(List<PeopleRecordListBean> lists) {
            // The flag is cleared before the tab check, so replies that arrive while another tab
            // is shown are dropped but still allow the next request.
            isrecordrequest = false;

            // only the record tab (3) shows this list
            switch (currentMoreClick) {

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
                    // Two or more records are cut to the first; zero or one pass through
                    // unchanged.
                    if (lists != null && lists.size() > 1) {
                        mRecordListAdapter.setType(3);
                        mRecordListAdapter.setDataSource(lists.subList(0, 1));
                    } else {
                        mRecordListAdapter.setType(3);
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
            // fallback. An empty total, or no detail at all, shows a dash.
            if (bean != null && !TextUtils.isEmpty(bean.mouth_total)) {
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

    /**
     * Called when the company changes. The company id and name go to preferences, then each source
     * is reloaded: company index, permissions and records only when not in flight, the employee
     * map unconditionally, the selected record and strip tabs, unread counts and the month's
     * performance. Requests need their biz objects from initialize, so earlier calls only save the
     * company. The argument must be non-null once those objects exist.
     */
    public void setmMyShopsBean(MyShopsBean mMyShopsBean1) {
        mMyShopsBean=mMyShopsBean1;
        if (mMyShopsBean1!=null) {
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean1.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean1.name);
        }

        if (!isindexrequest) {
            if (mGetMyCompanyIndexBiz != null) {
                isindexrequest = true;
                mGetMyCompanyIndexBiz.request(mMyShopsBean1.storeId);
            }
        }
        if (!ispermissionrequest) {
            if (mPermissionListBiz != null) {
                ispermissionrequest = true;
                // Cleared before the permission request, so stale groups are not read while it
                // runs.
                permissbeanList = new ArrayList<>();
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean1.companyId,1);
            }
        }

        // Only record tabs 1 and 2 are reloaded here. Tab 3 is covered by the record request
        // below, and tab 4 is left as it was.
        if (currentMoreClick==1){
            if (mOAOperationRecordBiz != null) {
                mOAOperationRecordBiz.request("5","0");
            }
        }else if (currentMoreClick==2){
            if (mMemberListBiz!=null){
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
            }
        }
        if (!isrecordrequest) {
            if (mGetRecordListBiz != null) {
                isrecordrequest=true;
                mGetRecordListBiz.request(mMyShopsBean1.companyId,"",1,0,10);
            }
        }
        // A new biz per call, without an in-flight flag, so each company change sends its own
        // location request.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean1.companyId);

        if (!isnotiyrequest) {
            if (mGetNoticationMessageBiz != null)
                mGetNoticationMessageBiz.request();
        }
        // Reloads only the strip tab that is selected, with the same arguments its tab click uses.
        if (selecttoptype==0){
            if (mAnnouncementListBiz!=null){
                mAnnouncementListBiz.request("3","1");
            }
        }else if (selecttoptype==1){
            if (mEventListBiz!=null){
                mEventListBiz.requestEvents("3",1,null);
            }
        }else if (selecttoptype==2){
            if (mPolicyListBiz!=null){
                mPolicyListBiz.request("3","1");
            }
        }else if (selecttoptype==3){
            if (mMeetingListBiz!=null){
                mMeetingListBiz.request(1,3);
            }
        }else if (selecttoptype==4){
            if (mVoteListBiz!=null){
                mVoteListBiz.request("3","1");
            }
        }
        if (mPerformanceDetailBiz != null) {//绩效
            UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
            if (userInfo != null) {
                // Performance uses the year and month fixed in initialize.
                mPerformanceDetailBiz.request(userInfo.member_id, year, month);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The map's TextureView is hidden along with the fragment and shown again when the
        // fragment returns.
        super.onHiddenChanged(hidden);
        if (mMapView==null){
            return;
        }
        if (hidden){
            mMapView.setVisibility(View.GONE);
        }else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Builds the root view. It creates the map and forwards the saved state, starts location
        // updates once, and shows a fixed default point until the company position arrives. It
        // also binds the header and record tabs, paints rounded white backgrounds with radius 45
        // and starts the sign animation. The avatar reloads on each REFRESH_HEAD event through a
        // subscription passed to addSubscription.
        View root = inflater.inflate(R.layout.fragment_oa_new_home, container, false);
        mMapView =  root.findViewById(R.id.oa_map);
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }

        LatLng latLng = new LatLng(24.467559, 118.116183);
        // The camera starts at a fixed point at zoom 16; the company index reply moves it later.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        ivHead = root.findViewById(R.id.ivHead);
        // The avatar loads only when user info is stored, with corner radius 5.
        if (DaoSharedPreferences.getInstance().getUserInfo()!=null) {
            GlideUtil.getImageViewRound(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        }
        root.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        root.findViewById(R.id.scanningCodeImg).setOnClickListener(this);
        llMap = root.findViewById(R.id.llMap);
        llTop = root.findViewById(R.id.llTop);
        llTop.setOnClickListener(this);
        llViewBottom1 = root.findViewById(R.id.llViewBottom1);
        llViewBottom2 = root.findViewById(R.id.llViewBottom2);
        llViewBottom3 = root.findViewById(R.id.llViewBottom3);
        llViewBottom4 = root.findViewById(R.id.llViewBottom4);
        llViewBottom5 = root.findViewById(R.id.llViewBottom5);
        llViewBottom6 = root.findViewById(R.id.llViewBottom6);
        llViewBottom7 = root.findViewById(R.id.llViewBottom7);
        llViewBottomCar = root.findViewById(R.id.llViewBottomCar);
        handCarLayout = root.findViewById(R.id.handCarLayout);
        llViewBottomT = root.findViewById(R.id.llViewBottomT);
        llViewBottomTraffic = root.findViewById(R.id.llViewBottomTraffic);
        tvApprovalNum = root.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = root.findViewById(R.id.tvLiaisonNum);
        tvLogNum = root.findViewById(R.id.tvLogNum);
        tvTaskNum = root.findViewById(R.id.tvTaskNum);
        newTaskMsgTipTv = root.findViewById(R.id.newTaskMsgTipTv);
        newApprovalMsgTipTv = root.findViewById(R.id.newApprovalMsgTipTv);
        newLiaisonMsgTipTv = root.findViewById(R.id.newLiaisonMsgTipTv);
        newLogMsgTipTv = root.findViewById(R.id.newLogMsgTipTv);

        // Same white rounded background for each card.
        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom1.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom5.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottomCar.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        handCarLayout.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottomT.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        root.findViewById(R.id.llSignT).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));
        llViewBottomTraffic.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE,45));


        root.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        root.findViewById(R.id.llBottomTask).setOnClickListener(this);
        root.findViewById(R.id.llBottomJournal).setOnClickListener(this);
        root.findViewById(R.id.ivSign).setOnClickListener(this);
        root.findViewById(R.id.ivLocation).setOnClickListener(this);

        // The frame animation is loaded and started at once, so the sign button animates while the
        // home screen is shown.
        final ImageView ivSign = root.findViewById(R.id.ivSign);
        ivSign.setBackgroundResource(R.drawable.sign_animlist);
        final AnimationDrawable mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(mAnimationDrawable);
        mAnimationDrawable.start();

        item_new_message_tag1 = root.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = root.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = root.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = root.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = root.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = root.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = root.findViewById(R.id.item_new_message_tag7);
        item_new_message_tagT = root.findViewById(R.id.item_new_message_tagT);
        line1 = root.findViewById(R.id.line1);
        line2 = root.findViewById(R.id.line2);
        line3 = root.findViewById(R.id.line3);
        line4 = root.findViewById(R.id.line4);
        line5 = root.findViewById(R.id.line5);
        line6 = root.findViewById(R.id.line6);
        line7 = root.findViewById(R.id.line7);
        lineT = root.findViewById(R.id.lineT);

        tvOutMember = root.findViewById(R.id.tvOutMember);
        tvAccessRecord=root.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics=root.findViewById(R.id.tvEnterpriseDynamics);
        // Enterprise dynamics (tab 1) starts selected, matching currentMoreClick and moreClick,
        // which both start at 1.
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution=root.findViewById(R.id.tvMemberistribution);
        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);
        // reload the avatar whenever the head image is refreshed
        Observable<String> observable = Event.REFRESH_HEAD;
        Subscription subscribe = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (DaoSharedPreferences.getInstance().getUserInfo()!=null) {
                    GlideUtil.getImageViewRound(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
                }
            }
        });
        addSubscription(subscribe);
        setViewOnClickListener(this,root.findViewById(R.id.calendarLayout));
        return root;
    }

    /**
     * Binds the remaining views after onCreateView. The schedule fragment and the module list come
     * first, since later grid filling indexes mNamesIconsList. Then come the rebound scroll that
     * opens the company switcher, the tab grids, the record grid, the strip tabs with their
     * handlers, the strip item routing and the attendance dialog.
     */
    @Override
    protected void findView() {
        //小日程
        initSchedule();
        // 管理员、常用图标展示 初始化
        initNamesIcons();

        ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
        // 下拉回弹到顶部时切换管理员
        scrollView.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                selectMaster();
            }
        });
        // Over-scroll is turned off, so only the rebound scroll view reacts to pulls past the top.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ImageView showImgView = (ImageView) findViewById(R.id.showImgView);
        ImageView hideImgView = (ImageView) findViewById(R.id.hideImgView);
        tabCarTv = (TextView) findViewById(R.id.tabCarTv);
        setOnScrollAndScrollChangeListener(scrollView, showImgView, hideImgView);
        findViewById(R.id.tvTop).setOnClickListener(this);
        renewalTv = (TextView) findViewById(R.id.renewalTv);
        renewalTv.setOnClickListener(this);
        endDateTv = (TextView) findViewById(R.id.endDateTv);
        // Header views are bound here, before any reply writes into them.
        isDoneLayout = (LinearLayout) findViewById(R.id.isDoneLayout);
        tvJob = (TextView) findViewById(R.id.tvJob);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvJX = (TextView) findViewById(R.id.tvJX);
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
        gvTabCar = (RecyclerView) findViewById(R.id.gvTabCar);
        gvTabTraffic = (RecyclerView) findViewById(R.id.gvTabTraffic);
        handyCarRecyclerView = (RecyclerView) findViewById(R.id.handyCarRecyclerView);

        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent selector removes the pressed highlight on record cards.
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mShopNameTv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);
        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);

        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter<>(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        mannouncementtitletv.setSelected(true);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);

        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        // The announcement cell starts selected to match selecttoptype 0.
        mannouncementrl.setSelected(mannouncementtitletv.isSelected());
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);
        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);

        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
        mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);

        // Each strip tab click selects its title, gives its cell the tab background, records
        // selecttoptype and asks for three items. Announcements, news and policies also set the
        // release button by permission ("5", "10" or "11", each also granted by "1" or "1000").
        // Meetings and votes leave the button as the previous tab set it.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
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


                if (isPermission(1, 5) || isPermission(1, 1000)) {
                    msendrl.setVisibility(View.VISIBLE);
                } else {
                    msendrl.setVisibility(View.GONE);
                }

                mAnnouncementListBiz.request("3", "1");
            }
        });
        mnewsrl.setOnClickListener(new View.OnClickListener() {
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


                if (isPermission(1, 10) || isPermission(1, 1000)) {
                    msendrl.setVisibility(View.VISIBLE);
                } else {
                    msendrl.setVisibility(View.GONE);
                }

                mEventListBiz.requestEvents("3", 1, null);
            }
        });
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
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
                if (isPermission(1, 11) || isPermission(1, 1000)) {
                    msendrl.setVisibility(View.VISIBLE);
                } else {
                    msendrl.setVisibility(View.GONE);
                }

                mPolicyListBiz.request("3", "1");
            }
        });
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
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
                mMeetingListBiz.request(1, 3);
            }
        });
        mvoterl.setOnClickListener(new View.OnClickListener() {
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
        // The adapter holds whichever list was loaded last, so the item's runtime type decides the
        // detail screen.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                Bundle bundle;
                Intent intent;
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data commentData = (OAAnnouncementListBean.Data)
                            mCommentAddapter.getItem(position);
                    //公告

                    bundle = new Bundle();
                    bundle.putString("extra:id", commentData.id);

                    // Type 1 is a regular announcement; any other type opens the performance
                    // announcement detail.
                    if (commentData.type == 1) {//常规的公告
                        intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    } else {
                        ///绩效考核公告 -调整到绩效考核公告详情页面
                        intent = new Intent(getContext(), PerformanceAnnouncementDetailActivity.class);
                    }
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    //吧啦吧啦
                    OAEventsListBean eventsListBean = (OAEventsListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", eventsListBean.id);
                    // Comment rights for news follow news release permission, "1" or "10".
                    bundle.putBoolean("extra:permission", isPermission(1, 10));//用活动发布权限判断发表评论权限
                    intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    //政策法规
                    OAPolicyListBean policyDetailsBean = (OAPolicyListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", policyDetailsBean.id);
                    bundle.putInt("extra:title", 3);
                    intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    //会议
                    OAMeetingListBean meetingListBean = (OAMeetingListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    // Meetings pass the whole bean; the other types pass only the id.
                    bundle.putParcelable("extra:bean", meetingListBean);
                    bundle.putInt("extra:type_id", 3);
                    intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    //投票
                    OAVoteListBean oaVoteListBean = (OAVoteListBean) mCommentAddapter
                            .getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", oaVoteListBean.id);
                    intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Built once. For founders and super managers, the workday or overtime card is placed in
        // its container.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);

        View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(view);
        // A transparent window background lets the card's own shape show.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
        container = (LinearLayout) view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.emptyView);
        emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);
        //出差、请假图标
        view.findViewById(R.id.goOutTimeLay).setVisibility(View.GONE);
        view.findViewById(R.id.leaveTimeLay).setVisibility(View.GONE);

        // 获取wifi管理服务
        WifiManager wifiMg = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Snapshot of the current connection; invalidWifi refreshes it before each check.
        wifiInfo = wifiMg.getConnectionInfo();

        // Inline card for members, shown on the page itself rather than in the dialog.
        findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
        containerT = (LinearLayout) findViewById(R.id.containerT);
        emptyViewT = findViewById(R.id.emptyViewT);
        emptyTxtT = (TextView) findViewById(R.id.emptyTxtT);



        setViewOnClickListener(this, showImgView, isDoneLayout);
    }

    /**
     * Runs after findView. It fixes year and month, requests performance, creates the biz objects
     * and sends the first company, permission, unread, announcement and record requests, then
     * prepares attendance and salary reminders. mDatas is created before the permission biz, so a
     * permission reply always has a list to fill.
     */
    @Override
    protected void initialize() {
        // The "yyyy-MM" string is split at the dash, so month keeps its leading zero.
        String current = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = current.split("-")[0];
        month = current.split("-")[1];
        if (mPerformanceDetailBiz == null) {
            mPerformanceDetailBiz = new PerformanceDetailBiz(mPerformanceDetailCallBack);
        }
        if (DaoSharedPreferences.getInstance().getUserInfo() != null) {
            mPerformanceDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id,year,month);

            // Only the out-member tab (4) reacts. && binds tighter than ||, so the notice_ids
            // empty check guards only its own contains. Checker ids, isLevel, roles, the member's
            // own record and permission "6" or "20" each grant access on their own.
            mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (currentMoreClick == 4 && mListbean != null && mListbean.size() != 0) {
                        String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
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
        // Placeholder for the strip list, found in the root view.
        mEmptyView = new OAEmptyView(getView());
        mDatas = new ArrayList<>();
        // With a company set, its logo and name show at once, before the company index reply
        // updates them.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(
                        R.drawable.com_default_head_ic).into(mLogoIv);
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
        // Permissions are requested only once a company is known, and only when none is in flight.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            if (mPermissionListBiz == null) {
                mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
            }
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        // Unread counts, the default announcement tab and record tab 1 are requested at start
        // because those tabs are selected by default.
        getNotificationMessage();
        mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);

        mAnnouncementListBiz.request("3", "1");

        mEventListBiz = new OAEventsListBiz(mEventsListCallBack);
        mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);
        mMeetingListBiz = new OAMeetingListBiz(mMeetingListCallback);
        mVoteListBiz = new OAVoteListBiz(mVoteListCallback);
        mOAOperationRecordBiz = new OAOperationRecordBiz(mOperationRecordListCallBack);

        // Record tab 1 is loaded at start because it is selected by default.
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
        // Guarded by isnotiyrequest, which the callbacks clear, so overlapping calls send one
        // request.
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
        // The attendance callback, the sign click handlers and the upload callback use these
        // three, so they are created during initialize.
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);
        mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);
        oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix keeps the previous coordinates.
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
    }

    //考勤组是否加入判断
    private void showEmptyGroupView() {

        // Empty state for both the dialog card and the inline card. Any exception is printed, and
        // views not yet changed stay as they were.
        try {

            emptyView.setVisibility(View.VISIBLE);
            emptyViewT.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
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

    /**
     * Returns true at the first sign point of type "1" whose mac_name equals the current SSID
     * without quotes and whose stored distance is below 300, and remembers that point in
     * okWifiDetainBean. The platform reports UTF-8 SSIDs wrapped in double quotes, hence the
     * replace. wifiInfo is refreshed first, so callers can read its SSID and BSSID right after.
     */
    private boolean invalidWifi(OACurrentAttendanceInfo bean) {
        WifiManager wifi_service = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifi_service.getConnectionInfo();
        for (int i = 0; i < bean.getSign_detail().size(); i++) {
            if (bean.getSign_detail().get(i).getType().equals("1") &&
                    bean.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", "")) && bean.getSign_detail().get(i).getDistance() < 300) {
                okWifiDetainBean = bean.getSign_detail().get(i);
                return true;
            }
        }
        return false;
    }

    //    验证当前位置在签到范围内（精确半径）
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo bean) {
        // Returns the type "2" sign points whose distance from the last fix, rounded half up to
        // whole metres, is below the point's accuracy. Example: 149.5 m rounds to 150, and
        // accuracy "150" rejects it, since 150 is not below 150. Integer.parseInt throws on a
        // non-integer accuracy.
        List<SignDetainBean> list = new ArrayList<>();
        for (int i = 0; i < bean.getSign_detail().size(); i++) {
            double dis = 0;
            LatLng curLatlng = new LatLng(lat, lng);

            LatLng signLatLng = new LatLng(bean.getSign_detail().get(i).getLat(), bean.getSign_detail().get(i).getLng());
            dis = LocationUtils.getInstance(getContext()).getDistance(curLatlng, signLatLng);
            BigDecimal bd = new BigDecimal(dis).setScale(0, BigDecimal.ROUND_HALF_UP);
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

    /**
     * 设置当前考勤时间及签到视图
     *
     * @param mCurrentAttendanceInfo
     */
    private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // The card clock starts from the server's now field, not the device time, and the
        // chronometer then adds one second per tick to missIn.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        // A new card view is inflated on every call and replaces the old one in the container at
        // the end.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        View signInLay = view.findViewById(R.id.signInLay);

        // 签到按钮
        final TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        // 异常改签按钮
        TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);

        // 更新签到按钮
        TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
        // 考勤时间提示
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        // 秒表，每秒推进当前时间
        Chronometer myChronometer = (Chronometer) view.findViewById(R.id.chronometer);
        // 进入wifi签到范围
        final TextView signInWifiTxt = (TextView) view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);

        // 重新定位按钮
        final TextView signinRelocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        signinRelocationBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeFragment.this);
            }
        });


        // 签到结果
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        // 上
        final TextView signInHint = (TextView) view.findViewById(R.id.signInHint);

        // One handler serves all three buttons and branches on the view id.
        setClickListener(mCurrentAttendanceInfo, signInLay);
        setClickListener(mCurrentAttendanceInfo, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, signinExceptionBtn);

        // Result, update and exception controls start hidden; the branches below reveal what
        // applies.
        reSignInBtn.setVisibility(View.GONE);
        // 签到成功签退的结果 正常，异常,请假，迟到等
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // 是否在签到范围内
        boolean IsRangeFlag = false;
        // 先判断Wi-Fi签到范围，在判断位置签到范围
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signInWifiTxt.setSelected(true);
            IsRangeFlag = true;
            signInWifiTxt.setText("已进入Wi-Fi签到范围");
        } else {

            // Wi-Fi was tried first. With neither range, the sign button is greyed and disabled
            // and the exception button appears.
            if (invalidLocation(mCurrentAttendanceInfo).size() <= 0) {
                signInWifiTxt.setSelected(false);
                signInWifiTxt.setText("未进入Wi-Fi或签到范围");
                signinRelocationBtn.setVisibility(View.VISIBLE);
                // 控制上下班不在wifi或签到范围内
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
                // 控制补签按钮显示
                signinExceptionBtn.setVisibility(View.VISIBLE);


            } else {
                // The first matching location point is enough to allow signing.
                String address = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress();
                String[] split = address.split(",");
                IsRangeFlag = true;
                signInWifiTxt.setSelected(true);
                if (split.length > 0) {
                    signInWifiTxt.setText("已进入签到范围");
                    if (signInLay.getVisibility() == View.VISIBLE) {
                        signinRelocationBtn.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Status 1 waits for sign in. The button is blue before the start time and orange after
        // it, then greyed when out of range. Example: stime "09:00" is compared as "09:00:00".
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            // 上班签到的状态。
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                // 现在还未到上班时间
                signInLay.setBackgroundResource(R.drawable.blue_bg);

            } else {
                // 现在已过上班时间
                // 签到按钮背景图显示橙色边框
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            // 签到或者签退按钮的文字
            signInTxt.setText("签到");
            if (!IsRangeFlag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }

        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            // 下班签退的状态
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // Status 2 waits for sign out, with the colours reversed: blue once the end time has
            // passed, orange before it.
            if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                // 现在已经过下班签退时间
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                // 现在还未到下班签退时间
                // 签到按钮背景图显示橙色边框
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签退");
            if (!IsRangeFlag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // 外出记录
        if (null != mCurrentAttendanceInfo.getOut_record_info()) {
            // A go-out record overrides the status card. With an explanation only the update
            // button shows; otherwise the normal sign button shows, enabled even when out of
            // range.
            final OAAttendanceRecordListBean bean = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + bean.getStime() + " - " + bean.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signInWifiTxt.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);

            // 签到按钮改为更新签到
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");

            if (!TextUtils.isEmpty(bean.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (null != mCurrentAttendanceInfo.getRecord_info()) {
            // 签到记录
            signInLay.setVisibility(View.GONE);
            signInWifiTxt.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);
            // A finished sign record hides the sign button and shows the result for is_normal. The
            // dot from getBgColor is replaced by blue at once and then by each branch, so code 8
            // and unknown codes end blue.
            final OAAttendanceRecordListBean bean = mCurrentAttendanceInfo.getRecord_info();

            workingTime.setText("尚未签到(签到时间" + bean.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(bean.getIs_normal()));
            if (bean.getStatus().equals("1")) {
                workingTime.setText("已签到" + OATimeUtils.resetPattern(bean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + bean.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            } else if (bean.getStatus().equals("2")) {
                workingTime.setText("已签退" + OATimeUtils.resetPattern(bean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + bean.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }

            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (bean.getIs_normal().equals("1")) {
                // 正常
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getExplain())) {
                    // An explanation of "8" is shown as normal; any other explanation text is
                    // shown as it is.
                    if (bean.getExplain().equals("8")) {
                        signInResult.setText("正常");
                    } else {
                        signInResult.setText(bean.getExplain());
                    }
                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (bean.getIs_normal().equals("2")) {
                // 迟到
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("3")) {
                // 早退
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("4")) {
                // 缺卡
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // A missing punch offers the update button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("5")) {
                // 请假
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                // Leave also hides the sign button and range controls, leaving only the result.
                signInLay.setVisibility(View.GONE);
                signInWifiTxt.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            } else if (bean.getIs_normal().equals("6")) {
                // 旷工
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("7")) {
                // 异常
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (bean.getIs_normal().equals("8")) {
                // 补卡
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (bean.getIs_normal().equals("9")) {
                // 外出
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                // For go-out records, the time line shows the normal sign-in or sign-out time
                // instead of the punch time.
                if (bean.getStatus().equals("1")) {
                    // 上班签到时间
                    workingTime.setText("外出时间(签到时间" + bean.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (bean.getStatus().equals("2")) {
                    // 下班签退时间
                    workingTime.setText("外出时间(签退时间" + bean.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signInWifiTxt.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            }
        }
        // The tick handler works from captured copies of the reply and views. It refetches the
        // card when missIn equals the change time, start time, go-out end or shift end to the
        // second, so a tick that skips that second misses the refresh. Before earliest_time it
        // hides sign in, and after latest_time it hides sign out.
        missIn = nowTime;
        final OACurrentAttendanceInfo mCurrentAttendanceInfoS = mCurrentAttendanceInfo;
        final View signInLayS = signInLay;
        final TextView signInHintS = signInHint;
        final TextView signinWifi = signInWifiTxt;
        final TextView signinRelocation = signinRelocationBtn;
        myChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                missIn = OATimeUtils.getNextSSTime(missIn);
                ch.setText(missIn);
                // 上班
                if (mCurrentAttendanceInfoS.getStatus() == 1) {
                    // is_first 0 refreshes at the change time and at the start time. Otherwise the
                    // earliest sign-in rule applies, except for leave ("5") and go-out ("9")
                    // records.
                    if (mCurrentAttendanceInfoS.getIs_first() == 0) {
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getChange_time() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                            // 考勤设置签到时间已到
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfoS.getEarliest_time())) {
                            if (mCurrentAttendanceInfoS.getRecord_info() != null) {
                                if (!mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("9")) {
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getEarliest_time() + ":00", "HH:mm:ss")) {
                                        // 尚未到最早签到时间，禁用签到
                                        signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                        signInLayS.setEnabled(false);
                                        signInLayS.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        signinRelocation.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfoS.getEarliest_time());
                                    }
                                }

                            } else {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    // 尚未到最早签到时间，禁用签到
                                    signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                    signInLayS.setEnabled(false);
                                    signInLayS.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfoS.getEarliest_time());
                                }
                            }
                        }
                    }


                    // 下班
                } else if (mCurrentAttendanceInfoS.getStatus() == 2) {
                    if (mCurrentAttendanceInfoS.getOut_record_info() != null) {

                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
                            //外出记录
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else if (mCurrentAttendanceInfoS.getSet_info() != null) {
                        // 未签退情况
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            // is_last 0 refreshes at shift end. Otherwise an existing record
                            // refreshes at its own end, and without a record the latest sign-out
                            // rule applies.
                            if (mCurrentAttendanceInfoS.getIs_last() == 0) {
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            } else {
                                if (mCurrentAttendanceInfoS.getRecord_info() != null) {
                                    if (!mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("9")) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
                                            mCurrentAttendanceInfoBiz.getCurrentSign();
                                        }
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(mCurrentAttendanceInfoS.getLatest_time())) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getLatest_time() + ":00", "HH:mm:ss")) {
                                            // 已超过最晚签退时间，禁用签退
                                            signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                            signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                            signInLayS.setEnabled(false);
                                            signInLayS.setVisibility(View.GONE);
                                            signinWifi.setVisibility(View.GONE);
                                            signinRelocation.setVisibility(View.GONE);
                                            workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfoS.getLatest_time());
                                        }
                                    }

                                }
                            }


                        } else {
                            if (!TextUtils.isEmpty(mCurrentAttendanceInfoS.getLatest_time())) {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getLatest_time() + ":00", "HH:mm:ss")) {
                                    // 已超过最晚签退时间，禁用签退
                                    signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                    signInLayS.setEnabled(false);
                                    signInLayS.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfoS.getLatest_time());
                                }
                            }

                        }
                    }


                }
            }
        });
        myChronometer.start();
        // Both containers are emptied, so the child-count checks below always pass. Founders and
        // super managers get the card in the dialog, members inline.
        container.removeAllViews();
        containerT.removeAllViews();
        if (originator || superManager) {
            // 超级管理员或者组织管理员
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        } else {
            // 普通成员
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }

    /**
     * 签到、签退按钮点击事件处理
     * @param currentBean
     */
    private void setClickListener(final OACurrentAttendanceInfo currentBean, View views) {
        // Handles sign in, exception and update clicks. With a go-out record, the go-out screen
        // opens only while the current minute lies between its start and end; outside that window
        // the tap does nothing. Otherwise face_check "1" sends the record at once, in Wi-Fi mode
        // when matched or location mode with distance 300. Any other value asks for a front-camera
        // photo first and stores siginstatus for the upload reply; without a front camera, nothing
        // is sent.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OAAttendenceGropBean gropBean = currentBean.getSet_info();
                switch (view.getId()) {
                    case R.id.signInLay://签到
                        if(currentBean.getOut_record_info() != null){
                            if (OATimeUtils.getLongTime(nowTimeStr) >OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())){

                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())){

                            }else {
                                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                intent.putExtra("RecordListBean", currentBean.getOut_record_info());
                                gropBean.setFace_check(currentBean.getFace_check());
                                intent.putExtra("RuleBean", gropBean);
                                startActivity(intent);
                            }
                            return;
                        }
                        if (currentBean.getStatus() == 1) {
                            if(currentBean.getFace_check().equals("1"))
                            {
                                if(invalidWifi(currentBean)){
                                    oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                                } else
                                {
                                    oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "1", "", lat, lng, 300, "","");
                                }
                            } else
                            {
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                            intent.putExtra("extra:picture", true);
                                            startActivityForResult(intent, 3);
                                            siginstatus = 1;
                                            dialogInterface.dismiss();
                                        }
                                    })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).create().show();

                                }
                            }

                        } else if (currentBean.getStatus() == 2) {//签退
                            // Sign out before the shift end asks for confirmation first, since it
                            // will be recorded as early leave. Example: clock "17:45:10" is cut to
                            // "17:45", which is below etime "18:00".
                            if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(gropBean.getEtime())) {//当前时间计算签退剩余时间
                                //早退
                                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                builder.setTitle("签退")
                                        .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if(currentBean.getFace_check().equals("1"))
                                                {
                                                    if(invalidWifi(currentBean)){
                                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                                                    } else
                                                    {
                                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "","");
                                                    }
                                                } else
                                                {
                                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                intent.putExtra("extra:picture", true);
                                                                startActivityForResult(intent, 3);
                                                                siginstatus = 2;
                                                                dialogInterface.dismiss();
                                                            }
                                                        })
                                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                        dialogInterface.dismiss();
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
                                        .create().show();
                            } else //当前时间已经大于签退结束时间
                            {
                                if(currentBean.getFace_check().equals("1"))
                                {
                                    if (invalidWifi(currentBean)) {
                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                                    } else
                                    {
                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "","");
                                    }
                                } else
                                {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, 3);
                                                siginstatus = 2;
                                                dialogInterface.dismiss();
                                            }
                                        })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                }).create().show();

                                    }
                                }
                            }
                        }
                        break;
                    case R.id.signinExceptionBtn://签到异常
                        // A sign-in exception opens the exception screen at once. A sign-out
                        // exception is allowed only after the shift end and carries status 2.
                        if (currentBean.getStatus() == 1) {
                            //补签
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        } else if (currentBean.getStatus() == 2) {
                            //补签退
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                            } else {
                                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean", gropBean);
                                intent.putExtra("status", 2);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.reSignInBtn:
                        // Update signing follows the same go-out window as the sign button;
                        // without a go-out record it does nothing.
                        if(currentBean.getOut_record_info() != null){
                            if (OATimeUtils.getLongTime(nowTimeStr) >OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())){

                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())){

                            }else {
                                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                intent.putExtra("RecordListBean", currentBean.getOut_record_info());
                                gropBean.setFace_check(currentBean.getFace_check());
                                intent.putExtra("RuleBean", gropBean);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean){
        // Builds the rest-day overtime card. Both clock strings start from the server's now, and
        // the chronometer only updates the display. Range is checked by Wi-Fi, then location; out
        // of range greys and disables the button and shows the refresh button. Taps use the first
        // sign point's set id, with the same face_check rule as the workday card.
        final View views = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        final View lay1 = views.findViewById(R.id.maneuver_signInLay);
        final Chronometer missOut = (Chronometer) views.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow()+"", "HH:mm:ss");
        maneuvermisstou = OATimeUtils.getTime(currentBean.getNow()+"", "HH:mm:ss");
        //顶部提示签到时间
        TextView signInTime = (TextView) views.findViewById(R.id.maneuver_sign_check_InTime);
        TextView tipsIcon = (TextView) views.findViewById(R.id.maneuver_tips_tv);
        // The signed time shows only when a record already exists.
        if (currentBean != null && currentBean.getRecord_info() != null) {
            signInTime.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }
        missOut.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
Log.e("---maneuvermissOut",maneuvermisstou+"");
                chronometer.setText(maneuvermisstou);
            }
        });
        missOut.start();
        final TextView signInWifiStatus = (TextView) views.findViewById(R.id.maneuver_signinWifi);
        final TextView refreshWifi = (TextView) views.findViewById(R.id.maneuver_signinreLocationBtn);
        refreshWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeFragment.this);
            }
        });
        if(invalidWifi(currentBean))
        { //进入已Wi-Fi签到范围
            signInWifiStatus.setSelected(true);
            signInWifiStatus.setText("已进入Wi-Fi签到范围");
            tipsIcon.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if(invalidLocation(currentBean).size() > 0){ //进入已位置签到范围
            String location[]=invalidLocation(currentBean).get(0).getAddress().split(",");
            signInWifiStatus.setSelected(true);
            tipsIcon.setBackgroundResource(R.drawable.circle_blue_shap);
            if(location.length > 0)
            {
                signInWifiStatus.setText("已进入签到范围");
                // The refresh button shows while the range text is visible.
                if(signInWifiStatus.getVisibility() == View.VISIBLE)
                    refreshWifi.setVisibility(View.VISIBLE);
            }
        } else //未进入Wi-Fi或位置范围异常
        {
            signInWifiStatus.setSelected(false);
            signInWifiStatus.setText("未进入Wi-Fi或签到范围");
            tipsIcon.setBackgroundResource(R.drawable.circle_blue_shap);
            refreshWifi.setVisibility(View.VISIBLE);
            lay1.setBackgroundResource(R.drawable.gray_btn);
            lay1.setEnabled(false);
        }

        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentBean.getFace_check().equals("1"))
                {
                    if(invalidWifi(currentBean)){
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                    } else
                    {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "", lat, lng, 300, "","");
                    }
                } else
                {
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                startActivityForResult(intent, 3);
                                siginstatus = 1;
                                dialogInterface.dismiss();
                            }
                        })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();

                    }
                }

            }
        });
        container.removeAllViews();
        containerT.removeAllViews();
        // Same container choice as the workday card: admins use the dialog, members the inline
        // card.
        if(originator || superManager)
        {
            if (container.getChildCount() == 0) {
                container.addView(views);
            }
        } else
        {
            if (containerT.getChildCount() == 0) {
                containerT.addView(views);
            }
        }
    }

    /**
     * Dot colour for an is_normal code: "1" blue, "2" to "5" orange, "6" red, "7" and "9" green.
     * "8" and any other code fall back to blue.
     */
    public int getBgColor(String status) {
        switch (status) {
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
        }
        return blueDot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and data must be non-null for both codes. Request 3
        // is the camera result, whose image Uri is turned into a bitmap and handed to
        // mPhotoListener for upload; a read failure shows a retry toast. COMPLAIN_REPORT_CODE
        // reloads unread counts when the complaint screen asks for it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // cropped picture returned
                case 3:
                    Uri crop_nav = data.getParcelableExtra("com.kevin.crop.InputUri");
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), crop_nav);
                        mPhotoListener.onPictureSelected(crop_nav, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.show(getContext(), "照片读取失败，请重试");
                    }

                    break;
                case IntentConfig.COMPLAIN_REPORT_CODE:
                    //刷新未读
                    if (data.getBooleanExtra(IntentConfig.REPORT_UNREAD_REFRESH, false)) {
                        getNotificationMessage();
                    }
                    break;
            }

        }
    }

    /**
     * Redraws employee markers. Each entry with coordinates gets its avatar loaded by Glide with a
     * circular border, and its marker is added only when that load finishes, so markers appear in
     * load order after this method returns.
     */
    private void upmapmarker(List<EmployeesLocationBean> listBean) {
        if (mAMap == null) {
            return;
        }
        mAMap.clear();

        for (int i = 0; i < listBean.size(); i++) {
            final EmployeesLocationBean employeeBean = listBean.get(i);
            // An entry without latitude or longitude is skipped, so only that entry gets no
            // marker.
            if (TextUtils.isEmpty(employeeBean.getLatitude())) continue;
            if (TextUtils.isEmpty(employeeBean.getLongitude())) continue;

            Glide.with(getActivity())
                    .load(employeeBean.getImage())
                    .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape)))
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            latLng = new LatLng(Double.parseDouble(employeeBean.getLatitude()), Double.parseDouble(employeeBean.getLongitude()));
                            // The label joins a fixed title with the entry's member count;
                            // getMyView shows it only for type "1".
                            mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(resource, "大本营" + "\n" + "人数：" + employeeBean.getMember_count(), employeeBean.getType()))));

                        }
                    });

        }
        // This is reached after every entry has been checked.
        mAMap.setOnMarkerClickListener(this);

    }

    /**
     * Builds a marker view. The avatar fills the image, the value line is hidden, and the name
     * label shows only for type "1", which onMarkerClick treats as a group.
     */
    protected View getMyView(GlideDrawable glideDrawable, String name, String type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mMarkerView = inflater.inflate(R.layout.oa_my_mark, null);
        TextView nearBy_line = (TextView) mMarkerView.findViewById(R.id.marker_tv_val);
        TextView marker_line = (TextView) mMarkerView.findViewById(R.id.marker_tv_top);
        ImageView head = (ImageView) mMarkerView.findViewById(R.id.imageView1);
        head.setImageDrawable(glideDrawable);

        nearBy_line.setVisibility(View.GONE);
        if (type.equals("1")) {
            marker_line.setVisibility(View.VISIBLE);
            marker_line.setText(name);
        } else {
            marker_line.setVisibility(View.GONE);
            marker_line.setText(name);
        }


        return mMarkerView;
    }

    /**
     * Opens the company switcher with the current company; does nothing before one is set.
     */
    private void selectMaster() {
        if (mMyShopsBean != null) {
            Intent intent = new Intent(getActivity(), ChangeCompanyActivity.class);
            intent.putExtra("extra:shop_item", mMyShopsBean);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click waits for the company index. Until mShop arrives, only the loading toast
        // shows, even for tab toggles. Most feature entries then repeat the grid gates: member
        // count within the combo limit and isExpire 0.
        if (mShop == null) {
            com.app.zsha.utils.ToastUtil.show(getActivity(), "数据加载中，请稍后重试");
            return;
        }
        switch (view.getId()) {
            // 日历
            case R.id.calendarLayout:
                Intent calendarIntent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(calendarIntent);
                break;
            case R.id.ivSign:
            case R.id.master_attendance_tvT:
            case R.id.master_attendance_tv:
                // Attendance opens only within the combo member limit and before expiry.
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    OAAttendanceDetailActivity.Companion.launch(getContext(), null);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case 2131302477:
                // Opens the management screen with the permission id list when at least one id
                // exists.
                if (mDatas != null && mDatas.size() >= 1) {
                    Bundle message = new Bundle();
                    message.putInt("extra:index", 0);
                    message.putString("extra:title", getString(R.string.company_management));
                    message.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, message);
                }
                break;
            // 企业二维码
            case R.id.scanningCodeImg:
                // Shows a join QR code, 500 pixels wide, in a dialog that only the close icon
                // dismisses. The hint names the role, and the founder text wins when both flags
                // are set. Founders and super managers encode a different join address from other
                // members; both carry the company id and the current time in epoch seconds.
                // Encoding errors are printed and leave the image empty.
                View qrLayout = getLayoutInflater().inflate(R.layout.oa_home_company_qr_dialog, null);
                TextView hintTv = (TextView) qrLayout.findViewById(R.id.hint_tv);
                ImageView contentTv = (ImageView) qrLayout.findViewById(R.id.qr_content_tv);
                if (superManager) {
                    hintTv.setText("您是超级管理员，对方扫码可直接加入");
                }
                if (originator) {
                    hintTv.setText("您是创始人，对方扫码可直接加入");
                }

                final Dialog Dialog = new Dialog(getContext(), R.style.version_updata_MyDialog);
                Dialog.setContentView(qrLayout);
                Dialog.setCanceledOnTouchOutside(false);
                Dialog.setCancelable(false);
                Dialog.show();
                qrLayout.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                    }
                });

                String url = "";
                if (superManager || originator) {
                    try {
                        url = "https://store.example/Store/Store/company_replay_join" + "?company_id=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis() / 1000;
                        contentTv.setImageBitmap(EncodingHandler.createQRCode(url, 500));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        url = "https://store.example/Store/Store/orginze_replay" + "?company_id=" + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis() / 1000;
                        contentTv.setImageBitmap(EncodingHandler.createQRCode(url, 500));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.showImgView:
                Intent intent = new Intent(getActivity(), CreateAllStasusActivity.class);
                startActivity(intent);
                break;
            case R.id.ivLocation:
                // changeLatLng moves the camera to the device's location and keeps the current
                // zoom.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude())));
                break;
            case R.id.logo_iv:
                // Company detail opens only for status 1; any other status, or no company, shows
                // the closed toast.
                if (mMyShopsBean != null && mMyShopsBean.status == 1) {
                    Intent intent1 = new Intent(getContext(), CityCompanyDetailActivity.class);
                    intent1.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent1);
                } else {
                    ToastUtil.show(getContext(), "公司已关闭");
                }
                break;
            case R.id.isDoneLayout:
                new CustomDialog.Builder(getActivity()).setMessage("您的企业尚未认证，请联系超管或创始人前往【信息安全】-【企业认证】进行认证").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            // The go-out prompt only closes; confirming sends nothing.
            case R.id.signGoOutTxt:
                new CustomDialog.Builder(getActivity()).setTitle("签到").setMessage("是否在该位置进行外勤签到？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.tvLevel:
            case R.id.tvJob:
                Intent level = new Intent(getActivity(), OAJobMineActivity.class);
                startActivity(level);
                break;
            case R.id.close_ll:
                // Release button. After the combo gates, it opens the release screen for the
                // selected strip tab, checking announcement "5", news "10", policy "11" or meeting
                // "9", each also granted by "1" or "1000". Votes open without a check.
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                if (selecttoptype == 0) {
                    if (isPermission(1, 5)  || isPermission(1, 1000)) {
                        Bundle announcementBundle = new Bundle();
                        announcementBundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class).putExtras(announcementBundle));
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 1) {
                    if (isPermission(1, 10) || isPermission(1, 1000)) {
                        Bundle eventBundle = new Bundle();
                        eventBundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAEventReleaseActivity.class).putExtras(eventBundle));
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 2) {
                    if ( isPermission(1, 11) || isPermission(1, 1000)) {
                        Intent policyIntent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:title", 3);
                        policyIntent.putExtras(bundle);
                        startActivity(policyIntent);
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 3) {
                    if (isPermission(1, 9) || isPermission(1, 1000)) {
                        Bundle meetingBundle = new Bundle();
                        meetingBundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class).putExtras(meetingBundle));
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                } else if (selecttoptype == 4) {
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.open_detail_ll:
                // More button. After the combo gates, it opens the full list for the selected
                // strip tab with its release permission as an extra. The inner checks repeat the
                // outer ones and leave intent2 null when they fail.
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                Intent intent2 = null;
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                if (selecttoptype == 0) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", (isPermission(1, 5) || isPermission(1, 1000)));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 1) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAEventActivity.class);
                        intent2.putExtra("extra:permission", (isPermission(1, 10) || isPermission(1, 1000)));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 2) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAPolicyActivity.class);
                        intent2.putExtra("extra:permission", ( isPermission(1, 11) || isPermission(1, 1000)));
                        intent2.putExtra("extra:title", mMyShopsBean.type);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 3) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                        intent2.putExtra("extra:permission", (isPermission(1, 9) || isPermission(1, 1000)));
                        intent2.putExtra("extra:isowner", isPermission(1, 1000));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 4) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        break;
                    }
                    if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                        intent2 = new Intent(getContext(), OAVoteActivity.class);
                        intent2.putExtra("extra:permission", isPermission(1, 1000));
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
                if (intent2 != null) {
                    startActivity(intent2);
                }
                break;
            case R.id.open_more_record_rl:
                // More records. Tab 1 opens enterprise news when the company's isCarControl is "1"
                // and the operation log otherwise; tab 2 the employee list; tab 3 the record list
                // for the company; tab 4 the out-member list with role flags and sign permission
                // "6" or "20".
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                if (currentMoreClick == 1) { // 企业
                    if("1".equals(mMyShopsBean.isCarControl)){
                        startActivity(new Intent(getActivity(), EnterpriseNewsActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    }
                } else if (currentMoreClick == 2) { // 面试
                    startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                } else if (currentMoreClick == 3) { // 记录
                    Intent intent3 = new Intent(getContext(), OAHomeRecordListActivity.class);
                    intent3.putExtra("extra:id", mMyShopsBean.companyId);
                    startActivity(intent3);
                } else { // 离职
                    Intent intent3 = new Intent(getContext(), OAOutMemberListActivity.class);
                    intent3.putExtra("superManager", superManager);
                    intent3.putExtra("originator", originator);
                    intent3.putExtra("signManager", isPermission(6, 20));
                    startActivity(intent3);
                }
                break;
            case R.id.tvOutMember:
                // currentMoreClick is set before the duplicate check, so the more button follows
                // the tapped tab even when no new request is needed.
                currentMoreClick = 4;
                if (moreClick == 4) return;
                tvOutMember.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                moreClick = 4;
                mGetOutMemberListBiz.request(0, 1);
                break;
            case R.id.tvTop:
            case R.id.shop_name_tv:
                selectMaster();
                break;
            case R.id.tvEnterpriseDynamics:// 企业
                currentMoreClick = 1;
                if (moreClick == 1) return;
                tvEnterpriseDynamics.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 1;
                mOAOperationRecordBiz.request("5", "0");
                break;
            case R.id.tvMemberistribution:// 面试
                currentMoreClick = 2;
                if (moreClick == 2) return;
                tvMemberistribution.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 2;
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
                break;
            case R.id.tvAccessRecord:// 记录
                currentMoreClick = 3;
                if (moreClick == 3) return;
                tvAccessRecord.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvMemberistribution.setSelected(false);
                tvOutMember.setSelected(false);
                tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 3;
                // Record tab requests ask for 10 items of the company's list; the reply shows only
                // the first.
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
                break;
            case R.id.llBottomLiaison:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                    startActivity(new Intent(getContext(),ReportActivity.class));// 汇报
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomTask:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                    // Task rights go to founders, super managers and permission "1" or "7".
                    OATaskMineNewActivity.Companion.launch(getContext(), originator || superManager || isPermission(1, 7), false);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomJournal:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0){
                    Intent intent4 = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                    intent4.putExtra("extra:isowner", isPermission(1, 1000));
                    intent4.putExtra("extra:permission", isPermission(1, 1000));
                    // Log read rights cover levels 1 to 3.
                    intent4.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                    startActivity(intent4);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomApproval:
                // Approvals check mShop for null themselves, and a missing combo counts as
                // expired. Salary settings show for founders, super managers and holders of "-1"
                // or "37".
                if (mShop != null && mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    break;
                }
                if (mShop == null || mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    break;
                }
                    // 薪酬查看权限
                    Intent attendanceIntent = new Intent(getContext(), ApproveActivity.class);
                    attendanceIntent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING,  originator || superManager ||isPermission(-1,37));
                    attendanceIntent.putExtra("extra:permission", (isPermission(1, 8) || isPermission(1, 1000)));
                    attendanceIntent.putExtra("extra:isowner", (isPermission(1, 1000) || isPermission(1,1)));
                    attendanceIntent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST,true);
                    startActivity(attendanceIntent);
                break;
            case R.id.rlTab1:
                // Collapsing a tab shows its badge again only when its count is nonzero; expanding
                // hides it. Tabs 4, 7 and T keep no count. These views exist only after
                // setSuperOrManager or setOtherPeople has bound them.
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
            case R.id.renewalTv:
                // Renewal passes package "101", the company id, source "3", and the combo's expiry
                // state and latest expiry time when combo info exists.
                Intent go = new Intent(getContext(), MineBuyRenewfeeBottomPopActivity.class);
                go.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                go.putExtra("extra:id", "101");
                go.putExtra("extra:company_id",mShop.company_id);
                go.putExtra("extra:from_where","3");
                MineAllPaidPackageBean info = new MineAllPaidPackageBean();
                if (mShop.combo_info != null) {
                    info.setIs_expire(mShop.combo_info.isExpire);
                    info.setLatest_expire_time(mShop.combo_info.latestExpireTime);
                }
                go.putExtra("extra:info", info);
                startActivity(go);
                break;
        }
    }

    @Override
    public void onPause() {
        // The map view needs the host's lifecycle forwarded to it, here and in the methods below.
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        // The map resumes when the base class reports the fragment visible, not in onResume.
        super.onVisible();
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        // Both onDetach and onDestroy reset the founder flag and destroy the map view.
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
        // The map view saves its own state into the same bundle.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 点击员工位置标记
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // marker 当前点击的图标
        LatLng latlng = marker.getPosition();
        EmployeesLocationBean employeesLocationBean = null;
        double latitude1 = latlng.latitude;
        double longitude1 = latlng.longitude;
        // Markers are matched to employees by exact equality between the marker position and the
        // parsed latitude and longitude strings. If nothing matches, the click is left to the
        // map's default handling.
        for (EmployeesLocationBean employeesLocationBean1 : mEmployeesLocationBeanList) {
            if (TextUtils.isEmpty(employeesLocationBean1.getLatitude()) || TextUtils.isEmpty(employeesLocationBean1.getLongitude())) continue;
            double latitude2 = Double.parseDouble(employeesLocationBean1.getLatitude());
            double longitude2 = Double.parseDouble(employeesLocationBean1.getLongitude());
            if (latitude2 == latitude1 && longitude2 == longitude1) {
                employeesLocationBean = employeesLocationBean1;
                break;
            }
        }
        if (employeesLocationBean == null) {
            return false;
        }
        // Group entries (type "1") open the employee list. Personal entries open the detail screen
        // for copied users, approvers, level holders, founders, super managers, the employee
        // themself, and permission "6" or "20"; others see a no-permission toast. Returning false
        // keeps the map's default marker behaviour.
        if (employeesLocationBean.getType().equals("1")) {
            // 群组
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", employeesLocationBean);
            startActivity(intent);
        } else {
            // 个人签到详情  判断当前用户权限
            String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            if ((!TextUtils.isEmpty(employeesLocationBean.getApprove_data().notice_ids) && employeesLocationBean.getApprove_data().notice_ids.contains(member_id))// 抄送人
                    || employeesLocationBean.getApprove_data().checker_ids.contains(member_id) // 审批人
                    || isLevel
                    || superManager
                    || originator
                    || employeesLocationBean.getApprove_data().member_id.equals(member_id)// 当前用户与所查看员工ID相同
                    || isPermission(6, 20) // 权限查看
                    ) {
                // 查看详情
                Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                intent.putExtra("ADDRESS", employeesLocationBean.getApprove_data().id);
                intent.putExtra("originator", originator);
                intent.putExtra("extra:member_name", employeesLocationBean.getName());
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }
        }
        return false;
    }

    // 任一权限码在权限列表中即返回 true
    private boolean isPermission(int code_01, int code_02) {
        // Example: with mDatas ["5", "1000"], isPermission(1, 5) is true through "5", and
        // isPermission(6, 20) is false.
        if (mDatas.contains(String.valueOf(code_01)) || mDatas.contains(String.valueOf(code_02))) {
            return true;
        }
        return false;
    }

    /**
     * 初始化模块名称与图标列表
     */
    private void initNamesIcons() {
        // Pairs names and icons by index into beans whose downPosition equals the index, so
        // mNamesIconsList.get(7) is module 7 and its tap reaches go2Intent case 7. If the two
        // lists differ in size, a toast shows and the list stays empty.
        mNamesIconsList = new ArrayList<>();
        int count = modulNames.size();
        if (count != modulIcos.size()) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int index = 0; index < count; index++) {
            MyDiscoverBean myDiscoverBean = new MyDiscoverBean(index, modulIcos.get(index), modulNames.get(index));
            mNamesIconsList.add(myDiscoverBean);
        }
    }

    /**
     * 跳转页面
     */
    private void go2Intent(int actionid, View oAisPermission) {
        // Opens the feature for a module index. mAdapterT exists only in the member layout, so
        // when it is null the admin grids are in use and most entries pass full permissions;
        // otherwise rights come from role flags, mDatas and selfLevel. Indices 12, 15, 16, 19, 20
        // and 46 to 50 only show a not-open toast, and index 38 starts its screen for a result so
        // that unread counts can refresh.
        Intent intent;
        switch (actionid) {
            case 25://法律服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "法律服务");
                intent.putExtra("extra:serviceCompanyType", 1);
                startActivity(intent);
                break;
            case 26://金融服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "金融服务");
                intent.putExtra("extra:serviceCompanyType", 2);
                startActivity(intent);
                break;
            case 27://知识产权
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "知识产权");
                intent.putExtra("extra:serviceCompanyType", 3);
                startActivity(intent);
                break;
            case 28://会计服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "会计服务");
                intent.putExtra("extra:serviceCompanyType", 4);
                startActivity(intent);
                break;
            case 29://房产（水电缴费）
                intent = new Intent(getActivity(), PropertyPaymentActivity.class);
                startActivity(intent);
                break;
            case 30://车辆业务
            // Indices 30 and 34 share the vehicle business screen, whose rights come from roles or
            // "38" or "39".
            case 34:
                intent = new Intent(getActivity(), OACarBusinessActivity.class);
                intent.putExtra("extra:permission", (superManager || originator || isPermission(-1, 39) || isPermission(-1, 38)));
                startActivity(intent);
                break;
            case 31:
            case 35:
                // Indices 31 and 35 both need the vehicle payment address from the company index.
                if (TextUtils.isEmpty(carnoPayUrl)) {
                    ToastUtil.show(getActivity(), "车辆缴费功能暂未开放");
                    return;
                }
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(IntentConfig.TITLE, "车辆缴费");
                intent.putExtra(IntentConfig.URL, carnoPayUrl);
                startActivity(intent);
                break;
            case 32:
                //通行管理====》》》访客管理
                if (mShop.is_stationed.equals("1")) {//大楼vip入驻企业
                    // The visitor entry needs the company to be stationed ("1"). Founders, super
                    // managers and levels 1 and 2 get manage rights. Example: selfLevel 3 falls in
                    // the 3-and-above range and gets none.
                    boolean permission = false;
                    if(superManager || originator){
                        permission = true;
                    }else if (selfLevel <= 0 || selfLevel >= 3){//店员
                        permission = false;
                    }else{
                        permission = true;
                    }
                    OAVisitorActivity.Companion.launch(getActivity(),permission,mShop.company_id,mShop.store_name,0,false);
                } else {//普通账号没有权限
                    ToastUtil.show(getActivity(), "您所在的企业未入驻本大楼，无法使用本大楼的访客出入功能，如需使用，请前往入驻；");
                }
                break;
            case 33:
                //入驻认证
                intent = new Intent(getActivity(), SettledInAuthenticationActivity.class);
                intent.putExtra(IntentConfig.NAME, mShop.store_name);
                intent.putExtra(IntentConfig.ID, mShop.company_id);
                // Settled-in authentication power needs a role or permission "46".
                intent.putExtra("is_power", (superManager || originator || mDatas.contains("46")));
                startActivity(intent);
                break;

            case 36:
                //后台入驻认证 》》》员工配单
                boolean permissLevel = false;
                // Same level rule as the visitor entry, but for dispatch, mode 1.
                if(superManager || originator){
                    permissLevel = true;
                }else if (selfLevel <= 0 || selfLevel >= 3){//店员
                    permissLevel = false;
                }else{
                    permissLevel = true;
                }
                OAVisitorActivity.Companion.launch(getActivity(),permissLevel,mShop.company_id,mShop.store_name,1,false);
                break;
            case 37:
                //缴费管理
                startActivity(new Intent(getActivity(), PaymentManageActivity.class));
                break;
            case 38:
                //表扬投诉

                if (mShop.is_car_control == 1 && (originator || superManager || mDatas.contains("47"))) {//管理员和超级管理员的权限跳到管理后台
                    // Complaint routing. With is_car_control 1, managers ("47", founder or super
                    // manager) reach the management screen and customer service the service list.
                    // Otherwise managers or levels 1 to 3 reach the server list, and anyone else
                    // is refused.
                    intent = new Intent(getActivity(), ComplainAndReportManagerActivity.class);
                    intent.putExtra(IntentConfig.IS_KEFU, kefu);
                    intent.putExtra("is_power", (originator || superManager || mDatas.contains("47")));
                } else if (mShop.is_car_control == 1 && kefu) {//客服跳到客服列表页
                    intent = new Intent(getActivity(), ComplainAndReportManagerListActivity.class);
                    intent.putExtra(IntentConfig.IS_KEFU, kefu);
                } else if (originator || superManager || mDatas.contains("47") || (selfLevel <= 3 && selfLevel > 0)) {
                    intent = new Intent(getActivity(), ComplainAndReportServerListActivity.class);
                    intent.putExtra("is_power", (originator || superManager || mDatas.contains("47")));
                } else {//沒有配置大楼   角色 无权限
                    ToastUtil.show(getActivity(), "暂无权限");
                    return;
                }
                startActivityForResult(intent, IntentConfig.COMPLAIN_REPORT_CODE);
                break;
            case 40:
                //公寓管理
                intent = new Intent(getActivity(), OAMerchantsmanagementActivity.class);
                intent.putExtra(IntentConfig.NAME, mShop.store_name);
                intent.putExtra(IntentConfig.ID, mShop.company_id);
                intent.putExtra("is_power", (superManager || originator || permissbeanList.contains("44") || mDatas.contains("44")));
                startActivity(intent);
                break;
            case 41:
                //新闻公告
                intent = new Intent(getActivity(), NewsAnnouncementListActivity.class);
                // News announcement power needs a role or permission "43".
                intent.putExtra("is_power", (superManager || originator || mDatas.contains("43")));
                startActivity(intent);
                break;
            case 43:
                intent = new Intent(getActivity(), OAVisitorIndexListActivity.class);
                intent.putExtra(IntentConfig.COMPANY_ID, mShop.company_id);
                startActivity(intent);
                break;
            case 44:
                intent = new Intent(getActivity(), OAParkingManageActivity.class);
                intent.putExtra("extra:permission", (superManager || originator || permissbeanList.contains("38") || mDatas.contains("38")));
                startActivity(intent);
                break;
            case 45:
                //入驻管理新
                intent = new Intent(getActivity(), SettledInManageActivity.class);
                // Settled-in management power needs a role or permission "40" or "45".
                intent.putExtra("is_power", (superManager || originator || mDatas.contains("40") ||
                        mDatas.contains("45")));
                startActivity(intent);
                break;

            case 17:
                boolean statisticsPermission=false;
                if(superManager||manager||originator||isPermission(-1, 17)) {
                    statisticsPermission=true;
                }
                intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                // Finance read rights need level 1; write rights need a role or permission "17".
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra("extra:permission", true);
                } else { // 统一模板
                    intent.putExtra("extra:read_permission", selfLevel==1);
                    intent.putExtra("extra:permission", statisticsPermission);
                }
                startActivity(intent);
                break;
            case 0://统计
                intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent.putExtra("extra:permission", originator || superManager);
                intent.putExtra("extra:isowner", superManager);
                startActivity(intent);
                break;
            case 1://工单
                // Work orders are writable in the admin layout and for founders, super managers
                // and permission "1" or "7".
                boolean workOrderPermission = mAdapterT == null || originator || superManager || isPermission(1, 7);
                OAWorkOrderHallActivity.Companion.launch(getActivity(), workOrderPermission);
                break;
            case 2://日志
                intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {// 统一模板
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }
                // Log read rights cover levels 1 to 3.
                intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4 ? true : false);
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
                break;
            case 5:
                //考勤 》》 签到
                boolean permission5 = false;
                // Sign management rights go to founders, super managers, managers or permission
                // "6".
                if(superManager||originator||manager||isPermission(-1, 6)) {
                    permission5 = true;
                }
                OAAttendanceSignIndexActivity.Companion.launch(getContext(), permission5, 3);
                break;
            case 6: {
                boolean permissHr = originator || superManager || isPermission(-1, 26);
                // HR read rights need level 1 or 2; write rights need a role or "26".
                boolean permissHrRead = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {// 统一模板
                    intent.putExtra("extra:permission", permissHr);
                    intent.putExtra("extra:read_permission", permissHrRead);
                }
                intent.putExtra("extra:shop_detail", mShop);
                intent.putExtra("extra:isowner", isPermission(1, 1));
                startActivity(intent);
            }
                break;
            case 4://打卡记录
                boolean permissCameraListPermission = false;
                boolean permissCameraListRead_permission = false;
                intent = new Intent(getContext(), OaCameraListActivity.class);
                intent.putExtra("extra:from_where", "1");
                if (mAdapterT == null) {
                    permissCameraListPermission = true;
                    permissCameraListRead_permission = true;
                    intent.putExtra("extra:permission", permissCameraListPermission);
                    intent.putExtra("extra:read_permission", permissCameraListRead_permission);
                } else {
                    permissCameraListPermission = isPermission(1, 16) || isPermission(1, 1000);
                    // Camera list read rights need any level above 0.
                    permissCameraListRead_permission = selfLevel <= 0 ? false : true;
                    intent.putExtra("extra:permission", permissCameraListPermission);
                    intent.putExtra("extra:read_permission", permissCameraListRead_permission);
                }
                startActivity(intent);
                break;
            case 7://档案
                startActivity(new Intent(getContext(), OAArchivesActivity.class));
                break;
            case 8:
                intent = new Intent(getContext(), OARosterNewActivity.class);// 新花名册
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    // Roster rights need "1", "3" or "1000".
                    intent.putExtra("extra:permission", (isPermission(1, 3) || isPermission(1, 1000)));
                }
                intent.putExtra("extra:from_where", "1");
                startActivity(intent);

                break;
            case 9:
                //绩效
                boolean permissPerformance = false;
                intent = new Intent(getContext(), OAPerformanceActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    permissPerformance = true;
                    intent.putExtra("extra:permission", permissPerformance);
                } else {// 统一模板
                    // Performance rights need "1", "36" or "1000".
                    permissPerformance = isPermission(1, 36) || isPermission(1, 1000);
                    intent.putExtra("extra:permission", permissPerformance);
                }
                startActivity(intent);
                break;
            case 10: { // 薪资
                boolean siginPermission = false;
                intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    siginPermission = true;
                    intent.putExtra("extra:permission", siginPermission);
                } else {// 统一模板
                    // Salary rights need a role or "37".
                    siginPermission = originator || superManager || isPermission(-1, 37);
                    intent.putExtra("extra:permission", siginPermission);
                }
                startActivity(intent);
            }
                break;
            case 11:
                //晨检
                startActivity(new Intent(getActivity(), HealthReportActivity.class));
                break;
            case 12:
                //培训
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;


            case 19://报税
                ToastUtil.show(getActivity(), "报税功能暂未开放");
                break;
            case 20://预算
                ToastUtil.show(getActivity(), "预算功能暂未开放");
                break;

            case 15:
                //代理
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 16:
                //项目
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 13://客户
            {
                boolean publicPermission = false;
                boolean publicReadPermission = false;
                intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT == null) {
                    publicPermission = true;
                    publicReadPermission = true;
                    intent.putExtra("extra:permission", publicPermission);
                    intent.putExtra("extra:read_permission", publicReadPermission);
                    intent.putExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);
                } else {
                    publicPermission = originator || superManager || isPermission(-1, 19);
                    // CRM read rights need level 1 or 2; write rights need a role or "19".
                    publicReadPermission = selfLevel <= 0 || selfLevel >= 3 ? false : true;
                    intent.putExtra("extra:permission", publicPermission);
                    intent.putExtra("extra:read_permission", publicReadPermission);
                }
                startActivity(intent);
            }
            break;
            case 14:
                //采购
                boolean permissBuy = false;
                intent = new Intent(getContext(), MyShopIndexActivity.class);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                if (mAdapterT == null) {// 老版本大楼
                    permissBuy = true;
                    intent.putExtra("extra:permission", permissBuy);
                } else {// 统一模板
                    // Purchasing rights need "1", "15" or "1000".
                    permissBuy = (isPermission(1, 15) || isPermission(1, 1000));
                    intent.putExtra("extra:permission", permissBuy);
                }
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case 21:
                //供应链
                boolean permissOAPurchaseIndexPermission = false;
                boolean permissOAPurchaseIndexReadPermission = false;
                // Supply chain write rights need a role or "30"; read rights need level 1 or 2.
                permissOAPurchaseIndexPermission=originator || superManager || isPermission(-1, 30);
                permissOAPurchaseIndexReadPermission=selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                    if (mAdapterT == null) {
                        intent.putExtra("extra:permission", true);
                        intent.putExtra("extra:read_permission", true);
                    } else {
                        intent.putExtra("extra:permission", permissOAPurchaseIndexPermission);
                        intent.putExtra("extra:read_permission", permissOAPurchaseIndexReadPermission);
                    }
                    startActivity(intent);
                    break;
            case 22:
                intent = new Intent(getContext(), OAWareHouseManageActivity.class);
                intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {// 统一模板
                    // In the member layout, only the isowner extra is set, from the founder flag.
                    intent.putExtra("extra:isowner", originator);
                }
                startActivity(intent);
                break;
            case 23:
                //数据分析
                intent = new Intent(getContext(), OADataAnalysisActivity.class);
                if (mAdapterT == null) {// 老版本大楼
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {// 统一模板
                    // Data analysis write rights need a role or "28"; read rights need level 1.
                    boolean p = originator || superManager || isPermission(-1, 28);
                    intent.putExtra("extra:permission", p);
                    intent.putExtra("extra:read_permission", selfLevel==1);
                }
                intent.putExtra("extra:shop_detail", mShop);
                startActivity(intent);
                break;

            case 24://入驻公司
                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
                break;
            case 51://通行管理
            {
                boolean permiss = false;
                // Access control opens for levels 1 and 2, founders, super managers and permission
                // "48"; only the last three also get manage rights. from_where is 0 when
                // is_model_control is 0 and 1 otherwise.
                if (selfLevel > 0 && selfLevel < 3) {
                    permiss = true;
                }
                if(originator || superManager||mDatas.contains("48")||permiss) {
                    intent = new Intent(getActivity(), OAAccessControlManageActivity.class);
                    intent.putExtra("is_power", (originator || superManager || mDatas.contains("48")));
                    intent.putExtra("extra:from_where", mShop.is_model_control == 0 ? 0 : 1);
                    intent.putExtra("confidential_level", levelString);
                    startActivity(intent);
                }else{
                    ToastUtil.show(getActivity(), "暂无权限");
                }
            }
            break;
            case 52://大楼数据
                Intent intent52 = new Intent(getActivity(), BuildingDataActivity.class);
                startActivity(intent52);
                break;
            case 18:
                // The vault needs a role or permission "52".
                if ((originator || superManager || mDatas.contains("52"))) {
                    OAVaultIndexActivity.Companion.launch(getContext());
                } else {
                    ToastUtil.show(getActivity(), "暂无权限");
                }
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                ToastUtil.show(getContext(), "此功能暂未开放");
                break;
        }
    }

    /**
     * Builds the admin layout. It binds the seven tab headers, creates adapters, wires every
     * adapter to the shared item listener, gives all ten grids a four-column non-scrolling layout
     * and fills them.
     */
    private void setSuperOrManager() {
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

        // initAdapter recreates the car, traffic and handy adapters, so they are set on their
        // grids after it, as below.
        initAdapter();

        mAdapter1.setOnItemClickListener(onItemClickListener);
        mAdapter2.setOnItemClickListener(onItemClickListener);
        mAdapter3.setOnItemClickListener(onItemClickListener);
        mAdapter4.setOnItemClickListener(onItemClickListener);
        mAdapter5.setOnItemClickListener(onItemClickListener);
        mAdapter6.setOnItemClickListener(onItemClickListener);
        mAdapter7.setOnItemClickListener(onItemClickListener);
        mAdapterCar.setOnItemClickListener(onItemClickListener);
        handyAdapter.setOnItemClickListener(onItemClickListener);
        mTrafficAdapter.setOnItemClickListener(onItemClickListener);

        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);
        gvTabCar.setAdapter(mAdapterCar);
        gvTabTraffic.setAdapter(mTrafficAdapter);
        handyCarRecyclerView.setAdapter(handyAdapter);

        setLayoutManager(gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabCar, handyCarRecyclerView, gvTabTraffic);

        setSuperOrManagerData();
    }

    private void setSuperOrManagerData() {
        // Property layout. With is_car_control 1 the type is 40 and the handy car panel shows for
        // founders and super managers; otherwise type 41 hides it. Both show the car and traffic
        // cards, then all seven tabs plus the car and traffic items are refilled.
        if (mShop != null && mShop.is_car_control == 1) {
            manageType = 40;
            if (superManager||originator){
                handCarLayout.setVisibility(View.VISIBLE);
            }
            llViewBottomTraffic.setVisibility(View.VISIBLE);
            llViewBottomCar.setVisibility(View.VISIBLE);

            tabCarTv.setText("物业管理");
        } else {
            manageType = 41;

            llViewBottomTraffic.setVisibility(View.VISIBLE);
            llViewBottomCar.setVisibility(View.VISIBLE);
            handCarLayout.setVisibility(View.GONE);

            tabCarTv.setText("物业服务");
        }

        setModulData1();
        setModulData2();
        setModulData3();
        setModulData4();
        setModulData5();
        setModulData6();
        setModulData7();
        setModulCar();
        setModulTraffic();
    }

    private void setManagerOrServerData() {
        // Member counterpart of setSuperOrManagerData; it expects mShop to be set. With type 40,
        // the handy car panel keeps its previous visibility.
        if (mShop.is_car_control == 1) {
            manageType = 40;
            llViewBottomCar.setVisibility(View.VISIBLE);
            llViewBottomTraffic.setVisibility(View.VISIBLE);

            tabCarTv.setText("物业管理");
        } else {
            manageType = 41;

            llViewBottomCar.setVisibility(View.VISIBLE);
            llViewBottomTraffic.setVisibility(View.VISIBLE);
            handCarLayout.setVisibility(View.GONE);

            tabCarTv.setText("物业服务");
        }

        setModulCar();
        setModulTraffic();
    }

    /**
     * 设置 普通人的标签页
     */
    private void setOtherPeople() {
        // Builds the member layout: one four-column grid with its own adapter and toggle, filled
        // by setMode, then the property section.
        setLayoutManager(gvTabT);
        initAdapter();
        mAdapterT.setOnItemClickListener(onItemClickListener);
        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);

        findViewById(R.id.rlTabT).setOnClickListener(this);

        setOtherPeopleData();
        setManagerOrServerData();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The renewal row shows only for an originator whose combo has isExpire == 1; every other
        // case hides the row, the date and the divider. A missing shop or combo is treated as
        // not expired.
        if (originator) {
            if (mShop != null && mShop.combo_info != null && mShop.combo_info.isExpire == 1) {
                renewalTv.setVisibility(View.VISIBLE);
                endDateTv.setVisibility(View.VISIBLE);
                findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                if (mShop != null) {//续费
                    if (mShop.combo_info != null && !StringUtils.isEmpty(mShop.combo_info.latestExpireTime)) {
                        String[] split = mShop.combo_info.latestExpireTime.split(" ");
                        endDateTv.setText(split[0] + "到期");
                    }
                    if (mShop.combo_info.comboId.equals("101")) {
                        renewalTv.setText("续费");
                    } else {
                        renewalTv.setText("升级");
                    }
                }
            } else {
                renewalTv.setVisibility(View.GONE);
                endDateTv.setVisibility(View.GONE);
                findViewById(R.id.line_view).setVisibility(View.GONE);
            }
        } else {
            renewalTv.setVisibility(View.GONE);
            endDateTv.setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.GONE);
        }
        // Admin tab adapters and the member adapter are created once and kept across calls.
        if (originator || superManager) {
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
            if (mAdapterT == null) {
                mAdapterT = new OANewHomeAdapter(getActivity());
            }
        }
        // These three are replaced on every call, dropping their items and listeners until the
        // caller refills and rebinds them.
        mAdapterCar = new OANewHomeAdapter(getActivity());
        mTrafficAdapter = new OANewHomeAdapter(getActivity());
        handyAdapter = new OANewHomeAdapter(getActivity());
        // Without unread data, the adapters stay without badges and the salary reminder is not
        // requested from here.
        if (mMessageBean == null) {
            return;
        }
        // mAdapterT null means the admin layout, so the seven tab adapters get the bean; the
        // traffic adapter is not given it here.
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
        mAdapterCar.setMessageBean(mMessageBean);
        handyAdapter.setMessageBean(mMessageBean);

        //获取工资提醒数量
        getSysSalaryMonthRemindListRequest();
    }

    private void initSalaryMonthRemindRequest() {
        // Built once. The success handler passes the reminder count to every adapter that exists,
        // failures are ignored, and the lambdas return null to satisfy the callback's return type.
        // The first request is sent right after building.
        getSysSalaryMonthRemindListRequest = new CommonHttpBiz<>(OaSalaryMonthRemindBean.class)
                .onSuccess(bean -> {
                    if (mAdapterCar != null) {
                        mAdapterCar.setSalaryMessageCount(bean.getCount());
                    }

                    if (handyAdapter != null) {
                        handyAdapter.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter1 != null) {
                        mAdapter1.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter2 != null) {
                        mAdapter2.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter3 != null) {
                        mAdapter3.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter4 != null) {
                        mAdapter4.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter5 != null) {
                        mAdapter5.setSalaryMessageCount(bean.getCount());
                    }

                    if (mAdapter6 != null) {
                        mAdapter6.setSalaryMessageCount(bean.getCount());
                    }
                    if (mAdapter7 != null) {
                        mAdapter7.setSalaryMessageCount(bean.getCount());
                    }
                    if (mAdapterT != null) {
                        mAdapterT.setSalaryMessageCount(bean.getCount());
                    }
                    return null;
                }).onError((s, errCode) -> {
                    return null;
                });
        getSysSalaryMonthRemindListRequest();
    }

    private void getSysSalaryMonthRemindListRequest() {
        //提醒红点点
        if (getSysSalaryMonthRemindListRequest == null) {
            // The first call only builds the request object, which then sends the request itself;
            // later calls send it with the user key and company id.
            initSalaryMonthRemindRequest();
        } else {
            getSysSalaryMonthRemindListRequest.request("Api/salary/getSysSalaryMonthRemindList",
                    DataManager.INSTANCE.getKeyAndCompanyId(null),
                    null);
        }
    }

    /**
     * 设置 其他人页面 数据
     */
    private void setOtherPeopleData() {
        // Fills the member grid, then logs its size.
        setMode();
        LogHupa.eLogHupa("mAdapterT.getSize() :" + mAdapterT.getSize());
    }

    private void setMode() {
        // Member grid. It starts from indices 7, 1, 9, 10, 13, 8 and 11, adds 3 for permission
        // "33" and 18 for "52", then adds items by level. Levels 1 to 3 get 0, 4, 5, 2 and 22,
        // with more fixed items for 1 and 2; levels 0, 4 and 5 depend mostly on single
        // permissions. setAsc then sorts by index. Example: level 2 with "15" gives 0, 1, 2, 4, 5,
        // 6, 7, 8, 9, 10, 11, 13, 14, 21, 22.
        mAdapterT.clear();
        mAdapterT.onlyAdd(mNamesIconsList.get(7));
        mAdapterT.onlyAdd(mNamesIconsList.get(1));
        mAdapterT.onlyAdd(mNamesIconsList.get(9));
        mAdapterT.onlyAdd(mNamesIconsList.get(10));
        mAdapterT.onlyAdd(mNamesIconsList.get(13));
        mAdapterT.onlyAdd(mNamesIconsList.get(8));
        mAdapterT.onlyAdd(mNamesIconsList.get(11));
        if (mDatas.contains("33")) {
            mAdapterT.add(mNamesIconsList.get(3));
        }
        if (mDatas.contains("52")) {
            mAdapterT.add(mNamesIconsList.get(18));
        }
        // The property grids are set up between the base items and the level items; they use their
        // own adapters, not mAdapterT.
        setServerOrPropertyManage();
        String level = "";
        switch (selfLevel) {
            case 0:
                // falls through: level 0 gets the same items as level 5
            case 5:
                level = "D级";
                if (mDatas.contains("6")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(5));
                }
                if (mDatas.contains("18")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(22));
                }
                if (mDatas.contains("26")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                if (mDatas.contains("30")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                }
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            case 1:
                level = "S级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                mAdapterT.onlyAdd(mNamesIconsList.get(6));
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                mAdapterT.onlyAdd(mNamesIconsList.get(14));
                mAdapterT.onlyAdd(mNamesIconsList.get(17));
                mAdapterT.onlyAdd(mNamesIconsList.get(23));
                break;
            case 2:
                level = "A级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                mAdapterT.onlyAdd(mNamesIconsList.get(6));
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            case 3:
                level = "B级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                if (mDatas.contains("30")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                }
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            case 4:
                level = "C级";
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                if (mDatas.contains("18")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(22));
                }
                if (mDatas.contains("26")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                if (mDatas.contains("30")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                }
                if (mDatas.contains("15")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(14));
                }
                if (mDatas.contains("17")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(17));
                }
                if (mDatas.contains("28")) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(23));
                }
                break;
            default:
                level = "";
                break;
        }
        // Level 0 shares level 5's items but is labelled as none.
        if (selfLevel == 0) {
            level = "无";
        }
        setAsc();
        mAdapterT.notifyDataSetChanged();
        tvLevel.setText("机要等级：" + level);
    }

    /**
     * 设置物业管理或者获取服务场景
     */
    private void setServerOrPropertyManage() {
        // Member-side property setup. It uses the same type choice as setSuperOrManagerData, then
        // binds the three property adapters to their grids and fills them.
        if (mShop != null && mShop.is_car_control == 1) {
            manageType = 40;
            if (superManager || originator) {
                handCarLayout.setVisibility(View.VISIBLE);
            }
            llViewBottomCar.setVisibility(View.VISIBLE);
            tabCarTv.setText("物业管理");
            gvTabCar.setAdapter(mAdapterCar);
        } else {
            manageType = 41;
            llViewBottomCar.setVisibility(View.VISIBLE);
            handCarLayout.setVisibility(View.GONE);
            tabCarTv.setText("物业服务");
        }
        setLayoutManager(gvTabCar, handyCarRecyclerView, gvTabTraffic);

        mAdapterCar.setOnItemClickListener(onItemClickListener);
        mTrafficAdapter.setOnItemClickListener(onItemClickListener);
        gvTabCar.setAdapter(mAdapterCar);
        handyAdapter.setOnItemClickListener(onItemClickListener);
        handyCarRecyclerView.setAdapter(handyAdapter);
        gvTabTraffic.setAdapter(mTrafficAdapter);
        setModulCar();
        setModulTraffic();
    }

    /**
     * 设置行政管理模块
     */
    private void setModulData1() {
        // Tab 1 holds indices 0 to 5.
        if (mAdapter1 != null) {
            mAdapter1.clear();
            mAdapter1.onlyAdd(mNamesIconsList.get(0));
            mAdapter1.onlyAdd(mNamesIconsList.get(1));
            mAdapter1.onlyAdd(mNamesIconsList.get(2));
            mAdapter1.onlyAdd(mNamesIconsList.get(3));
            mAdapter1.onlyAdd(mNamesIconsList.get(4));
            mAdapter1.onlyAdd(mNamesIconsList.get(5));
            mAdapter1.notifyDataSetChanged();
        }
    }

    private void setModulData2() {
        // Tab 2 holds indices 6 to 11, plus 12 when showNullIcon is set.
        if (mAdapter2 != null) {
            mAdapter2.clear();
            mAdapter2.onlyAdd(mNamesIconsList.get(6));
            mAdapter2.onlyAdd(mNamesIconsList.get(7));
            mAdapter2.onlyAdd(mNamesIconsList.get(8));
            mAdapter2.onlyAdd(mNamesIconsList.get(9));
            mAdapter2.onlyAdd(mNamesIconsList.get(10));
            mAdapter2.onlyAdd(mNamesIconsList.get(11));
            if (showNullIcon) {
                mAdapter2.onlyAdd(mNamesIconsList.get(12));
            }
            mAdapter2.notifyDataSetChanged();
        }
    }

    private void setModulData3() {
        // Tab 3 holds indices 13 and 14, plus 15 and 16 when showNullIcon is set.
        if (mAdapter3 != null) {
            mAdapter3.clear();
            mAdapter3.onlyAdd(mNamesIconsList.get(13));
            mAdapter3.onlyAdd(mNamesIconsList.get(14));
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter3.onlyAdd(mNamesIconsList.get(15));
            }
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter3.onlyAdd(mNamesIconsList.get(16));
            }
            mAdapter3.notifyDataSetChanged();
        }
    }

    private void setModulData4() {
        // Tab 4 holds indices 17 and 18, plus 19 and 20 when showNullIcon is set.
        if (mAdapter4 != null) {
            mAdapter4.clear();
            mAdapter4.onlyAdd(mNamesIconsList.get(17));
            mAdapter4.onlyAdd(mNamesIconsList.get(18));
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter4.onlyAdd(mNamesIconsList.get(19));
            }
            if (showNullIcon) {
                //todo 隐藏的地方
                mAdapter4.onlyAdd(mNamesIconsList.get(20));
            }
            mAdapter4.notifyDataSetChanged();
        }
    }

    private void setModulData5() {
        // Tab 5 holds indices 21 and 22.
        if (mAdapter5 != null) {
            mAdapter5.clear();
            mAdapter5.onlyAdd(mNamesIconsList.get(21));
            mAdapter5.onlyAdd(mNamesIconsList.get(22));
            mAdapter5.notifyDataSetChanged();
        }
    }

    private void setModulData6() {
        // Tab 6 holds indices 23 and 24.
        if (mAdapter6 != null) {
            mAdapter6.clear();
            mAdapter6.onlyAdd(mNamesIconsList.get(23));
            mAdapter6.onlyAdd(mNamesIconsList.get(24));
            mAdapter6.notifyDataSetChanged();
        }
    }

    private void setModulData7() {
        // Tab 7 holds indices 25 to 28.
        if (mAdapter7 != null) {
            mAdapter7.clear();
            mAdapter7.onlyAdd(mNamesIconsList.get(25));
            mAdapter7.onlyAdd(mNamesIconsList.get(26));
            mAdapter7.onlyAdd(mNamesIconsList.get(27));
            mAdapter7.onlyAdd(mNamesIconsList.get(28));
            mAdapter7.notifyDataSetChanged();
        }
    }

    /**
     * 设置营业面板模块
     */
    private void setModulCar() {
        // Property items by type. Type 40 adds 52, 45, 44, 40 and 41 for permissions "51", "45",
        // "39", "44" and "43" or a role, always 43, then 38 for "47" or customer service, and 37
        // for "50". Type 41 adds 33 for "46", always 38, and 29 for "50". Founders and super
        // managers pass every check.
        if (mAdapterCar != null) {
            mAdapterCar.clear();//先清空数据
            if (manageType == 40) {
                if (superManager || originator || mDatas.contains("51")) {//营业面板
                    mAdapterCar.add(mNamesIconsList.get(52));
                }
                if (mDatas.contains("45") || superManager || originator) {//财务面板
                    mAdapterCar.add(mNamesIconsList.get(45));
                }
                if (mDatas.contains("39") || superManager || originator) {//通讯录
                    mAdapterCar.add(mNamesIconsList.get(44));
                }
                if (mDatas.contains("44") || superManager || originator) {//审批中心
                    mAdapterCar.add(mNamesIconsList.get(40));
                }
                if (mDatas.contains("43") || superManager || originator) {//月度计划
                    mAdapterCar.add(mNamesIconsList.get(41));
                }
                mAdapterCar.add(mNamesIconsList.get(43));//数据看板

                if (superManager || originator || mDatas.contains("47") || kefu) {//企业文化
                    mAdapterCar.add(mNamesIconsList.get(38));
                }
                if (superManager || originator || mDatas.contains("50")) {//扫一扫
                    mAdapterCar.add(mNamesIconsList.get(37));
                }

            } else if (manageType == 41) {
                if (mDatas.contains("46") || superManager || originator) {//考勤管理
                    mAdapterCar.add(mNamesIconsList.get(33));
                }
                mAdapterCar.add(mNamesIconsList.get(38));//企业文化
                if (superManager || originator || mDatas.contains("50")) {//扫一扫
                    mAdapterCar.add(mNamesIconsList.get(29));
                }
            }
            mAdapterCar.notifyDataSetChanged();
        }
        // The handy panel gets indices 46 to 50 only for type 40; for type 41 it keeps whatever it
        // held.
        if (handyAdapter != null) {
            if (manageType == 40) {
                handyAdapter.clear();
                handyAdapter.add(mNamesIconsList.get(46));
                handyAdapter.add(mNamesIconsList.get(47));
                handyAdapter.add(mNamesIconsList.get(48));
                handyAdapter.add(mNamesIconsList.get(49));
                handyAdapter.add(mNamesIconsList.get(50));
                handyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置营业面板模块
     */
    private void setModulTraffic() {
        // Traffic items by type: 34, 35 and 36 for type 40, or 30, 31 and 32 for type 41, where
        // the first of each needs "38" or a role. Index 51 is added for levels 1 and 2, for roles,
        // or for "48". Example: selfLevel 2 without "48" still gets 51.
        if (mTrafficAdapter != null) {
            mTrafficAdapter.clear();
            boolean a;
            boolean b;
            Log.i("TAG", mDatas.toString());
            if (manageType == 40) {
//              费用报销:34,请假:35,配置:36,更换办公用品:51
                if (mDatas.contains("38") || superManager || originator) {//费用报销
                    mTrafficAdapter.add(mNamesIconsList.get(34));
                }
                mTrafficAdapter.add(mNamesIconsList.get(35));//请假
                mTrafficAdapter.add(mNamesIconsList.get(36));//配置
                a = selfLevel > 0 && selfLevel < 3;
                b = originator || superManager || mDatas.contains("48");
                if (b || a) {//更换办公用品
                    mTrafficAdapter.add(mNamesIconsList.get(51));
                }

            } else if (manageType == 41) {
//              费用报销:30,请假:31,配置:32,更换办公用品:51
                if (mDatas.contains("38") || superManager || originator) {//费用报销
                    mTrafficAdapter.add(mNamesIconsList.get(30));
                }
                mTrafficAdapter.add(mNamesIconsList.get(31));//请假
                mTrafficAdapter.add(mNamesIconsList.get(32));//配置
                a = selfLevel > 0 && selfLevel < 3;
                b = originator || superManager || mDatas.contains("48");
                if (b || a) {//更换办公用品
                    mTrafficAdapter.add(mNamesIconsList.get(51));
                }
            }
            mTrafficAdapter.notifyDataSetChanged();
        }
    }

    //升序
    private void setAsc() {
        // Sorts the member items by index ascending; the subtraction cannot overflow, since
        // indices run from 0 to 52.
        Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
            @Override
            public int compare(MyDiscoverBean o1, MyDiscoverBean o2) {
                return o1.downPosition - o2.downPosition;
            }
        });

    }

    private void setLevelString() {
        // Levels outside 0 to 5 keep the previous label.
        switch (selfLevel) {
            case 0:
                levelString = "无";
                break;
            case 1:
                levelString = "S级";
                break;
            case 2:
                levelString = "A级";
                break;
            case 3:
                levelString = "B级";
                break;
            case 4:
                levelString = "C级";
                break;
            case 5:
                levelString = "D级";
                break;

        }
        tvLevel.setText("机要等级：" + levelString);
    }

    private void initSchedule() {
        // Places the schedule fragment in container_schedule, tagged with this class's name; the
        // factory creates it with a null argument.
        FragmentUtil.INSTANCE.commit(this, R.id.container_schedule, getClass().getName(), new Function0<Fragment>() {
            @Override
            public Fragment invoke() {
                OAAttendanceScheduleFragment fragment = OAAttendanceScheduleFragment.Companion.newInstance(
                        null
                );
                return fragment;
            }
        });
    }

    private void setLayoutManager(RecyclerView... views) {

        // Four columns with vertical scrolling turned off, so the grids do not scroll on their own
        // inside the page.
        for (RecyclerView view : views) {
            view.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true has the base class register this fragment so that onMessageEvent receives
        // events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusRefreshPayCheckNum event) {
        // A successful pay-check event refreshes the salary reminder badges; it runs on an
        // EventBus background thread.
        if (event.getSuccess()) {
            getSysSalaryMonthRemindListRequest();
        }

    }

    /**
     * The geocode and info-window callbacks are required by the implemented interfaces and do
     * nothing.
     */
    @Override
    public void onRegeocodeSearched(final RegeocodeResult result, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}
