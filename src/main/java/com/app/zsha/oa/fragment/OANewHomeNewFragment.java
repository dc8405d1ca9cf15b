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
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.OAPeopleRecordListAdapter;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.GetMineBiz;
import com.app.zsha.biz.OAHomeCardInfoBiz;
import com.app.zsha.common.LubanImageUtil.LuBanImageUtils;
import com.app.zsha.db.DaoSharedPreferences;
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
import com.app.zsha.oa.biz.GetMasterIndexBiz;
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
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.widget.CommunicationGridView;
import com.app.zsha.widget.UnScrollListView;
import com.google.gson.Gson;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment. It handles its own view clicks, AMap marker and info-window clicks,
 * location updates and geocode results, so one instance is the listener for all of them.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     */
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
    private boolean isLevel;
    private int selfLevel;
    private MemberLevelBiz memberLevelBiz;
    private SignDetainBean okWifiDetainBean;
    private OAAttendanceSettingBean bean;
    private Shop mShop;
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
    public boolean ispermissionrequest = false;
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private AMap mAMap;
    private int selecttoptype = 0;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    /**
     * Drawable resource ids, not colours; each names a round dot shape used as a status marker.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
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
    private String nowTime = "";
    private String nowTimeStr = "";
    private List<OutMemberBean> mListbean;
    private String missIn = "";
    private String missOut = "";
    private double lat;
    private double lng;
    private int siginstatus = 0;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private LatLng latLng;
    private OAEmptyView mEmptyView;
    private WifiInfo wifiInfo;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private List<MyDiscoverBean> mNamesIconsList;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    /**
     * Starts true, so the section it controls begins in the shown state.
     */
    private boolean isShow = true;
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private AlertDialog mSignDialog;
    /**
     * Starts at 0 before any sign-in state is known.
     */
    private int currentSign = 0;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    /**
     * Stays null until GetMineBiz returns a non-null result; code reading it before then must
     * handle null.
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
            // A null result is ignored, so the previous mUserInfo and energy display stay as they
            // were.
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
            // A fresh list is created on every pick, so each upload request carries exactly one
            // path, the latest picture.
            mFilePath = new ArrayList<>();
            // The bitmap is first written to a file because the upload request takes file paths,
            // not bitmaps.
            String picturePath = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", true);
            // Width and height are read only for the log line below; they do not affect what is
            // uploaded.
            int imgWidth = LuBanImageUtils.get(getContext()).getImageSize(picturePath)[0];
            int imgHeight = LuBanImageUtils.get(getContext()).getImageSize(picturePath)[1];
            LogUtil.error(getActivity().getClass(), imgWidth + " * " + imgHeight);
            mFilePath.add(picturePath);
            mUploadPictureBiz.request(mFilePath, "pic");
            // The blocking dialog is shown after the request is started, so the screen stays
            // untouchable while the upload runs.
            showNotTouchDialog();
        }
    };
    /**
     * 顶部消息通知数量
     */
    private GetNoticationMessageBiz mGetNoticationMessageBiz;

    /**
     * Parallel to modulIcos: the name at an index goes with the icon at the same index. Both lists
     * hold 28 entries. Add, remove or reorder entries in both lists together, or names and icons
     * fall out of step.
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
     * Must keep the same order and length as modulNames; each icon belongs to the name at the same
     * index.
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
            // mShop must already be set when a tile is clicked. A missing combo_info is treated
            // the same as exceeding the member limit. The check is strict, so a count equal to
            // supportMemberNum still passes.
            if (mShop.combo_info == null || mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            // Navigation happens only with combo info present and isExpire equal to 0; any other
            // isExpire value shows the renewal message.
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

            // The raw response is cached before parsing. The cache therefore holds this response
            // even if Gson then fails to parse it.
            DaoSharedPreferences.getInstance().setShowMasterIndex("");
            DaoSharedPreferences.getInstance().setShowMasterIndex(infoString);

            // Gson.fromJson can return null, for example for an empty response, so shopsBean may
            // be null here.
            MyShopsBean shopsBean = new Gson().fromJson(infoString, MyShopsBean.class);
            if (shopsBean != null) {
                // The company id is stored only when parsing produced a bean. Otherwise the
                // previously stored id stays in place.
                DaoSharedPreferences.getInstance().setCompanyId(shopsBean.companyId);
            }
            // Called even when shopsBean is null, so updateDatas has to accept a null bean.
            updateDatas(shopsBean);
        }

        @Override
        public void onFail(String message, int errno) {
            // On failure only the message is shown. The cached index and company id from an
            // earlier success are left untouched.
            ToastUtil.show(getContext(), message);
        }
    };

}
