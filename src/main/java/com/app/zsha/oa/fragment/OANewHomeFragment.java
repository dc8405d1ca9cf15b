package com.app.zsha.oa.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.common.LubanImageUtil.LuBanImageUtils;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.oa.adapter.OAhomecommentListAdapter;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.bean.OutMemberBean;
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
import com.app.zsha.oa.salary.bean.OaSalaryMonthRemindBean;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.BitmapUtil;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.CommunicationGridView;
import com.app.zsha.widget.UnScrollListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home fragment for the office module. It registers itself as the click listener, the map's
 * info-window and marker listener, the location listener and the geocode callback, so one instance
 * receives all of these events.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Each home tab uses one field from every group below: the T tab, tabs 1 to 6, and later tab
     * 7. Adding a tab means adding a matching field to each group.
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
     * Unread counts exist only for tabs 1 to 6 here. Tab 7 keeps its own counter further down, and
     * the T tab has no counter.
     */
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount4;
    private int messageCount5;
    private int messageCount6;

    private OAMeetingListBiz mMeetingListBiz;
    private CommonHttpBiz<OaSalaryMonthRemindBean> getSysSalaryMonthRemindListRequest;
    private PerformanceDetailBiz mPerformanceDetailBiz;

    private ImageView mLogoIv;
    private LinearLayout llMap;
    private LinearLayout llTop;
    private GeocodeSearch geocodeSearch;
    private TextureMapView mMapView;
    private AMap mAMap;
    /**
     * Both coordinates stay at 0.0 until a location is stored. Code that reads them should not
     * treat 0.0 as a real position.
     */
    private double lat;
    private double lng;
    private LatLng latLng;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAHomeNoticationMessageBean mMessageBean;
    private OAUploadPictureBiz mUploadPictureBiz;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private OANewHomeAdapter mAdapterCar;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private MemberLevelBiz memberLevelBiz;

    private OAhomecommentListAdapter mCommentAddapter;
    private ArrayList<String> mDatas;
    private OAEmptyView mEmptyView;
    private UnScrollListView mcommentlistview;
    private RelativeLayout mopenmorerl;
    private MyShopsBean mMyShopsBean;
    private RelativeLayout msendrl;
    private boolean isLevel;
    private int selfLevel;
    private String levelString = "";

    /**
     * This starts as an empty list, so it can be iterated before the permission data arrives.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();

    private ArrayList<String> mFilePath;
    /**
     * These flags are static, so they are shared by every instance of this fragment and survive
     * the fragment being recreated while the process lives.
     */
    public static boolean isRefresh;
    public static boolean isRefreshFillCardNum;
    private TextView mShopNameTv;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private ImageView ivHead;
    private GetRecordListBiz mGetRecordListBiz;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private LinearLayout mRecordEmptyview;
    private CommunicationGridView mRecordGridView;
    private String carnoPayUrl;
    private List<MyDiscoverBean> mNamesIconsList;

    /**
     * These request flags are public, so classes outside this fragment can read or reset them.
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
     * Zero is the starting selection of the top section. The lists below start empty instead of
     * null, so switching sections before any data loads shows nothing rather than failing.
     */
    private int selecttoptype = 0;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    /**
     * These hold drawable resource ids, not colours, so they must be passed to calls that take a
     * resource id.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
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
    private OANewHomeAdapter mAdapter7, handyAdapter, mTrafficAdapter;
    private LinearLayout handCarLayout;
    private LinearLayout isDoneLayout;
    /**
     * This static field holds a reference to one instance of this fragment. It outlives any single
     * view of the fragment.
     */
    private static OANewHomeFragment newFragment;

    private RelativeLayout mmoreRecordrl;
    private List<OutMemberBean> mListbean;
    private TextView renewalTv;
    private TextView endDateTv;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private WifiInfo wifiInfo;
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

    /**
     * The status and time fields start at 0 and "" so they have a defined value before attendance
     * data is loaded.
     */
    private int checkStatus = 0;

    private int manageType;
    private TextView newTaskMsgTipTv;
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;
    private int siginstatus = 0;
    private String nowTime = "";
    private String nowTimeStr = "";
    private String missIn = "";
    private String missOut = "";
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    private OAAttendanceSettingBean bean;
    private String month;
    private String year;

    private AlertDialog mSignDialog;

    private boolean isShow = true;
    /**
     * Both click counters start at 1, not 0.
     */
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private int currentSign = 0;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    private boolean kefu = false;
    private boolean showNullIcon = false;

    private OAVoteListBiz mVoteListBiz;

    private Shop mShop;


    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            // A new list is built on each pick, so one upload carries only the latest photo.
            mFilePath = new ArrayList<>();
            try {
                // The image is decoded again from the full URI at 360 by 480. If that read throws,
                // the bitmap passed into this callback is saved instead.
                bitmap = BitmapUtil.getBitmap(getActivity(), fullPhotoUri, 360, 480);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String filePath = ImageUtil.saveBitmap(getActivity(), bitmap, 1, null, "pic.jpg", true);
            // Index 0 holds the width and index 1 holds the height. They are used here only for
            // the log line.
            int[] imageSize = LuBanImageUtils.get(getContext()).getImageSize(filePath);
            int imageWidth = imageSize[0];
            int imageHeight = imageSize[1];
            LogUtil.error(getActivity().getClass(), imageWidth + " * " + imageHeight);
            mFilePath.add(filePath);
            // The dialog is shown after the upload request is issued.
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };

    // Module names shown on the home screen
    private List<String> modulNames = new ArrayList<String>() {
        {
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

}
