/*
 * Shows nearby items of one category as a list under a map. A request built for the category sends
 * the current center point, distance and keyword. Its callback fills the shared adapter, toggles
 * the empty view and places a marker for the first item. The category text in mType picks the
 * request object, the no-more-results dialog, the enter-button action and the detail screen, so
 * initTitle must set it before initBiz, initDlg and requestData run. The center moves through a
 * location fix, the city picker or the locate button, and each move reloads; camera results are
 * flattened to online devices and paged locally, with a token, SMS-code and bind chain feeding the
 * player.
 */
package com.app.zsha.fragment;

import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.zsha.R;
import com.app.zsha.adapter.ExploreDetailsItemAdapter;
import com.app.zsha.app.App;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.bean.NearbyNewsBean;
import com.app.zsha.bean.NearbyShopBean;
import com.app.zsha.biz.GetCameraBindBiz;
import com.app.zsha.biz.GetCameraSmsCodeBiz;
import com.app.zsha.biz.GetCameraTokenBiz;
import com.app.zsha.biz.GetNearByCameraListBiz;
import com.app.zsha.biz.GetNearbyCompanyListBiz;
import com.app.zsha.biz.GetNearbyNewsListBiz;
import com.app.zsha.biz.GetNearbyShopListBiz;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.ezopen.uikit.PlayActivity;
import com.app.zsha.ezopen.util.EZUtils;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.mine.activity.MineCameraActivity;
import com.app.zsha.mine.activity.MinePackageOpenActivity;
import com.app.zsha.mine.activity.MinePaidPackageListAcitivity;
import com.app.zsha.mine.biz.GetMineBuyPackageCountBiz;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.shop.activity.CreateFeeCompanyActivity;
import com.app.zsha.shop.activity.NewsInitActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.shop.biz.CheckFreeUseBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.DialogPermissionUtil;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.widget.PopupView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 圈子详情detailsview
 */
public class ExploreDetailsFragment extends BaseFragment implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private Button mBtnEnter;

    private RecyclerView mRecyclerView;

    /**
     * Single adapter shared by every category; its data source holds whichever bean type the
     * current category returns, and newCompanyAdapter replaces it whenever the list layout
     * switches between grid and single column.
     */
    private ExploreDetailsItemAdapter mCompanyAdapter;

    private TextureMapView mMapView;
    /**
     * Set once in initialize from the map view; initListener, moveSelectPoint and the marker
     * helpers all assume it is non-null.
     */
    private AMap mAMap;

    /**
     * Category text that every switch in this fragment branches on; the request objects, dialog
     * and listeners are built from it once, so changing it later would leave them out of step.
     */
    private String mType;
    /**
     * Center point sent with every request and used for recentering; replaced by the first
     * location fix, a confirmed city switch, the city picker's POI result and the locate button.
     */
    private LatLng mLatLng;
    private GetNearbyNewsListBiz mNewsBiz;
    private GetNearbyCompanyListBiz mCompanyBiz;
    private GetNearbyShopListBiz mShopBiz;
    private GetNearByCameraListBiz mCameraBiz;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;

    /**
     * Sent as extra:from_where to the paid package list and the purchase screen; initTitle may
     * overwrite it per category.
     */
    private String mOpenType = "3";//套餐类型，商店、系统

    /**
     * The no-more-results dialog built by initDlg; shown when a later page comes back empty or the
     * next-page click finds no further page.
     */
    private Dialog dialog;
    private TextView mTvTitle;
    private ImageView mIvIcon;
    private TextView mTvDescribe;
    /**
     * Zero-based page index for server paging and for local camera paging; every filter change
     * resets it to 0, and the next-page click raises it.
     */
    private int mPageNum = 0;
    /**
     * Page size sent to the server and used to judge whether another page may exist: a returned
     * page smaller than this means the end was reached.
     */
    private int pageSize = 30;//每次请求30条

    //商家列表（动态列表）
    private List<NearbyCompanyBean> mCompanyData = new ArrayList<>();
    /*没有数据显示*/
    private LinearLayout empty_view;
    //设置开通的套餐
    private int mShopcount = 0;
    /**
     * Package counts filled by the package-count request in findView; until it answers they stay
     * 0, so the enter button offers the buy-package dialog instead of the paid list.
     */
    private int mCompanycount = 0;
    private int mOrganizecount = 0;
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    /**
     * Markers placed through addMapMark, kept with their icons and labels; clearMarkers removes
     * exactly these.
     */
    private List<MarkBean> markerList = new ArrayList<>();

    private int index = 0;

    private ImageView empty_icon;
    private TextView empty_text;
    private TextView tv_city;
    private TextView tv_distance;
    private TextView tv_search;
    private TextView tv_change;
    /**
     * Also sent as extra:type_id and as the last argument of nearbyCompany; stays null for
     * categories whose initTitle branch doesn't set it.
     */
    private String clazz; //用于转场参数

    //inputmethodmanger
    private InputMethodManager imm;

    /**
     * Invoked from the SMS popup's back button and the too-frequent dialog; only the constructors
     * that take a callback set it.
     */
    private OnTabLayoutSelectClick onTabLayoutSelectClick;

    private RelativeLayout rl_sel;
    private LinearLayout ll_search;
    private EditText search;
    private TextView tv_cancel;
    /**
     * When true, initBiz and its callbacks skip their own token requests, and setUserVisibleHint
     * becomes the place where the token is requested.
     */
    private boolean isChangeTipType;

    /**
     * Stores the token mode flag and the tab callback; a null callback leaves the field unset, and
     * the other constructors leave isChangeTipType false.
     */
    public ExploreDetailsFragment(OnTabLayoutSelectClick click, boolean isChangeType) {
        isChangeTipType = isChangeType;
        if (null != click) {
            onTabLayoutSelectClick = click;
        }
    }

    /**
     * Leaves both the tab callback and isChangeTipType at their defaults.
     */
    public ExploreDetailsFragment() {
    }

    public ExploreDetailsFragment(OnTabLayoutSelectClick click) {
        if (null != click) {
            onTabLayoutSelectClick = click;
        }
    }

    Bundle savedInstanceState;

    /**
     * Keeps the saved state so findView can hand it to the map view's onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String tag) {
        return inflater.inflate(R.layout.fragment_explore_details, container, false);
    }

    /**
     * Requests the camera token on tab visibility only when isChangeTipType is true, because
     * initBiz skips its own requests in that mode. The counter advances only once
     * mGetCameraTokenBiz exists, and the request fires only on the call that finds it at 1 and is
     * also visible. If that call is an invisible one, the counter moves past 1 and no request
     * follows; calls before the camera biz exists don't count.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //重新获取摄像头token
        if (mGetCameraTokenBiz != null) {
            if (isChangeTipType && isVisibleToUser) {
                if (isFirstVisiter == 1) {//之前已经选中的情况下
                    mGetCameraTokenBiz.request();
                }
            }
            isFirstVisiter++;
        }
    }

    /**
     * Counts visibility changes seen after the token request object was built; read only by
     * setUserVisibleHint.
     */
    private int isFirstVisiter = 0;

    /**
     * Binds views and listeners and starts the package-count request; it has to run before
     * initialize, which writes to tv_city and reads isShowMapLayout through newCompanyAdapter. The
     * map view gets the saved state kept in onCreate, since TextureMapView needs its onCreate call
     * before the map is used.
     */
    @Override
    protected void findView() {
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        mMapView.onCreate(savedInstanceState);

        // The stored real-name status is read here and again on each enter-button click, so a
        // change made elsewhere is picked up at click time.
        userauth = DaoSharedPreferences.getInstance().getAuth();
        //套餐信息接口
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shopCount, int companyCount, int organizeCount) {
                mShopcount = shopCount;
                mCompanycount = companyCount;
                mOrganizecount = organizeCount;
            }

            @Override
            public void onFailure(String returnMsg, int returnCode) {
                ToastUtil.show(getActivity(), returnMsg);
            }
        });
        // The counts arrive asynchronously; a failure only shows the message and leaves all three
        // counts at 0.
        mGetMineBuyPackageCountBiz.request();

        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvIcon = (ImageView) findViewById(R.id.iv_explore_details_icon);
        mTvDescribe = (TextView) findViewById(R.id.tv_explore_details_describe);
        mBtnEnter = (Button) findViewById(R.id.btn_explore_details_enter);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_explore_details);
        // Starts as a two-column grid, matching the map toggle being unselected; changeAdapterType
        // swaps to a single column when the map is shown.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        empty_view = (LinearLayout) findViewById(R.id.empty_list);
        empty_icon = (ImageView) findViewById(R.id.empty_list_icon);
        empty_text = (TextView) findViewById(R.id.empty_list_text);
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_sel = (RelativeLayout) findViewById(R.id.rl_sel);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_city.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed; any other action
                // returns false so the editor's default handling still applies.
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    // The typed text replaces the previous keyword and the page resets, so a
                    // search starts from the first page for the current center and distance.
                    keyword = search.getText().toString();
                    mPageNum = 0;
                    requestData();
                    ret = true;
                }

                return ret;
            }
        });
        isShowMapLayout = (LinearLayout) findViewById(R.id.isShowMapLayout);
        locationImg = (ImageView) findViewById(R.id.iv_location);
        //显示地图
        isShowMapLayout.setOnClickListener(this);
        //定位按钮
        locationImg.setOnClickListener(this);

    }

    /**
     * Sets the default filters, prepares the map and starts location, then builds the category
     * pieces in a fixed order: initTitle sets mType, which initBiz, initListener, initDlg and
     * requestData all switch on, and requestData needs the request objects initBiz creates. The
     * first request uses the fixed default point set here; a location fix or city choice later
     * replaces it.
     */
    @Override
    protected void initialize() {
        tv_city.setText("厦门");
        tv_distance.setText("5KM");
        imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        // Both lists are cleared first so a repeated initialize does not append a second copy of
        // the options.
        disList.clear();
        distances.clear();
        // Labels and values are parallel lists: the wheel returns an index into disList and the
        // same index picks the value sent to the server, e.g. index 2 shows 20KM以内 and sends
        // 20000.
        disList.addAll(Arrays.asList("默认（5KM以内）", "10KM以内", "20KM以内", "50KM以内", "100KM以内", "500KM以内"));
        distances.addAll(Arrays.asList("5000", "10000", "20000", "50000", "100000", "500000"));

        // The map is fetched and styled only once per fragment instance, even if initialize runs
        // again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        //默认地址
        mLatLng = new LatLng(24.456648, 118.073425);
        // Fixes come back to onLocationChanged on this fragment; the camera moves to the default
        // point right away so the map shows something while waiting.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
        moveSelectPoint(mLatLng);
        initTitle();
        initBiz();
        initListener();
        initDlg();
        // This first load uses the default point, the 5000 distance and an empty keyword.
        requestData();

        // Only created here; it is sent when the city label is tapped while the city list is still
        // empty.
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> data) {
                // The list is replaced by a fresh copy, and the picker opens only when at least
                // one province came back.
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(data);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * Fixes the category, shows its title and description and creates the first, empty adapter.
     * Because mType gets a constant just above the switch, only the 雪亮工程 branch runs, so mOpenType
     * keeps its initial 3 and clazz stays null. The other branches set the open type and type id
     * each category passes to the enter button and to nearbyCompany.
     */
    private void initTitle() {
        mType = "雪亮工程";
        mTvTitle.setText(mType);
        mCompanyAdapter = newCompanyAdapter();
        mRecyclerView.setAdapter(mCompanyAdapter);
        switch (mType) {
            case "社会组织":
                mTvDescribe.setText(getString(R.string.explore_dpw_shehuizuz_synopsis));
                mOpenType = "4";
                break;
            case "社区住宅":
                mTvDescribe.setText(getString(R.string.explore_dpw_shequzhuz_synopsis));
                break;
            case "购物中心":
                mTvDescribe.setText(getString(R.string.explore_dpw_gouwu_synopsis));
                mOpenType = "1";
                break;
            case "新闻台":
                findViewById(R.id.ll).setVisibility(View.GONE);
                mTvDescribe.setText(getString(R.string.explore_dpw_xinwentai_synopsis));
                break;
            case "雪亮工程":
                mTvDescribe.setText(getString(R.string.explore_dpw_tianyan_synopsis));
                break;
            case "酒店联盟":
                mTvDescribe.setText(getString(R.string.explore_dpw_jiudian_synopsis));
                mOpenType = "3";
                clazz = "3";
                break;
            case "钻石海岸科技大厦":
                mTvDescribe.setText(getString(R.string.explore_dpw_dasha_synopsis));
                mOpenType = "3";
                clazz = "31";
                break;
            case "咨询培训":
                mTvDescribe.setText(getString(R.string.explore_dpw_zixunpeix_synopsis));
                mOpenType = "3";
                clazz = "32";
                break;
        }

    }

    /**
     * Creates the request object matching mType, with a callback that turns one response into
     * adapter data, the empty-state view and a marker. Each non-camera callback replaces its
     * stored list with the page just returned and records its size in pageCount, which the
     * next-page click compares with pageSize. Only the camera branch also builds the SMS code,
     * bind and token requests.
     */
    private void initBiz() {
        switch (mType) {
            case "新闻台":
                mNewsBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyNewsBean> newsBeans) {
                        // The list holds only the latest page, not an accumulation; e.g. 30
                        // returned items let the next click ask for another page, while 12 make it
                        // show the no-more dialog.
                        mNearbyNewsPersons.clear();
                        mNearbyNewsPersons.addAll(newsBeans);
                        pageCount = mNearbyNewsPersons.size();
                        // An empty page beyond the first shows the no-more dialog and returns
                        // before the adapter is touched; an empty first page clears the markers,
                        // recenters on mLatLng and shows the empty view.
                        if (CollectionUtil.isEmpty(newsBeans)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            } else {
                                clearMarkers();
                                moveSelectPoint(mLatLng);
                                showNoData(true);
                            }
                        } else {
                            showNoData(false);
                            // Only the first returned item gets a marker; other items get one when
                            // tapped in the list.
                            List nearbyNewsBeans = new ArrayList();
                            nearbyNewsBeans.add(mNearbyNewsPersons.get(0));
                            addMapMarkByType(nearbyNewsBeans);
                        }
                        // The adapter is recreated if onDestroy nulled it, and the list scrolls
                        // back to the top for the new page.
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = newCompanyAdapter();
                        }
                        mCompanyAdapter.setDataSource(mNearbyNewsPersons);
                        if (mNearbyNewsPersons.size() > 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String returnMsg, int returnCode) {
                        ToastUtil.show(getActivity(), returnMsg);
                    }
                });
                break;
            case "酒店联盟":
            case "钻石海岸科技大厦":
            case "咨询培训":
            case "社会组织":
                mCompanyBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyCompanyBean> companyBeans) {
                        mCompanyData.clear();
                        mCompanyData.addAll(companyBeans);
                        pageCount = mCompanyData.size();
                        // Same page handling as the news callback: an empty later page stops at
                        // the dialog, an empty first page resets the map and shows the empty view,
                        // and a non-empty page marks its first item.
                        if (CollectionUtil.isEmpty(companyBeans)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            } else {
                                clearMarkers();
                                moveSelectPoint(mLatLng);
                                showNoData(true);
                            }
                        } else {
                            showNoData(false);
                            List nearbyCompanyBeans = new ArrayList();
                            nearbyCompanyBeans.add(mCompanyData.get(0));
                            addMapMarkByType(nearbyCompanyBeans);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = newCompanyAdapter();
                        }
                        mCompanyAdapter.setDataSource(mCompanyData);
                        if (mCompanyData.size() > 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String returnMsg, int returnCode) {
                        ToastUtil.show(getActivity(), returnMsg);
                    }
                });
                break;
            case "购物中心":
                mShopBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyShopBean> shopBeans, int count) {
                        mNearbyShopPersons.clear();
                        mNearbyShopPersons.addAll(shopBeans);
                        pageCount = mNearbyShopPersons.size();
                        // pageCount comes from the size of the returned list, as in the other
                        // categories, and an empty page follows the same rules.
                        if (CollectionUtil.isEmpty(shopBeans)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            } else {
                                clearMarkers();
                                moveSelectPoint(mLatLng);
                                showNoData(true);
                            }
                        } else {
                            showNoData(false);
                            List nearbyShopBeans = new ArrayList();
                            nearbyShopBeans.add(mNearbyShopPersons.get(0));
                            addMapMarkByType(nearbyShopBeans);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = newCompanyAdapter();
                        }
                        mCompanyAdapter.setDataSource(mNearbyShopPersons);
                        if (mNearbyShopPersons.size() > 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String returnMsg, int returnCode) {
                        ToastUtil.show(getActivity(), returnMsg);
                    }
                });
                break;
            case "雪亮工程":
                // The popup must exist before the SMS code callback below shows it and the bind
                // callback dismisses it.
                initPopup();
                mCameraBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyCameraBean> companyBeans) {
                        // Each server entry groups several devices under one site; this loop
                        // flattens them into one list, copying the site's distance, position,
                        // owner id and validation code onto each device so later code can treat a
                        // device as a standalone item.
                        mNearbyCamera.clear();
                        List<NearbyCameraBean.DevicelistBean> beanList = new ArrayList<>();
                        for (int i = 0; i < companyBeans.size(); i++) {
                            NearbyCameraBean parentBean = companyBeans.get(i);
                            for (NearbyCameraBean.DevicelistBean childBean : parentBean.getDevicelist()) {
                                // Devices whose status isn't 1 are dropped here, so they never
                                // reach the list, the markers or the local paging.
                                if (childBean.getStatus() == 1) {//1：在线
                                    childBean.distance = parentBean.getDistance();
                                    childBean.latitude = parentBean.getLatitude();
                                    childBean.longitude = parentBean.getLongitude();
                                    childBean.member_id = parentBean.getMember_idX();
                                    childBean.validatecode = parentBean.getValidatecodeX();
                                    // A device whose first camera has no name takes the site name;
                                    // this and later code read camera entry 0, so each kept device
                                    // is expected to carry at least one camera entry.
                                    if (TextUtils.isEmpty(childBean.getCameraInfo().get(0).getSet_name())) {
                                        childBean.getCameraInfo().get(0).setSet_name(parentBean.getNameX());
                                    }
                                    beanList.add(childBean);
                                }
                            }
                        }
                        mNearbyCamera.addAll(beanList);
                        // Here pageCount is the total device count, not a page size, because
                        // filterTY pages through mNearbyCamera locally; the whole device list is
                        // shown first.
                        pageCount = mNearbyCamera.size();
                        // No marker is placed for devices here; one appears only when a device is
                        // tapped or a local page is shown.
                        moveSelectPoint(mLatLng);
                        if (CollectionUtil.isEmpty(mNearbyCamera)) {
                            clearMarkers();
                            moveSelectPoint(mLatLng);
                            showNoData(true);
                        } else {
                            showNoData(false);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = newCompanyAdapter();
                        }
                        mCompanyAdapter.setDataSource(mNearbyCamera);
                        if (mNearbyCamera.size() > 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String returnMsg, int returnCode) {
                        if (returnMsg.contains("110003") || returnMsg.contains("110002")) {//token失效，重新获取
                            // A token error triggers a new token request only when isChangeTipType
                            // is false; in the other mode setUserVisibleHint refreshes the token.
                            if (!isChangeTipType)
                                mGetCameraTokenBiz.request();
                        } else {
                            ToastUtil.show(getActivity(), returnMsg);
                        }
                    }
                });
                // These three requests form a chain: a token failure carrying 10011 asks for an
                // SMS code, a sent code opens the code-entry popup, a confirmed code goes to the
                // bind request, and a successful bind asks for the token again.
                mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
                    @Override
                    public void onSuccess(String data) {
                        mRefuseReasonView.showView(findViewById(R.id.main));

                    }

                    @Override
                    public void onFail(String msg, int code) {
                        // A message containing 1041 gets a non-cancelable dialog whose confirm
                        // button closes it and calls the tab callback; any other failure is only
                        // toasted.
                        if (msg.contains("1041")) {
                            new CustomDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setMessage("请求验证码太频繁，请30秒后重试")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            onTabLayoutSelectClick.setOnTabLayoutSelectClick();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                });
                // The bind request receives the code typed into the popup.
                mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.show(getActivity(), data);
                        //标记为新注册的用户
                        isnewuser = true;
                        // isnewuser is set before the token is re-requested and is later passed to
                        // the player; the popup closes whether or not the token request is sent.
                        if (!isChangeTipType) mGetCameraTokenBiz.request();//重新获取token

                        mRefuseReasonView.dismissView();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        // A message containing 1011 is replaced by a fixed wrong-code text instead
                        // of the server's message.
                        if (msg.contains("1011")) {
                            ToastUtil.show(getActivity(), "验证码错误");
                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                });
                // A returned token is written into the shared SDK instance, which
                // startCompanyDetailsActivity reads back when opening the player.
                mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
                    @Override
                    public void onSuccess(String data) {
                        //设置新的token
                        App.getInstance();
                        App.getOpenSDK().setAccessToken(data);
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        // Only failures whose message contains 10011 start the SMS code step;
                        // other failures just show the message.
                        if (msg.contains("10011")) {
                            mGetCameraSmsCodeBiz.request();//获取验证码
                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }

                    }
                });
                // At set-up a token is requested only when the SDK holds none and isChangeTipType
                // is false, so an existing token is reused.
                if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {//没有token的时候才重新请求
                    if (!isChangeTipType) mGetCameraTokenBiz.request();
                }
                break;
        }

    }

    private boolean sort = false;

    private void markerIcon(int position) {
        if (!sort) {//sort用于记录是否排序，防止重复排序
            Collections.sort(markerList, new CustomComparator());
            sort = true;
        }
        markerList.get(index).marker.setIcon(BitmapDescriptorFactory.fromView(getMapView(markerList.get(index).bitmap, markerList.get(index).text, true)));
        this.index = position;
        markerList.get(position).marker.setIcon(BitmapDescriptorFactory.fromView(getMapView(markerList.get(index).bitmap, markerList.get(index).text, false)));

    }

    private List<LatLng> latLngs;

    private PopupView mRefuseReasonView;
    private EditText mReasonEdt;

    /**
     * Builds the SMS-code popup once; its back button closes it and hands control to the tab
     * callback, and its confirm button sends the typed code to the bind request.
     */
    private void initPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getActivity(), view);
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
                getActivity();
                onTabLayoutSelectClick.setOnTabLayoutSelectClick();
            }
        });
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally with a hint and no request is sent.
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getActivity(), "请输入您收到的短信验证码");
                    return;
                }
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
            }
        });
    }

    /**
     * Builds, without showing, the dialog for when no further page exists; the list callbacks,
     * filterTY and the next-page click show it. The branches differ only in their message, and
     * confirming dismisses it and reloads from page 0 with the current filters.
     */
    private void initDlg() {
        String message;
        switch (mType) {
            case "购物中心":
                message = "根据当前条件，已无法展示更多附近的店铺，请更换“城市”或“距离”，查看更多店铺。点击确认后将重新加载附近的店铺";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "新闻台":
                message = "根据当前条件，已无法展示更多附近的新闻台，请更换“距离”，查看更多新闻台。点击确认后将重新加载附近的新闻台";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "雪亮工程":
                message = "根据当前条件，已无法展示更多附近的视野，请更换“城市”或“距离”，查看更多视野。点击确认后将重新加载附近的视野";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "社会组织":
                message = "根据当前条件，已无法展示更多附近的社会组织，请更换“城市”或“距离”，查看更多社会组织。点击确认后将重新加载附近的社会组织";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "酒店联盟":
                message = "根据当前条件，已无法展示更多附近的酒店，请更换“城市”或“距离”，查看更多酒店。点击确认后将重新加载附近的酒店";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "钻石海岸科技大厦":
                message = "根据当前条件，已无法展示更多附近的公司，请更换“城市”或“距离”，查看更多公司。点击确认后将重新加载附近的公司";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "咨询培训":
                message = "根据当前条件，已无法展示更多附近的店铺，请更换“城市”或“距离”，查看更多店铺。点击确认后将重新加载附近的店铺";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
            case "社区住宅":
            default:
                // 社区住宅 and any unlisted category get a dialog with an empty message but the same
                // reload action.
                message = "";
                dialog = new CustomDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTitle("提醒")
                        .setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPageNum = 0;
                                requestData();
                            }
                        })
                        .create();
                break;
        }

    }

    /**
     * Wires the marker tap and the enter button; requires mAMap from initialize and the adapter
     * created in initTitle.
     */
    private void initListener() {
        // A marker's snippet carries the id of the item it stands for, so a tap looks for the list
        // item with the same id. The first tap on an item's marker checks it and unchecks every
        // other item; a tap on an already checked item opens its detail screen. The item type is
        // read from the first element, so the list is expected to hold a single bean type.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                moveSelectPoint(marker.getPosition());
                // With an empty list the tap is still consumed, after the camera has already moved
                // to the marker.
                if (mCompanyAdapter.getDataSource().isEmpty()) {
                    return true;
                }
                if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCompanyBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.store_id.equals(marker.getSnippet())) {
                            // A checked match opens the detail screen and returns at once, leaving
                            // the remaining items untouched.
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                bean.isChecked = true;
                            }
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyShopBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.store_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                bean.isChecked = true;
                            }
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyNewsBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.news_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                bean.isChecked = true;
                            }
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCameraBean.DevicelistBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.getCameraInfo().get(0).id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                bean.isChecked = true;
                            }
                        } else {
                            bean.isChecked = false;
                        }
                    }
                }
                // After the check flags change, the list is redrawn so the checked state shows,
                // then scrolled to index.
                if (index > -1) {
                    mCompanyAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(index);
                }
                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                return true;
            }
        });

        // Routes the enter button by category; every category except the camera one checks
        // real-name status first. Shops open the paid package list when the shop package count is
        // above 0 and offer a purchase at 0, while news opens news setup once verified.
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The residential category stops here with a not-open toast before any status
                // check.
                if (mType.equals("社区住宅")) {
                    ToastUtil.show(getActivity(), "暂未开放");
                    return;
                }
                //判断是否实名
                userauth = DaoSharedPreferences.getInstance().getAuth();
                switch (mType) {
                    case "购物中心":
                    case "新闻台":
                        // A status of 1 counts as verified; any other value leads to the real-name
                        // dialog.
                        if (userauth == 1) {
                            if (mType.equals("新闻台")) {
                                startActivity(new Intent(getActivity(), NewsInitActivity.class));
                            } else {
                                if (mShopcount > 0) {
                                    Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", mOpenType);
                                    startActivity(intent);
                                } else {
                                    showBuyPackageDialog();
                                }
                            }
                        } else {
                            showRealNameDialog();
                        }
                        break;
                    case "酒店联盟":
                    case "钻石海岸科技大厦":
                    case "咨询培训":
                        if (userauth == 1) {
                            // The free-use check runs only for verified users and answers
                            // asynchronously, so the dialog or screen is chosen in its callback
                            // rather than here.
                            new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                                @Override
                                public void onCreateOk(int mIsFreeEnable) {
                                    // When free use is 1, a free company is offered first;
                                    // otherwise the company package count decides. A failed check
                                    // shows the error message.
                                    if (mIsFreeEnable == 1) {
                                        showFeeCompanyDialog();
                                    } else {
                                        if (mCompanycount > 0) {
                                            Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                            intent.putExtra("extra:from_where", mOpenType);
                                            intent.putExtra("extra:type_id", clazz);
                                            startActivity(intent);
                                        } else {
                                            showBuyPackageDialog();
                                        }
                                    }
                                }

                                @Override
                                public void onCreateFail(String msg, int code) {
                                    ToastUtil.show(getActivity(), msg);
                                }
                            }).request();

                        } else {
                            showRealNameDialog();
                        }
                        break;
                    case "社会组织":
                        // Social organizations depend on the organization package count and send
                        // no type id.
                        if (userauth == 1) {
                            if (mOrganizecount > 0) {
                                Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                intent.putExtra("extra:from_where", mOpenType);
                                startActivity(intent);
                            } else {
                                showBuyPackageDialog();
                            }
                        } else {
                            showRealNameDialog();
                        }

                        break;
                    case "雪亮工程":
                        // The camera category opens the camera list directly, without a real-name
                        // or package check.
                        startActivity(new Intent(getActivity(), MineCameraActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Offers a free company first; declining falls back to the paid rule, opening the paid package
     * list when the company package count is above 0 and the buy dialog otherwise. clazz goes
     * along on both paths so the next screen gets the company type.
     */
    private void showFeeCompanyDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您是否要快速创建免费公司进行体验？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), CreateFeeCompanyActivity.class);
                        intent.putExtra("extra:type_id", clazz);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mCompanycount > 0) {
                            Intent intent2 = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                            intent2.putExtra("extra:from_where", mOpenType);
                            intent2.putExtra("extra:type_id", clazz);
                            startActivity(intent2);
                        } else {
                            showBuyPackageDialog();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends the user to real-name verification with a fixed sex extra of 0 and a request code;
     * cancel only closes the dialog.
     */
    private void showRealNameDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您尚未实名，请前往实名认证！")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SettingRealNameActivity.class);
                        intent.putExtra("extra:sex", "0");
                        startActivityForResult(intent, 148);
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
    }

    /**
     * Opens the purchase screen with the same mOpenType the paid list receives; declining only
     * closes the dialog.
     */
    private void showBuyPackageDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                        intent.putExtra("extra:from_where", mOpenType);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * Sends the request for the current category with the shared filters: mPageNum, pageSize, the
     * center as strings, distance and keyword. Each response arrives in the matching callback
     * built by initBiz, so this must not run before initBiz has created the request object.
     */
    private void requestData() {

        switch (mType) {
            case "新闻台":
                // Coordinates are turned into text by string concatenation, e.g. the default
                // latitude becomes 24.456648.
                mNewsBiz.nearbyNews(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, distance, keyword);
                break;
            case "钻石海岸科技大厦":
                // The three company categories send the same call and differ only in clazz, which
                // initTitle sets per category.
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", "distance", 0, distance, keyword, clazz);
                break;
            case "咨询培训":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", "distance", 0, distance, keyword, clazz);
                break;
            case "酒店联盟":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", "distance", 0, distance, keyword, clazz);
                break;
            case "社会组织":
                // Social organizations use a separate group query that takes no clazz.
                mCompanyBiz.nearbyGroup(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, distance, keyword);
                break;
            case "购物中心":
                mShopBiz.nearbyShop(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, "", distance, keyword);
                break;
            case "雪亮工程":
                // The camera request passes fixed 0 and 1000 where other categories pass mPageNum
                // and pageSize, so one response holds the whole set that filterTY then pages
                // through locally.
                mCameraBiz.nearbyPerson(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", "", 0, distance, keyword);
                break;
            case "社区住宅":
                // The residential category has no request object, so it only shows the empty view.
                showNoData(true);
                break;
        }
    }

    /**
     * Real-name status from shared preferences; the enter button treats 1 as verified.
     */
    private int userauth;

    /**
     * Opens the detail screen for the adapter item at position, picked by the item's runtime type:
     * companies and shops go to the company detail screen with a MyShopsBean copy of the item,
     * news goes by id, and a camera device is converted into the SDK's device and camera info for
     * the player. Any exception while building or starting is caught and printed, so a bad item
     * leaves the user on this screen.
     */
    private void startCompanyDetailsActivity(int position) {
        try {
            MyShopsBean shopsBean = new MyShopsBean();
            if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
                NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(position);
                shopsBean.name = bean.store_name;
                shopsBean.storeId = bean.store_id;
                shopsBean.logo = bean.logo;
                shopsBean.companyId = bean.company_id;
                shopsBean.address = bean.address;
                Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);

                intent.putExtra("extra:shop_item", shopsBean);
                //根据类型进入不同的首页
                if (mType.equals("钻石海岸科技大厦")) {
                    // Only 钻石海岸科技大厦 and 社会组织 choose a home tab; the other company categories send
                    // no jump type.
                    intent.putExtra("extra:jump_to_home_shop_type", 2);
                } else if (mType.equals("社会组织")) {
                    intent.putExtra("extra:jump_to_home_shop_type", 3);
                }
                startActivity(intent);
            } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean) {
                NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
                shopsBean.name = bean.store_name;
                shopsBean.storeId = bean.store_id;
                shopsBean.logo = bean.logo;
                shopsBean.companyId = bean.company_id;
                shopsBean.address = bean.address;
                Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", shopsBean);
                startActivity(intent);
            } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean) {
                NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
                Intent intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
                intent.putExtra("extra:news_id", bean.news_id);
                getActivity().startActivity(intent);
            } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean) {
                NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(position);
                // The viewer counts as creator when the device owner id equals the logged-in
                // member id; a null owner id throws and is caught below.
                boolean isCreate = bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
                // Followed state is true only for the exact string 1.
                boolean isCollect = !TextUtils.isEmpty(bean.getIs_follow()) && bean.getIs_follow().equals("1");
                EZDeviceInfo deviceInfo = getEZDeviceInfo(bean);
                // The camera for the player comes from the converted device info, which holds
                // exactly one camera.
                EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                intent.putExtra("isnewuser", isnewuser);
                intent.putExtra("fromtype", 5);
                intent.putExtra("extra:permission", isCreate); //是否是创建者
                intent.putExtra("title", bean.getCameraInfo().get(0).getSet_name());
                intent.putExtra("verifycode", bean.validatecode);
                intent.putExtra("iscollect", isCollect);
                intent.putExtra("extra:devices_create_user", bean.member_id);
                intent.putExtra("AppKey", App.APP_KEY);
                // The token extra is added only when the SDK holds a non-empty token; otherwise
                // the player gets no AccessToekn extra.
                if (EZOpenSDK.getInstance().getEZAccessToken() != null && !TextUtils.isEmpty(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken()))
                    intent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                intent.putExtra("deviceserial", bean.getDeviceSerial());
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure above, such as a bad cast or a null field, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Copies the device fields into an SDK device object and attaches a single camera built from
     * the entry whose serial matches the device serial, so the player sees one camera per device.
     */
    private EZDeviceInfo getEZDeviceInfo(NearbyCameraBean.DevicelistBean deviceBean) {
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        deviceInfo.setCameraNum(deviceBean.getCameraNum());
        deviceInfo.setDefence(deviceBean.getDefence());
        deviceInfo.setStatus(deviceBean.getStatus());
        deviceInfo.setIsEncrypt(deviceBean.getIsEncrypt());
        deviceInfo.setDeviceName(deviceBean.getDeviceName());
        deviceInfo.setDeviceSerial(deviceBean.getDeviceSerial());
        NearbyCameraBean.DevicelistBean.CameraInfoBean selectCamera = fillCamera(deviceBean.getCameraInfo(), deviceBean.getDeviceSerial());
        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(selectCamera.getDeviceSerial());
        cameraInfo.setCameraCover(selectCamera.getPicUrl());
        cameraInfo.setCameraName(selectCamera.getChannelName());
        cameraInfo.setCameraNo(selectCamera.getChannelNo());
        cameraInfo.setVideoLevel(selectCamera.getVideoLevel());
        List<EZCameraInfo> cameraInfoList = new ArrayList<>();
        cameraInfoList.add(cameraInfo);
        deviceInfo.setCameraInfoList(cameraInfoList);
        return deviceInfo;
    }

    /**
     * Returns the last entry whose serial equals serial, since the loop doesn't stop at the first
     * match; with two matching entries the second wins. With no match a new, empty entry comes
     * back, so the caller gets blank camera fields instead of null. An entry with a null serial
     * makes the equals call throw.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> cameraInfoBeans, String serial) {
        NearbyCameraBean.DevicelistBean.CameraInfoBean selectCamera = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < cameraInfoBeans.size(); i++) {
            if (cameraInfoBeans.get(i).getDeviceSerial().equals(serial))
                selectCamera = cameraInfoBeans.get(i);
        }
        return selectCamera;
    }

    /**
     * Recenters on latLng at the fixed zoom level 18, without animation.
     */
    private void moveSelectPoint(LatLng latLng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // With all gestures off the user can't pan or zoom, so the view changes only through code
        // such as moveSelectPoint.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏水印
        mAMap.setTrafficEnabled(false);// 关闭实时交通状况
        //地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NIGHT
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);// 普通地图模式
        mAMap.showMapText(true);    //地图文字 默认：true（显示）。
        mAMap.showBuildings(true);  //默认值：true（显示）。
        // Reads a custom map style from this fixed path on external storage.
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        mAMap.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        // The custom location dot is styled after the map settings above.
        setupLocationStyle();
    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.discover_didain_icon));
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        // Together with the zero stroke width, the transparent fill hides the accuracy circle,
        // leaving only the custom icon.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The map view keeps its own state, so the save has to be forwarded to it; resume, pause and
     * destroy are forwarded the same way below.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Search radius sent with every request, taken from distances; the default 5000 matches the
     * 5KM label set in initialize.
     */
    private String distance = "5000";
    /**
     * Search text from the search box; empty by default and cleared again by the cancel button.
     */
    private String keyword = "";
    /**
     * Posts the delayed list scroll after an item tap; its pending callbacks are removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Handles one location result, then stops updates. A successful fix asks before switching when
     * the stored city differs, or, when no city is stored yet, saves the fix as the current
     * location, recenters the map and reloads. When the stored city equals the fix's city nothing
     * changes and the map keeps its center.
     */
    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        // Location is stopped on the first callback, even a failed one, so a failed fix is not
        // retried here.
        LocationUtils.getInstance(getActivity()).stopLocation();
        if (null != mapLocation && mapLocation.getErrorCode() == 0) {
            String currentcity = LocationUtils.getInstance(getActivity()).getCity();
            // Example: stored city 厦门市 and fix city 福州市 opens the switch dialog; an empty stored
            // city falls to the branch below.
            if (!TextUtils.isEmpty(currentcity) && !mapLocation.getCity().equals(currentcity)) {
                if (!TextUtils.isEmpty(currentcity)) {
                    showchoicecitytype(mapLocation);
                }
            } else {
                if (TextUtils.isEmpty(currentcity)) {
                    LocationUtils.getInstance(getActivity()).setCity(mapLocation.getCity());
                    LocationUtils.getInstance(getActivity()).setLatitude(mapLocation.getLatitude());
                    LocationUtils.getInstance(getActivity()).setLongitude(mapLocation.getLongitude());
                    LocationUtils.getInstance(getActivity()).setAddress(mapLocation.getAddress());
                    mLatLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                    LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap, mLatLng);
                    // The location event is published before the reload so other subscribers can
                    // refresh as well.
                    Event.REFRESH_LOCATION.onNext("LOCATION");
                    requestData();
                }
            }
        }
    }

    /**
     * 清除所有标记
     */
    private void clearMarkers() {
        // Removes only the markers tracked in markerList, not the plain marker placed by
        // clearAllMarkers, and empties the list so later additions start fresh.
        for (MarkBean bean : markerList) {
            bean.marker.remove();
        }
        markerList.clear();
    }

    /**
     * 显示列表第一项的点位
     */
    private void addMapMarkByType(List<?> companyBeans) {
        // Replaces the tracked markers with one marker for the first element and centers the map
        // on it; the element's runtime type decides which id, logo and name fields are used.
        clearMarkers();
        mAMap.reloadMap();
        LatLng latLng = null;
        if (companyBeans.get(0) instanceof NearbyCompanyBean) {
            NearbyCompanyBean companyBean = (NearbyCompanyBean) companyBeans.get(0);
            // Latitude and longitude arrive as strings; Double.parseDouble throws on null or
            // non-numeric text, and nothing here catches it.
            latLng = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
            addMapMark(0, latLng, companyBean.store_id, companyBean.logo, companyBean.store_name);
        } else if (companyBeans.get(0) instanceof NearbyShopBean) {
            NearbyShopBean companyBean = (NearbyShopBean) companyBeans.get(0);
            latLng = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
            addMapMark(0, latLng, companyBean.store_id, companyBean.logo, companyBean.store_name);
        } else if (companyBeans.get(0) instanceof NearbyNewsBean) {
            NearbyNewsBean companyBean = (NearbyNewsBean) companyBeans.get(0);
            latLng = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
            addMapMark(0, latLng, companyBean.news_id, companyBean.logo, companyBean.news_name);
        } else if (companyBeans.get(0) instanceof NearbyCameraBean.DevicelistBean) {
            NearbyCameraBean.DevicelistBean cameraBean = (NearbyCameraBean.DevicelistBean) companyBeans.get(0);
            latLng = new LatLng(Double.parseDouble(cameraBean.latitude), Double.parseDouble(cameraBean.longitude));
            // For cameras the snippet is the first camera entry's id, the same id the marker-tap
            // handler compares.
            addMapMark(0, latLng, cameraBean.getCameraInfo().get(0).id, cameraBean.getPicx(), cameraBean.getCameraInfo().get(0).getSet_name());
        }
        // The camera moves right away, while the marker itself appears only once its icon has
        // loaded.
        moveSelectPoint(latLng);
    }

    /**
     * 添加马克点位,获取好所有点位
     */
    private void addCompanyMapMark(List<?> companyBeans) {
        latLngs = new ArrayList<>();
        boundsBuilder = new LatLngBounds.Builder();
        clearMarkers();
        mAMap.reloadMap();
        sort = false;
        index = 0;
        if (companyBeans.get(0) instanceof NearbyCompanyBean) {
            for (int i = 0; i < companyBeans.size(); i++) {
                NearbyCompanyBean companyBean = (NearbyCompanyBean) companyBeans.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);//点位录入位置
                addMapMark(i, latLng, companyBean.store_id, companyBean.logo, companyBean.store_name);
            }
        } else if (companyBeans.get(0) instanceof NearbyShopBean) {
            for (int i = 0; i < companyBeans.size(); i++) {
                NearbyShopBean companyBean = (NearbyShopBean) companyBeans.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, companyBean.store_id, companyBean.logo, companyBean.store_name);
            }
        } else if (companyBeans.get(0) instanceof NearbyNewsBean) {
            for (int i = 0; i < companyBeans.size(); i++) {
                NearbyNewsBean companyBean = (NearbyNewsBean) companyBeans.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, companyBean.news_id, companyBean.logo, companyBean.news_name);
            }
        } else if (companyBeans.get(0) instanceof NearbyCameraBean.DevicelistBean) {
            for (int i = 0; i < companyBeans.size(); i++) {
                NearbyCameraBean.DevicelistBean cameraBean = (NearbyCameraBean.DevicelistBean) companyBeans.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(cameraBean.latitude), Double.parseDouble(cameraBean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, cameraBean.getCameraInfo().get(0).id, cameraBean.getPicx(), cameraBean.getCameraInfo().get(0).getSet_name());
            }
        }
        if (mType.equals("雪亮工程")) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getTYLatLngBounds(), 110));
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLngs.get(0)));
        } else {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getCenterLatLngBounds(), 100));
        }

    }

    private LatLngBounds getTYLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng centerLatLng = latLngs.get(0);
        //将视野里面的点获取
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng scrollLatLng = latLngs.get(i);
            LatLng latLng = new LatLng(centerLatLng.latitude * 2 - scrollLatLng.latitude, centerLatLng.longitude * 2 - scrollLatLng.longitude);

            builder.include(scrollLatLng);//最外围点位录入位置
            builder.include(latLng);//点位录入位置
        }
        return builder.build();
    }

    /**
     * 根据自己所在位置进行缩放，不是莫一个点位
     */
    private LatLngBounds getCenterLatLngBounds() {
        //再计算，让当前距离出现在最里面
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng centerLatLng = mLatLng;
        builder.include(centerLatLng);
        //将视野里面的点获取
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng scrollLatLng = latLngs.get(i);
            LatLng latLng = new LatLng(centerLatLng.latitude * 2 - scrollLatLng.latitude, centerLatLng.longitude * 2 - scrollLatLng.longitude);

            builder.include(scrollLatLng);//最外围点位录入位置
            builder.include(latLng);//点位录入位置
        }
        return builder.build();
    }

    private String mId;
    /**
     * Latest shops, news and camera devices; each callback replaces its list's content, and the
     * camera list holds all online devices for local paging.
     */
    private List<NearbyShopBean> mNearbyShopPersons = new ArrayList<>();
    private List<NearbyNewsBean> mNearbyNewsPersons = new ArrayList<>();
    private List<NearbyCameraBean.DevicelistBean> mNearbyCamera = new ArrayList<>();
    /**
     * Set after a successful bind and passed to the player as isnewuser; nothing in this class
     * sets it back to false.
     */
    private boolean isnewuser = false;

    /**
     * 加载头像并添加点位，index为0时记录其id
     */
    private void addMapMark(final int index, final LatLng latLng, final String memberId, final String iconUrl, final String name) {
        // Loads the icon as a circular bitmap and adds the marker only when the bitmap is ready,
        // so the marker appears asynchronously and markerList grows in load order rather than call
        // order. An empty iconUrl loads the default head image, which is also the placeholder and
        // error image.
        if (index == 0) mId = memberId;
        Glide.with(getActivity().getApplicationContext())
                .load(StringUtils.isEmpty(iconUrl) ? R.drawable.com_default_head_ic : iconUrl)
                .asBitmap()
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.com_default_head_ic)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Index 0 gets the large marker layout and any other index the small one;
                        // addMapMarkByType passes 0.
                        View view = getMapView(bitmap, name, index != 0);
                        Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(memberId).icon
                                (BitmapDescriptorFactory.fromView(view)));
                        // Recorded so clearMarkers can remove the marker later together with the
                        // others.
                        markerList.add(new MarkBean(index, marker, bitmap, name));
                    }
                });
    }

    /**
     * Links a placed marker to its list position, loaded icon and label, so it can be removed or
     * redrawn without loading the icon again.
     */
    public class MarkBean {
        public int position;
        public Marker marker;
        public Bitmap bitmap;
        public String text;

        public MarkBean(int position, Marker marker, Bitmap bitmap, String name) {
            this.position = position;
            this.marker = marker;
            this.bitmap = bitmap;
            this.text = name;
        }
    }

    public class CustomComparator implements Comparator<MarkBean> {
        @Override
        public int compare(MarkBean o1, MarkBean o2) {
            // 实现类自定义排序
            if (o1.position > o2.position) {
                return 1;
            } else if (o1.position == o2.position) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * 位置改变切换选择城市
     *
     * @param location
     */
    private void showchoicecitytype(final AMapLocation location) {
        // Asks whether to switch to the city of the new fix; confirming stores the fix as the
        // current location, recenters the map, publishes the location event and reloads, in the
        // same order as the first-fix path in onLocationChanged. Cancelling keeps the old city and
        // center.
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("定位显示您在" + location.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        LocationUtils.getInstance(getActivity()).setCity(location.getCity());
                        LocationUtils.getInstance(getActivity()).setLatitude(location.getLatitude());
                        LocationUtils.getInstance(getActivity()).setLongitude(location.getLongitude());
                        LocationUtils.getInstance(getActivity()).setAddress(location.getAddress());
                        //位置更新用于重新刷新
                        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap, mLatLng);
                        Event.REFRESH_LOCATION.onNext("LOCATION");
                        requestData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 展示没有数据图标
     *
     * @param isShow
     */
    private void showNoData(boolean isShow) {
        // Swaps between the list and the empty view; the message and picture depend on whether the
        // search row is showing, so an empty search gets a search-specific hint.
        if (isShow) {
            if (ll_search.getVisibility() == View.VISIBLE) {
                empty_text.setText("根据目前的条件无法搜索到相关内容\n请选择条件并重新搜索");
                empty_icon.setImageResource(R.drawable.nearby_store_search_img01);
            } else {
                empty_text.setText("暂无内容~");
                empty_icon.setImageResource(R.drawable.qianbao_zhanghumingxi_img01);
            }
            mRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates the view used as a marker icon: the small layout when isSmallMark is true and the
     * large one otherwise, with the bitmap in the image and the name below it. An empty name hides
     * the label, leaving only the image.
     */
    protected View getMapView(Bitmap bitmap, String text, boolean isSmallMark) {
        View converView = LayoutInflater.from(getActivity()).inflate(isSmallMark ? R.layout.explore_details_marker_small :
                R.layout.explore_details_marker, null);
        TextView textView = (TextView) converView.findViewById(R.id.tv_marker_bottom);
        ImageView imageView = (ImageView) converView.findViewById(R.id.iv_marker);
        imageView.setImageBitmap(bitmap);
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
        return converView;
    }

    /**
     * The map view must follow the fragment lifecycle, so pause and resume are passed on to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Tears down the map, stops location, drops the adapter and company data and removes the
     * tracked markers; pending delayed scrolls are removed so none runs on a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        LocationUtils.getInstance(getActivity()).stopLocation();
        mCompanyAdapter = null;
        mCompanyData.clear();
        clearMarkers();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Labels for the distance wheel, parallel by index to distances.
     */
    private ArrayList<String> disList = new ArrayList<>();
    private List<String> distances = new ArrayList<>();

    //------------------选择城市功能-----------
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();//城市列表
    private String mselectprovinceid;
    private String mselectcityid;
    private String mselectprovincename;
    private String mselectcityname;
    /**
     * Loads the province and city list for the picker; created in initialize and sent the first
     * time the city label is tapped.
     */
    private GetJobCityBiz mGetJobCityBiz;

    /**
     * Shows a two-level province and city picker over mJobcityList; choosing a city sets the label
     * and moves the search center by looking up a POI in that city.
     */
    private void showCitychoice() {
        ArrayList<HRJobCityBean> cityitems1 = new ArrayList<>();

        cityitems1.addAll(mJobcityList);

        final ArrayList<ArrayList<HRJobCityBean.CityBean>> cityItems = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            cityItems.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView<>(getActivity());
        pvOptions.setTitle("请选择城市");
        // The second list is indexed by province, so cityItems.get(options1) is the city list of
        // the chosen province.
        pvOptions.setPicker(cityitems1, cityItems, true);
        // 不循环滚动
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Only the first two indexes are used; e.g. options1 2 and option2 0 pick the first
            // city of the third province.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
                String tx = cityItems.get(options1).get(option2).getName();

                tv_city.setText(tx);
                mselectprovinceid = mJobcityList.get(options1).getId();
                mselectcityid = cityItems.get(options1).get(option2).getId();
                mselectprovincename = mJobcityList.get(options1).getName();
                mselectcityname = cityItems.get(options1).get(option2).getName();
                // The search for 市政府, limited to the chosen city, returns one POI whose position
                // becomes the new center in onPoiSearched.
                doSearchQuery("市政府");
            }
        });
        // Re-enabling on dismiss, rather than on selection, also covers the user closing the
        // picker without choosing.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv_city.setEnabled(true);
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    /**
     * No single-POI lookup is started here, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    /**
     * Receives the city POI search. With result code 1000 and at least one POI, the first POI
     * becomes mLatLng, the on-screen markers are replaced by one position marker, the page resets
     * and the data reloads. Any other code shows a network toast, and a success with no POIs
     * changes nothing.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {
            ArrayList<PoiItem> list = result.getPois();
            if (list != null && list.size() > 0) {
                mLatLng = new LatLng(list.get(0).getLatLonPoint().getLatitude(), list.get(0).getLatLonPoint().getLongitude());
                clearAllMarkers();
                mPageNum = 0;
                requestData();
                moveSelectPoint(mLatLng);
            }
        } else {
            ToastUtil.show(getActivity(), "无法连接到网络");
        }
    }

    /**
     * Removes every marker currently on screen, tracked or not, then adds one plain marker at
     * mLatLng with a fixed drawable.
     */
    private void clearAllMarkers() {
        for (Marker marker : mAMap.getMapScreenMarkers()) {
            marker.remove();
        }
        mAMap.addMarker(new MarkerOptions().position(mLatLng).snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.discover_xuni)));
    }

    private PoiSearch.Query query;//Poi查询条件类
    private PoiSearch poiSearch;//POI搜索

    /**
     * Starts an asynchronous POI search for keyType within mselectcityname; the result comes back
     * through onPoiSearched on this fragment.
     */
    private void doSearchQuery(String keyType) {
        String keyWord = keyType;
        String city = mselectcityname;
        query = new PoiSearch.Query(keyWord, "", city);
        // Limiting to the city and asking for one item on the first page returns just the top
        // match.
        query.setCityLimit(true);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(1);
        // 设置查第一页
        query.setPageNum(0);
        poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * A broadcast with flag 3 reloads the current page with the current filters; other flags are
     * left to the base class.
     */
    @Override
    protected void onReceiveBroadcast(int flagInt) {
        super.onReceiveBroadcast(flagInt);
        if (flagInt == 3) {
            requestData();
        }
    }

    /**
     * Map toggle; its selected state records whether the map is open and is read by
     * newCompanyAdapter and changeAdapterType to choose list or grid.
     */
    private LinearLayout isShowMapLayout;   //显示地图开关
    private ImageView locationImg;      //定位图标

    /**
     * Dispatches the filter row and map controls; each filter change resets mPageNum to 0 before
     * reloading, so results start again from the first page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.isShowMapLayout:
                // The toggle only acts after location permission is granted; the callback then
                // flips the map and the list layout.
                DialogPermissionUtil.INSTANCE.checkPermissions(getActivity(), DialogPermissionUtil.INSTANCE.getPermissionLocation(), "使用地图功能需要您授权定位权限! ", () -> {
                    if (isShowMapLayout.isSelected()) {
                        //隐藏地图
                        isShowMapLayout.setSelected(false);
                        isShowMapLayout.getChildAt(0).setSelected(false);
                        ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击弹出地图");
                        mMapView.setVisibility(View.GONE);
                        locationImg.setVisibility(View.GONE);
                    } else {
                        //显示地图
                        mMapView.setVisibility(View.VISIBLE);
                        locationImg.setVisibility(View.VISIBLE);
                        isShowMapLayout.setSelected(true);
                        isShowMapLayout.getChildAt(0).setSelected(true);
                        ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击收起地图");
                    }
                    // The list layout follows the map state: grid when the map is hidden and a
                    // single column when it is shown.
                    changeAdapterType();
                    return null;
                });
                break;
            case R.id.iv_location:
                // Recenters on the location last stored in LocationUtils, set by the first fix or
                // a confirmed city switch, and reloads from page 0.
                mLatLng = new LatLng(LocationUtils.getInstance(getActivity()).getLatitude(), LocationUtils.getInstance(getActivity()).getLongitude());
                clearAllMarkers();
                mPageNum = 0;
                requestData();
                moveSelectPoint(mLatLng);
                String city = LocationUtils.getInstance(getActivity()).getCity();
                // A trailing 市 is dropped before display, e.g. 厦门市 becomes 厦门.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                tv_city.setText(city);
                break;
            case R.id.tv_city:
                // Disabled while the picker is loading or open so repeated taps don't open it
                // twice; the picker's dismiss listener enables it again.
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.tv_distance:
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择距离", disList, new Util.OnWheelViewListener() {
                    @Override
                    public void onClick(View view, int which) {
                        // Index 0 shows 5KM; other labels lose their last two characters, e.g.
                        // 10KM以内 becomes 10KM.
                        if (which == 0) {
                            tv_distance.setText("5KM");
                        } else {
                            String distanceText = disList.get(which);
                            tv_distance.setText(distanceText.substring(0, distanceText.length() - 2));
                        }
                        // The same index picks the server value, e.g. index 1 sends 10000.
                        distance = distances.get(which);
                        mPageNum = 0;
                        requestData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_distance.setEnabled(true);
                    }
                }, 0);

                break;
            // Opening the search row hides the filter row and collapses the map, then switches the
            // list back to the grid.
            case R.id.tv_search:
                rl_sel.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);

                isShowMapLayout.setSelected(false);
                isShowMapLayout.getChildAt(0).setSelected(false);
                ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击弹出地图");
                mMapView.setVisibility(View.GONE);

                changeAdapterType();

                break;
            case R.id.tv_cancel:
                rl_sel.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                // Only a non-empty keyword causes a reload; cancelling a search that was never run
                // just closes the row.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    mPageNum = 0;
                    requestData();
                }
                break;
            // Next page: the residential category has nothing to page, cameras page locally, and
            // other categories ask the server for the next page only when the last one was full.
            case R.id.tv_change:
                if (mType.equals("社区住宅")) {
                    return;
                }
                if (mType.equals("雪亮工程")) {
                    filterTY();
                } else {
                    if (pageCount < pageSize) {//当前条数小于每页条数，则说明没有更多数据了。
                        dialog.show();
                    } else {
                        // Example: with pageSize 30, a full first page moves to page 1; if that
                        // page holds 12 items, the following click shows the dialog.
                        mPageNum = mPageNum + 1;
                        requestData();
                    }
                }
                break;
        }
    }

    /**
     * 对摄像机进行本地分页，每次显示一页
     */
    private int pageCount;

    /**
     * Shows the next local page of camera devices from mNearbyCamera; start, pageSize * (mPageNum
     * + 1), is the first index after the current page. Example with 75 devices: page 0 gives start
     * 30, so devices 30 to 59 show and mPageNum becomes 1; the next click gives start 60 and shows
     * 60 to 74; the click after that gives start 90, not below 75, so the no-more dialog appears.
     */
    private void filterTY() {
        int start = pageSize * (mPageNum + 1);
        if (pageCount > start) {//判断是否够一页的资料
            mPageNum = mPageNum + 1;
            //显示数据
            List<NearbyCameraBean.DevicelistBean> modeList = new ArrayList<>();
            int count = 0;
            // The loop stops after pageSize items or at the end of the list, whichever comes
            // first.
            for (int i = start; i < pageCount; i++) {
                modeList.add(mNearbyCamera.get(i));
                count++;
                if (count == pageSize) {
                    break;
                }
            }
            if (CollectionUtil.isEmpty(modeList)) {
                clearMarkers();
                moveSelectPoint(mLatLng);
                showNoData(true);
            } else {
                // The first device of the page is pre-checked and marked on the map, so tapping it
                // in the list opens the player at once.
                modeList.get(0).isChecked = true;
                showNoData(false);
                List list = new ArrayList();
                list.add(modeList.get(0));
                addMapMarkByType(list);
            }
            if (mCompanyAdapter == null) {
                mCompanyAdapter = newCompanyAdapter();
            }
            mCompanyAdapter.setDataSource(modeList);
            if (modeList.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            dialog.show();
        }
    }

    /**
     * Creates a new adapter whose item layout matches the map state and, if one already exists,
     * carries over its data source, so a layout switch keeps the shown items. It also installs the
     * item-tap logic; callers must store the result and set it on the RecyclerView themselves.
     */
    public ExploreDetailsItemAdapter newCompanyAdapter() {
        if (mCompanyAdapter == null) {
            mCompanyAdapter = new ExploreDetailsItemAdapter<>(ExploreDetailsItemAdapter.Companion.getLayoutId(!isShowMapLayout.isSelected()), new ArrayList());
        } else {
            mCompanyAdapter = new ExploreDetailsItemAdapter<>(ExploreDetailsItemAdapter.Companion.getLayoutId(!isShowMapLayout.isSelected()), mCompanyAdapter.getDataSource());
        }
        // An item tap works in two steps by runtime type: an unchecked item is marked on the map
        // and becomes the only checked item, and a tap on the checked item opens its detail screen
        // when its id is non-null. In both cases the map centers on the item and is opened.
        mCompanyAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
                NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(position);
                if (bean.isChecked) {
                    //进入详情
                    if (bean.store_id != null) startCompanyDetailsActivity(position);
                } else {//定位点位
                    List nearbyCompanyBeans = new ArrayList();
                    nearbyCompanyBeans.add(bean);
                    addMapMarkByType(nearbyCompanyBeans);
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCompanyBean obj = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(i);
                        obj.isChecked = false;
                    }
                    bean.isChecked = true;
                    mCompanyAdapter.notifyDataSetChanged();
                }
                // Centering runs after both branches, including just before a detail screen opens.
                moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude)));
            } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean) {
                NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
                if (bean.isChecked) {
                    //进入详情
                    if (bean.store_id != null) startCompanyDetailsActivity(position);
                } else {//定位点位
                    List nearbyShopBeans = new ArrayList();
                    nearbyShopBeans.add(bean);
                    addMapMarkByType(nearbyShopBeans);
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyShopBean obj = (NearbyShopBean) mCompanyAdapter.getDataSource().get(i);
                        obj.isChecked = false;
                    }
                    bean.isChecked = true;
                    mCompanyAdapter.notifyDataSetChanged();
                }
                moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude)));
            } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean) {
                NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
                if (bean.isChecked) {
                    //进入详情
                    if (bean.news_id != null) startCompanyDetailsActivity(position);
                } else {//定位点位
                    List nearbyNewsBeans = new ArrayList();
                    nearbyNewsBeans.add(bean);
                    addMapMarkByType(nearbyNewsBeans);
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyNewsBean obj = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(i);
                        obj.isChecked = false;
                    }
                    bean.isChecked = true;
                    mCompanyAdapter.notifyDataSetChanged();
                }
                moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude)));
            } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean) {
                NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(position);
                // Camera items use the first camera entry's id as their id, the same value used as
                // the marker snippet.
                String storeId = bean.getCameraInfo().get(0).id;
                if (bean.isChecked) {
                    //进入详情
                    if (storeId != null) startCompanyDetailsActivity(position);
                } else {//定位点位
                    List cameraBeans = new ArrayList();
                    cameraBeans.add(bean);
                    addMapMarkByType(cameraBeans);
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCameraBean.DevicelistBean obj = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(i);
                        obj.isChecked = false;
                    }
                    bean.isChecked = true;
                    mCompanyAdapter.notifyDataSetChanged();
                }
                moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude)));
            }
            // The map is forced open after any item tap, and the toggle state is updated to match.
            mMapView.setVisibility(View.VISIBLE);
            locationImg.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击收起地图");
            isShowMapLayout.setSelected(true);
            isShowMapLayout.getChildAt(0).setSelected(true);

            demoPosition = position;
            // The scroll is posted 100 ms later because changeAdapterType below may replace the
            // layout manager and adapter; scrolling now would act on the old ones.
            mHandler.postDelayed(run, 100);
            changeAdapterType();
        });
        return mCompanyAdapter;
    }

    /**
     * Position of the last tapped item, read by run after the delay.
     */
    private int demoPosition;
    Runnable run = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.scrollToPosition(demoPosition);
        }
    };


    /**
     * view与地图的切换，地图与整体的切换
     */
    private void changeAdapterType() {
        //切换布局方式
        boolean isGap = !isShowMapLayout.isSelected();
        // Switches between a two-column grid when the map is hidden and a single-column list when
        // it is shown, building a new adapter when the manager changes so its item layout matches.
        // With no adapter yet, a manager and adapter are always created.
        if (mCompanyAdapter != null) {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            if (isGap) {
                // GridLayoutManager extends LinearLayoutManager, so this check passes for either
                // manager and the grid and adapter are rebuilt each time the map is hidden.
                if (manager instanceof LinearLayoutManager) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    mCompanyAdapter = newCompanyAdapter();
                    mRecyclerView.setAdapter(mCompanyAdapter);
                }
            } else {
                // The list manager is put in only when a grid is in place, so showing the map a
                // second time doesn't rebuild anything.
                if (manager instanceof GridLayoutManager) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    mRecyclerView.setLayoutManager(layoutManager);
                    mCompanyAdapter = newCompanyAdapter();
                    mRecyclerView.setAdapter(mCompanyAdapter);
                }
            }
        } else {
            if (isGap) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            mCompanyAdapter = newCompanyAdapter();
            mRecyclerView.setAdapter(mCompanyAdapter);
        }
    }
}
