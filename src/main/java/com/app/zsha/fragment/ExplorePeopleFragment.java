/*
 * Shows nearby people on a gesture-locked map and in a paged list, and lets the user filter them
 * by city, sex, age and distance. It also lets the user bury and dig map treasures and read a
 * reply feed. Loading starts in initialize: it sets fixed starting coordinates, starts one
 * location fix, builds the request objects and calls refreshData, whose callback fills the list.
 * Tapping a row or a person marker selects it, and a second tap opens that member's page. mLatLng
 * is the search centre shared by the people, treasure and POI requests, and selLatLng is where the
 * camera returns when treasures are hidden.
 */
package com.app.zsha.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.zsha.R;
import com.app.zsha.activity.DiscoverThreasureRecordActivity;
import com.app.zsha.activity.DiscoverTreasurePackagePayActivity;
import com.app.zsha.activity.LocationMapActivity;
import com.app.zsha.activity.PersonalMainPageAcivity;
import com.app.zsha.adapter.DiscoverReplyAdapter;
import com.app.zsha.adapter.ExplorePeopleRvAdapter;
import com.app.zsha.adapter.ThreasurePackageRecordListAdapter;
import com.app.zsha.bean.DiscoverReplyBean;
import com.app.zsha.bean.DiscoverThreasureRecordBean;
import com.app.zsha.bean.DiscoverTreasureListBean;
import com.app.zsha.bean.NearbyPerson;
import com.app.zsha.biz.GetDiscoverReplyListBiz;
import com.app.zsha.biz.GetDiscoverTreasureBiz;
import com.app.zsha.biz.GetNearbyPersonListBiz;
import com.app.zsha.biz.GetNearbyThreasureListBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.interfase.OnTabLayoutSelectClick;
import com.app.zsha.oa.activity.CommentInputActivity;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.setting.bean.PrivacyBean;
import com.app.zsha.setting.biz.SettingGetPrivacyBiz;
import com.app.zsha.setting.biz.SettingUpdatePrivacyBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.DialogPermissionUtil;
import com.app.zsha.utils.EditInputFilter;
import com.app.zsha.utils.GlideLoadUtils;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.StringUtils;
import com.app.zsha.widget.PopupView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExplorePeopleFragment extends BaseFragment implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private TextureMapView mMapView;
    private AMap mAMap;
    private ImageView iv_treasure_put;
    private ImageView iv_treasure;
    private ImageView iv_location;

    /**
     * Index picked in the sex wheel (0 不限, 1 男, 2 女), sent unchanged to the people query.
     */
    private int gender;
    /**
     * Index picked in the age wheel, sent unchanged to the people query; 0 is "不限".
     */
    private int age_type;
    /**
     * Distance code sent to the people query. Picking "不限" (index 0) sets it to 6, the same index
     * the last option "1000KM以内" sends; every other pick sends its own index.
     */
    private int distance_type = 6;

    private TextView tv_city;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_distance;
    private TextView tv_change;

    private GetNearbyPersonListBiz mPeopleBiz;
    private GetNearbyThreasureListBiz mGetNearbyThreasureListBiz;
    private GetDiscoverTreasureBiz mGetDiscoverTreasureBiz;
    /**
     * Zero-based page of the people query. refreshData resets it to 0 and loadMoreData increments
     * it; a failed request steps it back, so the next attempt asks for the same page again.
     */
    private int mPageNum = 0;
    private int pageSize = 20;
    /**
     * After each successful load this holds the number of people in the adapter; tv_change
     * compares it with pageSize to decide whether another page is worth requesting.
     */
    private int pageCount;
    /**
     * Rebuilt by the list overload of addCompanyMapMark and read by getPeopleLatLngBounds, so it
     * must be filled before those bounds are built.
     */
    private List<LatLng> latLngs;//所有点的坐标
    private LinearLayout empty_view;
    /**
     * Member id of the first person in the last list passed to addCompanyMapMark; that person's
     * marker is raised above the others.
     */
    private String mId;
    /**
     * Adapter position of the currently selected person; marker taps reuse it to scroll the list
     * to that row.
     */
    private int index = 0;
    private ExplorePeopleRvAdapter mAdapter;

    private Dialog dialog;
    private RecyclerView mRecyclerView;

    //回复
    private LinearLayout mPeopleReplyll;
    private PullToRefreshListView mReplyListView;
    private DiscoverReplyAdapter mReplyAdapter;//回复适配器
    private List<DiscoverReplyBean> mReplyList = new ArrayList<>();
    /**
     * Page counter of the reply feed, despite its name. When it is 0, the next successful load
     * replaces the list, and each non-empty page increments it.
     */
    private int replypagesize = 0;
    /**
     * Page size of the reply feed; it is passed as the first argument of every reply request.
     */
    private int replypagenum = 10;

    private CheckBox cb;
    /**
     * mLatLng is the centre every nearby query uses. selLatLng is where the camera goes when the
     * treasure layer is switched off; it follows the last selected person, or the first result of
     * a fresh load.
     */
    private LatLng mLatLng, selLatLng;
    /**
     * Pending visibility flag, "1" to show in nearby and "0" to hide. It is sent to the privacy
     * update and cached locally once the server accepts it.
     */
    private String iShowNearbyCb;
    private TextView tv_yins;

    private LinearLayout ll_dlg_bx;
    private ArrayList<String> sexList = new ArrayList<>();
    private ArrayList<String> ageList = new ArrayList<>();
    private ArrayList<String> disList = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvTitle;
    /**
     * True while treasure markers are on the map; the iv_treasure button toggles on this value.
     */
    private boolean isTreasureOn;
    private ImageView mReplytv;
    private TextView mTreasureaddressstatustv;

    /**
     * The listener is stored only when it is non-null, so the field keeps its default otherwise.
     */
    public ExplorePeopleFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (null != onTabLayoutSelectClick) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
    }

    private OnTabLayoutSelectClick onTabLayoutSelectClick;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String position) {
        return inflater.inflate(R.layout.activity_explore_people, container, false);
    }
    /**
     * Kept from onCreate so that findView can pass it to the map view's onCreate, which runs
     * before the map is used.
     */
    Bundle savedInstanceState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState=savedInstanceState;
    }

    @Override
    protected void findView() {
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        // The map view needs its own onCreate before getMap is called in initialize; the other
        // lifecycle calls are forwarded further down.
        mMapView.onCreate(savedInstanceState);
        tv_yins = (TextView) findViewById(R.id.tv_yins);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Pulling down restarts the people query at page 0; pulling up appends the next page with
        // the same filters.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ExplorePeopleRvAdapter(getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyPerson>() {
            @Override
            public void onItemClick(View view, int position, NearbyPerson model) {
                // Coordinates come as strings and are parsed here; selLatLng becomes the return
                // point used when the treasure layer is later hidden.
                selLatLng = new LatLng(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude));
                if (model.isChecked) {
                    if (null != model.member_id) {
                        startCompanyDetailsActivity(model);
                    }
                } else {
                    index = position;
                    // Every row is unchecked before this one is set, so at most one person is ever
                    // checked.
                    for (int i = 0; i < mAdapter.getSize(); i++) {
                        NearbyPerson people = mAdapter.getData(i);
                        people.isChecked = false;
                    }
                    model.isChecked = true;
                    mAdapter.notifyDataSetChanged();
                }
                changeTreasure(false);
                addCompanyMapMark(model);
                mMapView.setVisibility(View.VISIBLE);
                iv_treasure.setVisibility(View.VISIBLE);
                iv_location.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击收起地图");
                isShowMapLayout.setSelected(true);
                isShowMapLayout.getChildAt(0).setSelected(true);

                demoPosition = position;
                // The scroll is deferred by 100 ms so that it runs after the layout pass triggered
                // by notifyDataSetChanged and by the map becoming visible. onDestroy removes any
                // run that is still pending.
                mHandler.postDelayed(run, 100);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无内容~");

        ll_dlg_bx = (LinearLayout) findViewById(R.id.ll_dlg_bx);

        //回复
        mPeopleReplyll = (LinearLayout) findViewById(R.id.discover_people_chat_ll);
        mReplyListView = (PullToRefreshListView) findViewById(R.id.comment_reply_list);
        mReplytv = (ImageView) findViewById(R.id.discover_chat_tv);
        mReplytv.setOnClickListener(this);
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);
        mReplyAdapter = new DiscoverReplyAdapter(getActivity());
        mReplyListView.setAdapter(mReplyAdapter);
        mReplyListView.getRefreshableView().setWillNotCacheDrawing(true);
        mReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
                // PullToRefreshListView puts its refresh header in the first row, so item
                // positions are one ahead of the adapter's data.
                intent.putExtra(IntentConfig.MEMBER_ID, mReplyAdapter.getDataSource().get(position - 1).getMember_id());
                getActivity().startActivity(intent);
            }
        });
        mReplyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down asks for the page at the current counter. The callback inserts that
                // page in front of the existing replies, so earlier pages grow upward.
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up resets the counter, so the request reloads the first page and the
                // callback replaces the whole list.
                replypagesize = 0;
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }
        });
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);
        mReplytv.setOnClickListener(this);

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_change = (TextView) findViewById(R.id.tv_change);

        tv_city.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_change.setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.cb);
        // The checkbox only displays state. Taps go to the surrounding row, and the box flips only
        // after the server confirms the change in mUpdatePrivacyCallBack.
        cb.setClickable(false);
        findViewById(R.id.ll_cb).setOnClickListener(new View.OnClickListener() {//设置是否对附近显示
            @Override
            public void onClick(View view) {
                // A checked box means the user is currently hidden, so a tap asks for the
                // opposite: checked sends "1" (show again) and unchecked sends "0" (go hidden).
                // Only the first privacy field is sent; the rest are passed as null.
                if (cb.isChecked()) {
                    iShowNearbyCb = "1";
                } else {
                    iShowNearbyCb = "0";
                }
                mUpdatePrivacyBiz.request(iShowNearbyCb, null, null, null, null, null, null, null, null, null);
            }

        });
        iv_treasure_put = (ImageView) findViewById(R.id.iv_treasure_put);
        iv_treasure = (ImageView) findViewById(R.id.iv_treasure);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        iv_treasure_put.setOnClickListener(this);
        iv_treasure.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        isShowMapLayout = (LinearLayout) findViewById(R.id.isShowMapLayout);
        isShowMapLayout.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Default labels that match the initial filter values: gender 0, age_type 0 and
        // distance_type 6.
        tv_city.setText("厦门");
        tv_sex.setText("不限");
        tv_age.setText("不限");
        tv_distance.setText("不限");

        // Fetches the privacy settings once. The nearby flag is cached in shared preferences and
        // then drives displayCB.
        new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean bean) {
                if (null != bean) {
                    DaoSharedPreferences.getInstance().setDisplayInTheNearby(bean.nearby + "");
                    displayCB();
                }
            }


            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        }).request();

        sexList.clear();
        ageList.clear();
        disList.clear();
        sexList.addAll(Arrays.asList("不限", "男", "女"));
        ageList.addAll(Arrays.asList("不限", "10~20岁", "21~30岁", "31~40岁", "41~50岁", "51~60岁"));
        disList.addAll(Arrays.asList("不限", "10KM以内", "50KM以内", "100KM以内", "200KM以内", "500KM以内", "1000KM以内"));

        // The map object is fetched and configured only once, even if initialize runs again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setRefreshMap();
        }
        // Fixed starting centre, used until a location fix, the locate button or a city choice
        // replaces it. The first refreshData below already queries around it.
        mLatLng = new LatLng(24.456648, 118.073425);
        selLatLng = mLatLng;
        // Starts locating with this fragment as listener; onLocationChanged stops it after the
        // first callback.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
        //移动中心位置
        moveSelectPoint(mLatLng);
        // initListener registers on mAMap, so it must run after the map is obtained above.
        initListener();
        initDlg();
        // The request objects are created here before refreshData and before user clicks reach
        // them. The privacy row, the city picker, the treasure button and the reply list all use
        // these fields.
        mUpdatePrivacyBiz = new SettingUpdatePrivacyBiz(mUpdatePrivacyCallBack);
        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(mGetDiscoverReplyListCallBack);
        // Loads the first reply page while the counter is still 0, so the callback fills an empty
        // list.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        mGetJobCityBiz = new GetJobCityBiz(mGetJobCity);
        mGetNearbyThreasureListBiz = new GetNearbyThreasureListBiz(mGetNearbyThreasureListCallBack);
        mGetDiscoverTreasureBiz = new GetDiscoverTreasureBiz(mGetDiscoverTreasure);
        refreshData();
    }

    private void displayCB() {

        // Syncs the checkbox with the cached flag. If the user is shown in nearby, the box is
        // unchecked, the label is grey and the pending flag is "1". If hidden, the box is checked,
        // the label uses the normal text colour and the flag is "0".
        boolean displayInTheNearby = DaoSharedPreferences.getInstance().isDisplayInTheNearby();
        if (displayInTheNearby) {
            iShowNearbyCb = "1";
            tv_yins.setTextColor(getResources().getColor(R.color.commo_grey_color));
        } else {
            iShowNearbyCb = "0";
            tv_yins.setTextColor(getResources().getColor(R.color.common_text));
        }
        cb.setChecked(!displayInTheNearby);
    }


    /**
     * Shows the bury-treasure button when isJob is true and removes it from the layout otherwise.
     */
    public void showMoney(boolean isJob) {
        if (isJob) {
            iv_treasure_put.setVisibility(View.VISIBLE);
        } else {
            iv_treasure_put.setVisibility(View.GONE);
        }
    }

    private void setRefreshMap() {
        // All gestures are disabled, so the map only moves through the camera calls made in this
        // class.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        //设置路况显示
        mAMap.setTrafficEnabled(false);

        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);

        mAMap.showMapText(true);//显示地图上的文字POI信息
        mAMap.showBuildings(true);//显示地图上的3D建筑
        //自定义地图样式
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        //设置底图上控件显示 参数
        mAMap.getUiSettings().setZoomControlsEnabled(false); // 设置地图默认的缩放按钮是否显示
        //设置定位点样式
        setupLocationStyle();
    }

    private List<DiscoverTreasureListBean> mTreasureListBeans;
    private List<Marker> treasureMarker = new ArrayList<>();

    /**
     * 更新Marker
     */
    private void upMapMarker(List<DiscoverTreasureListBean> treasureBeans) {
        for (Marker m : treasureMarker) {
            m.remove();
        }
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < treasureBeans.size(); i++) {
            DiscoverTreasureListBean treasureBean = treasureBeans.get(i);
            // Latitude and longitude arrive as strings; the marker listener later matches taps by
            // parsing the same strings the same way.
            LatLng latLng = new LatLng(Double.parseDouble(treasureBean.getLatitude()), Double.parseDouble(treasureBean.getLongitude()));
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View marker = inflater.inflate(R.layout.my_marker_treasure, null);
            Marker addMarker = mAMap.addMarker(new MarkerOptions().position(latLng)
                    .snippet("treasure")
                    .icon(BitmapDescriptorFactory
                            .fromView(marker)));
            addMarker.setToTop();
            treasureMarker.add(addMarker);
            boundsBuilder.include(latLng);
        }
        changeTreasure(true);
        if (treasureMarker.size() > 0)//如果没有覆盖物不做moveCamera已为 中心点默认范围移动
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),180));
    }

    /**
     * Coordinates of the POI chosen for burying a treasure; onActivityResult checks that both are
     * positive before marking the location as chosen.
     */
    Double mTreasureLat = 0.0;
    Double mTreasureLon = 0.0;
    /**
     * Rebuilt by upMapMarker and by the list overload of addCompanyMapMark before each use, so it
     * never mixes points from two draws.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    /**
     * Builds bounds that keep mLatLng in the middle by adding each treasure position together with
     * its mirror image through mLatLng. For a centre at (24.0, 118.0) and a treasure at (24.1,
     * 118.2), the mirror is (23.9, 117.8). The bounds then span 23.9–24.1 by 117.8–118.2 and are
     * centred on (24.0, 118.0).
     */
    private LatLngBounds getCenterLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();

        b.include(mLatLng);
        for (int i = 0; i < treasureMarker.size(); i++) {
            LatLng latlng = treasureMarker.get(i).getPosition();
            double lat = latlng.latitude;
            double lon = latlng.longitude;
            LatLng backLatLng = new LatLng((mLatLng.latitude * 2) - lat, (mLatLng.longitude * 2) - lon);
            b.include(latlng);
            b.include(backLatLng);
        }
        return b.build();
    }

    /**
     * Uses the same mirroring as getCenterLatLngBounds, but over latLngs instead of treasure
     * markers; latLngs must already be filled.
     */
    private LatLngBounds getPeopleLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();

        b.include(mLatLng);
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latlng = latLngs.get(i);
            double lat = latlng.latitude;
            double lon = latlng.longitude;
            LatLng backLatLng = new LatLng((mLatLng.latitude * 2) - lat, (mLatLng.longitude * 2) - lon);
            b.include(latlng);
            b.include(backLatLng);
        }
        return b.build();
    }

    /**
     * Popup for a treasure that has not been opened. It shows who buried it, and the see button
     * asks the server to open it by id before closing the popup; the reply arrives in
     * mGetDiscoverTreasure.
     */
    private void showgettreasureview(final DiscoverTreasureListBean data) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View popupwindow = inflater.inflate(R.layout.discover_get_treasure_package_pop, null);
        final PopupView getpackageview = new PopupView(getActivity(), popupwindow);
        TextView close_tv = (TextView) popupwindow.findViewById(R.id.close_tv);
        ImageView head_send_user = (ImageView) popupwindow.findViewById(R.id.head_send_user);
        TextView get_content_tv = (TextView) popupwindow.findViewById(R.id.get_content_tv);
        Button see_btn = (Button) popupwindow.findViewById(R.id.see_btn);
        see_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetDiscoverTreasureBiz.request(data.getId());
                getpackageview.dismissView();
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpackageview.dismissView();
            }
        });
        GlideLoadUtils.LoadCircleNobordImage(getActivity(), data.getAvatar(), head_send_user, R.drawable.com_default_head_ic);
        get_content_tv.setText("您发现了【" + data.getNickname() + "】埋的一个宝藏");
        getpackageview.showView(findViewById(R.id.main));
    }

    /**
     * Result popup for an opened treasure. The current user's share is found by comparing member
     * ids in rp_list; if several match, the last one wins. If none matches, amount stays null and
     * every label reports the treasure as dug out.
     */
    private void showopentreasurerecordview(DiscoverThreasureRecordBean discoverThreasureBean) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View popupwindow = inflater.inflate(R.layout.discover_open_treasure_record_pop, null);
        final PopupView recordview = new PopupView(getActivity(), popupwindow);
        TextView close_tv = (TextView) popupwindow.findViewById(R.id.close_tv);

        TextView get_threasure_msg_tv = (TextView) popupwindow.findViewById(R.id.get_threasure_msg_tv);
        TextView get_treasure_num_tv = (TextView) popupwindow.findViewById(R.id.get_treasure_num_tv);
        TextView get_threasure_status_tv = (TextView) popupwindow.findViewById(R.id.get_threasure_status_tv);
        TextView threasure_num_tv = (TextView) popupwindow.findViewById(R.id.threasure_num_tv);
        ListView get_threasure_record_list = (ListView) popupwindow.findViewById(R.id.get_threasure_record_list);
        DiscoverThreasureRecordBean.RpInfoBean rp_info = discoverThreasureBean.getRp_info();
        List<DiscoverThreasureRecordBean.RpListBean> rp_list = discoverThreasureBean.getRp_list();

        get_threasure_msg_tv.setText(rp_info.getMsg());
        String amount = null;
        for (DiscoverThreasureRecordBean.RpListBean data : rp_list) {
            if (data.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                amount = data.getAmount();
            }
        }
        // For example, a matching entry with amount "1.25" shows "1.25元"; with no match the label
        // reads "已被挖光".
        get_treasure_num_tv.setText(TextUtils.isEmpty(amount) ? "已被挖光" : amount + "元");
        if (TextUtils.isEmpty(amount)) {
            get_threasure_status_tv.setText("继续去地图上找宝藏吧~");
            get_threasure_status_tv.setTextColor(getResources().getColor(R.color.blue_txt));
        } else {
            get_threasure_status_tv.setText("已存入“我的钱包”");
            get_threasure_status_tv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }
        if (!TextUtils.isEmpty(amount)) {
            threasure_num_tv.setText(rp_info.getNumber() + "个宝藏共" + rp_info.getAmount() + "元");
        } else
            threasure_num_tv.setText(rp_info.getNumber() + "个宝藏共" + rp_info.getAmount() + "元，已被挖光了");
        ThreasurePackageRecordListAdapter adapter = new ThreasurePackageRecordListAdapter(getActivity());
        get_threasure_record_list.setAdapter(adapter);
        adapter.setDataSource(rp_list);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordview.dismissView();
                ll_dlg_bx.setVisibility(View.VISIBLE);
                // Closing the popup reloads treasures around mLatLng and shows ll_dlg_bx until the
                // treasure callback hides it.
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", 0);
            }
        });
        recordview.showView(findViewById(R.id.main));
    }

    /**
     * Popup for burying a treasure, with fields for the total amount, the number of pieces and a
     * wish text. The location is picked in LocationMapActivity under request 142. Send validates
     * the input and passes the values to the payment screen under request 0x100, and
     * onActivityResult then reloads the treasures.
     */
    private void sendtreasurepackage() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View popupwindow = inflater.inflate(R.layout.discover_treasure_package_pop, null);
        final PopupView packageview = new PopupView(getActivity(), popupwindow);
        TextView tv_record = (TextView) popupwindow.findViewById(R.id.tv_record);
        tv_record.getPaint().setFlags(tv_record.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DiscoverThreasureRecordActivity.class));
            }
        });
        TextView close_tv = (TextView) popupwindow.findViewById(R.id.close_tv);
        final EditText mAccEt = (EditText) popupwindow.findViewById(R.id.amount_et);
        final EditText mPackNumEt = (EditText) popupwindow.findViewById(R.id.package_num_et);
        final EditText mDesEt = (EditText) popupwindow.findViewById(R.id.wish_et);
        final Button mSendBtn = (Button) popupwindow.findViewById(R.id.see_btn);

        LinearLayout layout = (LinearLayout) popupwindow.findViewById(R.id.package_address_ll);
        // Kept in a field because onActivityResult, which runs after LocationMapActivity returns,
        // changes this label to show that a location was picked.
        mTreasureaddressstatustv = (TextView) popupwindow.findViewById(R.id.package_address_status);
        mTreasureaddressstatustv.setText("请选择");//初始值

        mDesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the wish at 35 characters by cutting the text and clamping the caret. The
                // setText call fires this watcher again, but the length is then at most 35, so it
                // stops. Pasting 40 characters with the caret at 40 leaves 35 characters and the
                // caret at 35.
                Editable key = mDesEt.getText();
                int lenght = 35;
                // 获取到最大长度
                if (key.length() > lenght) {
                    int selectionEnd = Selection.getSelectionEnd(key);
                    String str = key.toString();
                    // 截取新字符串
                    str = str.substring(0, lenght);
                    mDesEt.setText(str);
                    key = mDesEt.getText();
                    int newLen = key.length();
                    if (selectionEnd > newLen) {
                        selectionEnd = newLen;
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(key, selectionEnd);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                // Request code 142 identifies the location result in onActivityResult.
                startActivityForResult(intent, 142);
            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, and the amount must be at least 0.1 per piece.
                // The minimum is 0.1 × count rounded half-up to two places (mode 4 is
                // BigDecimal.ROUND_HALF_UP), which absorbs floating error. For 3 pieces, 0.1*3 is
                // 0.30000000000000004, which rounds to 0.30, so 0.3 passes and 0.29 is rejected.
                if (!TextUtils.isEmpty(mAccEt.getText().toString().trim()) && !TextUtils.isEmpty(mPackNumEt.getText().toString().trim())) {
                    if (Double.valueOf(mAccEt.getText().toString()) < new BigDecimal(0.1 * Integer.valueOf(mPackNumEt.getText().toString())).setScale(2, 4).doubleValue()) {
                        ToastUtil.show(getActivity(), "每份宝藏不能低于0.1元");
                        return;
                    }
                    // A burial location chosen through request 142 is also required.
                    if (null == mTreasurepoiItem) {
                        ToastUtil.show(getActivity(), "请选择埋宝藏的位置");
                        return;
                    }
                    double treasure_num = Double.valueOf(mAccEt.getText().toString());
                    int treasure_size = Integer.valueOf(mPackNumEt.getText().toString());
                    Intent intent = new Intent(getActivity(), DiscoverTreasurePackagePayActivity.class);
                    intent.putExtra("extra:treasure_num", treasure_num + "");
                    intent.putExtra("extra:treasure_size", treasure_size + "");
                    intent.putExtra("extra:treasure_message", mDesEt.getText().toString().trim());
                    // The whole PoiItem is passed as a parcelable extra, the same type that
                    // onActivityResult reads back from the location picker.
                    intent.putExtra("extra:location_lat", mTreasurepoiItem);
                    // Request code 0x100 makes onActivityResult reload the treasures after
                    // payment.
                    startActivityForResult(intent, 0x100);
                    packageview.dismissView();
                } else {
                    ToastUtil.show(getActivity(), "宝藏的总金额为0.1~200元");
                }
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                packageview.dismissView();
            }
        });
        mAccEt.setFilters(new InputFilter[]{new EditInputFilter()});
        mAccEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty amount only shows the range toast. Otherwise the button is enabled when
                // amount > 0.1 and count > 0, so exactly 0.1 leaves it disabled. This watcher does
                // not check the 1–100 count limit, so the button state follows whichever field
                // changed last.
                if (editable == null || editable.length() <= 0) {
                    ToastUtil.show(getActivity(), "宝藏的总金额为0.1~200元");
                } else {
                    if (mAccEt.getText().toString().trim().equals("") || mPackNumEt.getText().toString().trim().equals("")) {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                    } else {
                        if (!TextUtils.isEmpty(mAccEt.getText().toString()) && !TextUtils.isEmpty(mPackNumEt.getText().toString())) {
                            double i = Double.valueOf(mAccEt.getText().toString());
                            double g = Double.valueOf(mPackNumEt.getText().toString());
                            if (i > 0.1 && g > 0) {
                                mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                                mSendBtn.setEnabled(true);
                            } else {
                                mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                                mSendBtn.setEnabled(false);
                            }
                        } else {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }
                    }

                }
            }
        });
        mPackNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty count disables the button. A count from 1 to 100 enables it, and any
                // other value disables it and shows the range toast. This watcher checks only that
                // the amount is non-empty.
                if (editable == null || editable.length() <= 0) {
                    ToastUtil.show(getActivity(), "宝藏数为1~100个");
                    mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                    mSendBtn.setEnabled(false);
                } else {
                    if (mAccEt.getText().toString().trim().equals("") || mPackNumEt.getText().toString().trim().equals("")) {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                    } else {
                        int g = Integer.valueOf(mPackNumEt.getText().toString());
                        if (g > 0 && g <= 100) {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                            mSendBtn.setEnabled(true);
                        } else {
                            ToastUtil.show(getActivity(), "宝藏数为1~100个");
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }
                    }

                }
            }
        });
        packageview.showView(findViewById(R.id.main));
    }

    private void initDlg() {
        // Built once in initialize. tv_change shows it when less than a full page of people is
        // loaded, and its confirm button restarts the query from page 0.
        dialog = new CustomDialog.Builder(getActivity()).setCancelable(true).setTitle("提醒").setMessage("根据当前条件，已无法展示更多附近的用户，请更换其他条件，查看更多用户。点击确认后将重新加载附近的人").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                refreshData();
            }
        }).create();

    }

    private void initListener() {
        // Treasure markers (snippet "treasure") are matched to their bean and opened. Any other
        // marker is treated as a person whose snippet is a member id, and it follows the same
        // select-then-open rule as the list.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {//定义 Marker 点击事件监听
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getSnippet().equals("treasure")) {//标识宝藏 无状态 用户定义的tag值用来区分Marker
                    LatLng latLng = marker.getPosition();
                    DiscoverTreasureListBean record = new DiscoverTreasureListBean();
                    double lat = latLng.latitude;
                    double lon = latLng.longitude;
                    // Matches by exact equality of the parsed coordinates, the same parsing
                    // upMapMarker used to place the marker. If nothing matches, record stays a
                    // blank bean, and the tap does nothing further when its is_open is empty.
                    for (int i = 0; i < mTreasureListBeans.size(); i++) {
                        DiscoverTreasureListBean data = mTreasureListBeans.get(i);
                        double lat2 = Double.parseDouble(data.getLatitude());
                        double lon2 = Double.parseDouble(data.getLongitude());
                        if (lat2 == lat && lon2 == lon) {
                            record = data;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(record.getIs_open())) {
                        // "0" shows the discover popup first; any other value asks for the open
                        // record straight away.
                        if (record.getIs_open().equals("0")) {
                            showgettreasureview(record);
                        } else {
                            mGetDiscoverTreasureBiz.request(record.getId());
                        }
                    }
                    // Returning true consumes the tap so the map does not apply its default marker
                    // behaviour.
                    return true;
                }
                changeTreasure(false);
                moveSelectPoint(marker.getPosition());
                selLatLng = marker.getPosition();
                // Checks the matching row, or opens it if it is already checked, and unchecks all
                // others. The placeholder marker from clearAllMarkers has an empty snippet, so
                // tapping it unchecks every row and index keeps its previous value.
                for (int i = 0; i < mAdapter.getSize(); i++) {
                    NearbyPerson people = mAdapter.getData(i);
                    if (people.member_id.equals(marker.getSnippet())) {
                        index = i;
                        if (people.isChecked == true) {
                            startCompanyDetailsActivity(people);
                            return true;
                        } else {
                            people.isChecked = true;
                        }
                    } else {
                        people.isChecked = false;
                    }
                }
                if (index > -1) {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.getLayoutManager().scrollToPosition(index);
                }
                return true;
            }
        });
    }

    private void refreshData() {
        // Restarts paging around mLatLng with the current gender, age and distance filters.
        // Because the page is 0, the success callback clears the old rows and markers. The request
        // object is created on first use.
        mSmartRefreshLayout.setNoMoreData(false);
        mPageNum = 0;
        if (null == mPeopleBiz) {
            mPeopleBiz = new GetNearbyPersonListBiz(mGetNearbyPersonListListener);
        }
        mPeopleBiz.nearbyPerson(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "",
                "6", distance_type + "", 0, gender, age_type);
    }

    private void loadMoreData() {
        // Requests the next page with the same filters. It relies on mPeopleBiz, which refreshData
        // creates at the end of initialize.
        mPageNum++;
        mPeopleBiz.nearbyPerson(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "",
                "6", distance_type + "", 0, gender, age_type);
    }

    private void startCompanyDetailsActivity(NearbyPerson people) {
        Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
        intent.putExtra(IntentConfig.MEMBER_ID, people.member_id);
        getActivity().startActivity(intent);
    }

    private void moveSelectPoint(LatLng latLng) {
        // Centres the camera on the point at zoom level 18 without animation.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    GetJobCityBiz mGetJobCityBiz;
    /**
     * Caches the province and city tree and opens the picker. On an empty result or a failure,
     * tv_city is re-enabled here, because the picker and its dismiss listener never appear.
     */
    GetJobCityBiz.OnListener mGetJobCity = new GetJobCityBiz.OnListener() {
        @Override
        public void onSuccess(List<HRJobCityBean> disList) {
            mJobcityList = new ArrayList<>();
            mJobcityList.addAll(disList);
            if (mJobcityList.size() > 0) {
                showCitychoice();
            } else {
                tv_city.setEnabled(true);
            }

        }

        @Override
        public void onFail(String error, int errorCode) {
            tv_city.setEnabled(true);
            ToastUtil.show(getActivity(), error);
        }
    };

    GetNearbyPersonListBiz.OnGetNearbyPersonListListener mGetNearbyPersonListListener = new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {

        @Override
        public void onNearbyListSuccess(List<NearbyPerson> details) {
            pageCount = details.size();
            changeTreasure(false);
            moveSelectPoint(mLatLng);
            if (mPageNum == 0) {
                mSmartRefreshLayout.finishRefresh();
                mAdapter.clear();
                clearMarkers();
                selLatLng = mLatLng;
                if (null != details && details.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    // The first result becomes the camera's return point when treasures are
                    // hidden.
                    selLatLng = new LatLng(Double.parseDouble(details.get(0).latitude), Double.parseDouble(details.get(0).longitude));
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
                if (details.size() <= 0)
                    mSmartRefreshLayout.setNoMoreData(true);
            }
            if (null != details && details.size() > 0) {
                mAdapter.addAll(details);
                if (mPageNum == 0) {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
            }
            // Holds the total number of rows, not the size of the last page; pages of 20, 20 and 7
            // give 47.
            pageCount = mAdapter.getSize();
        }

        @Override
        public void onNearbyListFail(String error, int errorCode) {
            // Steps the page back so that a retry asks for the same page; both refresh and
            // load-more indicators are ended because either may be running.
            if (mPageNum > 0) mPageNum--;
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            clearMarkers();
            ToastUtil.show(getActivity(), error);
        }
    };

    private Handler mHandler = new Handler();
    /**
     * Scrolls the list to the row stored in demoPosition; onItemClick posts it with a 100 ms
     * delay.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.getLayoutManager().scrollToPosition(demoPosition);
        }
    };
    private int demoPosition;
    SettingUpdatePrivacyBiz mUpdatePrivacyBiz;
    /**
     * Applies the new flag only after the server accepts it. "0" means hidden, so the box is
     * checked and the label uses the normal text colour; "1" does the reverse. The flag is then
     * cached so that displayCB matches on the next start.
     */
    SettingUpdatePrivacyBiz.UpdatePrivacyListener mUpdatePrivacyCallBack = new SettingUpdatePrivacyBiz.UpdatePrivacyListener() {
        @Override
        public void onSuccess() {
            if (iShowNearbyCb.equals("0")) {
                ToastUtil.show(getActivity(), "已开启隐身");
                cb.setChecked(true);
                tv_yins.setTextColor(getResources().getColor(R.color.common_text));
            } else {
                ToastUtil.show(getActivity(), "已关闭隐身");
                cb.setChecked(false);
                tv_yins.setTextColor(getResources().getColor(R.color.commo_grey_color));
            }
            DaoSharedPreferences.getInstance().setDisplayInTheNearby(iShowNearbyCb);
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
        }
    };
    GetNearbyThreasureListBiz.OnGetNearbyTreasureListListener mGetNearbyThreasureListCallBack = new GetNearbyThreasureListBiz.OnGetNearbyTreasureListListener() {
        @Override
        public void onNearbyListSuccess(List<DiscoverTreasureListBean> resDisList) {
            ll_dlg_bx.setVisibility(View.GONE);
            mTreasureListBeans = new ArrayList<>();
            if (CollectionUtil.isEmpty(resDisList)) {
                ToastUtil.show(getActivity(), "未搜索到宝藏，请去别处试试！");
                //改变状态变量
                changeTreasure(false);
            } else {
                mTreasureListBeans.addAll(resDisList);
                if (null != mTreasureListBeans && mTreasureListBeans.size() > 0) {
                    upMapMarker(mTreasureListBeans);
                }
            }
        }

        @Override
        public void onNearbyListFail(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
            ll_dlg_bx.setVisibility(View.GONE);
        }
    };

    GetDiscoverTreasureBiz.Callback mGetDiscoverTreasure = new GetDiscoverTreasureBiz.Callback() {
        @Override
        public void onSuccess(DiscoverThreasureRecordBean data) {
            // A response without a record id is ignored, so no result popup opens.
            if (null == data || null == data.getRp_info() || TextUtils.isEmpty(data.getRp_info().getId())) return;
            showopentreasurerecordview(data);
        }

        @Override
        public void onFailure(String error, int errorCode) {
            dismissNotTouchDialog();
            ToastUtil.show(getActivity(), error);
        }
    };
    GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;

    GetDiscoverReplyListBiz.OnListener mGetDiscoverReplyListCallBack = new GetDiscoverReplyListBiz.OnListener() {
        @Override
        public void onSuccess(List<DiscoverReplyBean> list) {
            // Each page is reversed. When the counter is 0 it replaces the list; otherwise it goes
            // in front of the existing rows. The counter advances only on a non-empty page, and
            // the view then scrolls to the last row. Page 0 [a,b] gives [b,a], and page 1 [c,d]
            // then gives [d,c,b,a].
            mReplyListView.onRefreshComplete();
            if (list != null && list.size() > 0) {
                Collections.reverse(list);
                if (replypagesize == 0) {
                    mReplyList.clear();
                    mReplyList.addAll(list);
                } else {
                    mReplyList.addAll(0, list);
                }
                replypagesize++;
            }
            mReplyAdapter.setDataSource(mReplyList);
            mReplyListView.getRefreshableView().setSelection(mReplyAdapter.getCount() - 1);
        }

        @Override
        public void onFail(String error, int errorCode) {
            mReplyListView.onRefreshComplete();
            ToastUtil.show(getActivity(), error);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view needs its own state saved alongside the fragment's.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LocationUtils.getInstance(getActivity()).stopLocation();
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            String city = LocationUtils.getInstance(getActivity()).getCity();
            if (!TextUtils.isEmpty(city) && !amapLocation.getCity().equals(city)) {
                showchoicecitytype(amapLocation);
            } else if (TextUtils.isEmpty(city)) {
                LocationUtils.getInstance(getActivity()).setCity(amapLocation.getCity());
                LocationUtils.getInstance(getActivity()).setLatitude(amapLocation.getLatitude());
                LocationUtils.getInstance(getActivity()).setLongitude(amapLocation.getLongitude());
                LocationUtils.getInstance(getActivity()).setAddress(amapLocation.getAddress());
                mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap, mLatLng);
                // Tells other subscribers of REFRESH_LOCATION that the stored location changed,
                // before the people list reloads around it.
                Event.REFRESH_LOCATION.onNext("LOCATION");
                refreshData();
            }
        }
    }

    private PoiItem mTreasurepoiItem;
    /**
     * Person markers added by the single-person overload of addCompanyMapMark; clearMarkers
     * removes exactly these.
     */
    List<Marker> markerList = new ArrayList<>();
    /**
     * Incremented for each single-person marker request; avatar callbacks compare it with their
     * own copy so that only the latest request draws.
     */
    private int mMarkToken;
    LinearLayout isShowMapLayout;

    private void clearMarkers() {
        // Removes only the markers recorded in markerList; treasure markers and the placeholder
        // from clearAllMarkers stay on the map.
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
    }

    private void addCompanyMapMark(List<NearbyPerson> details) {
        // Draws every person. It collects coordinates for getPeopleLatLngBounds, loads each avatar
        // asynchronously, adds a marker when the bitmap is ready and raises the first person's
        // marker to the top. The camera moves at the end, before any avatar finishes loading,
        // because it uses coordinates only.
        latLngs = new ArrayList<LatLng>();
        boundsBuilder = new LatLngBounds.Builder();
        clearMarkers();
        mAMap.reloadMap();
        for (int i = 0; i < details.size(); i++) {
            final NearbyPerson peoplebean = details.get(i);
            if (i == 0) {
                mId = peoplebean.member_id;
            }
            final LatLng latLng = new LatLng(Double.parseDouble(peoplebean.latitude), Double.parseDouble(peoplebean.longitude));
            latLngs.add(latLng);
            boundsBuilder.include(latLng);
            Glide.with(getActivity().getApplicationContext())
                    .load(StringUtils.isEmpty(peoplebean.avatar) ? R.drawable.com_default_head_ic : peoplebean.avatar)
                    .asBitmap()
                    .placeholder(R.drawable.com_default_head_ic)
                    .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.com_default_head_ic)
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource,
                                                          GlideAnimation<? super Bitmap> glideAnimation) {
                                  View marker = getMyPeopleView(resource, peoplebean.nickname, peoplebean);
                                  final Marker addMarker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(peoplebean.member_id)
                                          .icon(BitmapDescriptorFactory
                                                  .fromView(marker)));
                                  // mId is set in the first loop iteration, before any of these
                                  // asynchronous callbacks can run.
                                  if (mId.equals(peoplebean.member_id)) {
                                      addMarker.setToTop();
                                  }
                              }
                          }
                    );
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getPeopleLatLngBounds(),100));
    }

    private void addCompanyMapMark(final NearbyPerson peoplebean) {//精刷Marker
        // Shows one person. It clears the person markers and stamps this request with a new token,
        // so if another person is selected before this avatar loads, the older callback drops its
        // marker. Select A (token 5) then B (token 6), and A's late bitmap sees 5 != 6 and
        // returns.
        clearMarkers();
        final int token = ++mMarkToken;
        mAMap.reloadMap();
        final LatLng latLng = new LatLng(Double.parseDouble(peoplebean.latitude), Double.parseDouble(peoplebean.longitude));
        Glide.with(getActivity().getApplicationContext())
                .load(StringUtils.isEmpty(peoplebean.avatar) ? R.drawable.com_default_head_ic : peoplebean.avatar)
                .asBitmap()
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.com_default_head_ic)
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource,
                                                      GlideAnimation<? super Bitmap> glideAnimation) {
                              if (token != mMarkToken) {
                                  return;
                              }
                              View marker = getMyPeopleView(resource, peoplebean.nickname, peoplebean);
                              final Marker addMarker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(peoplebean.member_id)
                                      .icon(BitmapDescriptorFactory
                                              .fromView(marker)));
                              markerList.add(addMarker);
                          }
                      }
                );
        // The camera moves straight away, without waiting for the avatar.
        moveSelectPoint(latLng);
    }


    private void showchoicecitytype(final AMapLocation amapLocation) {
        // Confirming stores the new city and fix, recentres and reloads people, the same as the
        // path for a first fix; cancelling keeps the stored city and the current centre.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage("定位显示您在" + amapLocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LocationUtils.getInstance(getActivity()).setCity(amapLocation.getCity());
                        LocationUtils.getInstance(getActivity()).setLatitude(amapLocation.getLatitude());
                        LocationUtils.getInstance(getActivity()).setLongitude(amapLocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).setAddress(amapLocation.getAddress());
                        mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap, mLatLng);
                        Event.REFRESH_LOCATION.onNext("LOCATION");
                        refreshData();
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


    private void setupLocationStyle() {
        // Uses a custom icon for the user's position and hides the accuracy circle with a
        // zero-width stroke and a transparent fill.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.discover_didain_icon));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(0);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    protected View getMyPeopleView(Bitmap bm, String me, NearbyPerson model) {
        // Builds a marker view with the circular avatar and the nickname, and picks the background
        // from gender codes "0", "1" and "2"; any other code keeps the layout's own background.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View marker = inflater.inflate(R.layout.my_marker, null);
        TextView tv = (TextView) marker.findViewById(R.id.marker_tv_val);
        TextView tv_top = (TextView) marker.findViewById(R.id.marker_tv_top);
        ImageView iv = (ImageView) marker.findViewById(R.id.imageView1);
        iv.setImageBitmap(bm);
        if (model.gender.equals("0")) {
            marker.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_baomi));
        } else if (model.gender.equals("1")) {
            marker.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nan));
        } else if (model.gender.equals("2")) {
            marker.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nv));
        }
        tv.setText(me);
        tv.setVisibility(View.VISIBLE);
        tv_top.setVisibility(View.GONE);
        return marker;
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view must be destroyed together with the fragment, and locating is stopped in
        // case no fix arrived.
        mMapView.onDestroy();
        LocationUtils.getInstance(getActivity()).stopLocation();
        // Only empties the list of treasure markers; the map that held them was destroyed above.
        treasureMarker.clear();
        clearMarkers();
        // Removes the delayed scroll posted by onItemClick so it cannot run after the views are
        // gone.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 304 returns from the reply input screen and reloads the first reply page. 0x100 returns
        // from payment and reloads treasures. 142 returns from the location picker with a PoiItem.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 304) {//回复
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, 0);
        } else if (requestCode == 0x100) {
            ll_dlg_bx.setVisibility(View.VISIBLE);
            mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", 0);
        } else if (requestCode == 142 && data != null) {
            mTreasurepoiItem = data.getParcelableExtra("poiItem");
            mTreasureLon = mTreasurepoiItem.getLatLonPoint().getLongitude();
            mTreasureLat = mTreasurepoiItem.getLatLonPoint().getLatitude();
            // The label changes to "已选择" only when both coordinates are positive; otherwise it
            // keeps "请选择" while mTreasurepoiItem is still stored.
            if (mTreasurepoiItem != null && mTreasureLat > 0.0 && mTreasureLon > 0.0) {
                mTreasureaddressstatustv.setText("已选择");
                mTreasureaddressstatustv.setTextColor(getResources().getColor(R.color.commo_text_color));
            }
        }
    }

    List<HRJobCityBean> mJobcityList = new ArrayList<>();

    private void showCitychoice() {
        // The second picker column is built from each province's city list, so options2Items holds
        // lists rather than strings. The selection reads a CityBean by province index, then by
        // city index, and a POI search for the city hall in that city then moves the search
        // centre.
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);
        final ArrayList options2Items = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView<>(getActivity());
        pvOptions.setTitle("请选择城市");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_city.setText(((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName());
                mselectprovinceid = options1Items.get(options1).getId();
                mselectcityid = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getId();
                mselectprovincename = options1Items.get(options1).getName();
                mselectcityname = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName();
                // The chosen name is read by doSearchQuery, so the fields must be set before this
                // call.
                doSearchQuery("市政府");
            }
        });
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
     * 变换宝藏状态
     *
     * @param isOn 是否状态开
     */
    private void changeTreasure(boolean isOn) {
        // Switching on only changes the flag and the button icon. Switching off also takes
        // treasure markers off the map but keeps the list, which upMapMarker walks to remove them
        // again on the next draw.
        if (isOn) {
            isTreasureOn = true;
            iv_treasure.setImageResource(R.drawable.ic_treasure_off);
        } else {
            isTreasureOn = false;
            iv_treasure.setImageResource(R.drawable.ic_treasure_on);
            for (Marker m : treasureMarker) {
                m.remove();
            }
        }
    }

    String mselectcityid, mselectcityname, mselectprovinceid, mselectprovincename;

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // A success with at least one POI recentres on the first hit, replaces every marker with
        // the placeholder and reloads people. A success with no POI does nothing, and any other
        // code shows the network toast.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            List<PoiItem> poiItems = new ArrayList<>();
            poiItems = result.getPois();
            if (null != poiItems && poiItems.size() > 0) {
                mLatLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
                clearAllMarkers();
                refreshData();
                moveSelectPoint(mLatLng);
            }
        } else {
            ToastUtil.show(getActivity(), "无法连接到网络");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    PoiSearch.Query query;
    PoiSearch poiSearch;

    private void clearAllMarkers() {
        // Removes every marker currently on screen, people and treasures included. It then places
        // a placeholder at mLatLng with an empty snippet, which the marker listener treats as a
        // person that matches no row.
        List<Marker> mapScreenMarkers = mAMap.getMapScreenMarkers();
        for (Marker marker : mapScreenMarkers) {
            marker.remove();
        }
        mAMap.addMarker(new MarkerOptions().position(mLatLng).snippet("")
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.discover_xuni)));
    }

    private void doSearchQuery(String keyword) {
        // Searches for the keyword within the selected city only, with no category filter, asking
        // for a single result on the first page. The search is asynchronous and its result arrives
        // in onPoiSearched.
        String city = mselectcityname;
        query = new PoiSearch.Query(keyword, "", city);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the reply panel, the treasure buttons, the map toggle, the locate
        // button and the four filter labels.
        switch (v.getId()) {
            case R.id.discover_bottme_hide_chat_iv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;
            case R.id.discover_bottme_show_chat_tv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_chat_tv://聊天输入
                Intent intent = new Intent(getActivity(), CommentInputActivity.class);
                intent.putExtra("type", 13);
                intent.putExtra("comment_max_num", 100);
                startActivityForResult(intent, 304);
                break;
            case R.id.iv_treasure_put:
                sendtreasurepackage();
                break;
            case R.id.isShowMapLayout://显示或隐藏地图
                // The map is toggled only after the location-permission check passes. The selected
                // state of the layout and its first child tracks whether the map is expanded,
                // which onItemClick also sets.
                DialogPermissionUtil.INSTANCE.checkPermissions(getActivity(), DialogPermissionUtil.INSTANCE.getPermissionLocation(), "使用地图功能需要您授权定位权限! ", () -> {
                    if (isShowMapLayout.isSelected()) {
                        isShowMapLayout.setSelected(false);
                        isShowMapLayout.getChildAt(0).setSelected(false);
                        ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击弹出地图");
                        iv_treasure.setVisibility(View.GONE);
                        iv_location.setVisibility(View.GONE);
                        mMapView.setVisibility(View.GONE);

                    } else {
                        mMapView.setVisibility(View.VISIBLE);
                        iv_treasure.setVisibility(View.VISIBLE);
                        iv_location.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击收起地图");
                        isShowMapLayout.setSelected(true);
                        isShowMapLayout.getChildAt(0).setSelected(true);
                    }
                    return null;
                });

                break;
            case R.id.iv_location:
                // Moves the search back to the last stored fix, resets the selected point, reloads
                // people and shows the stored city name.
                selLatLng = mLatLng = new LatLng(LocationUtils.getInstance(getActivity()).getLatitude(), LocationUtils.getInstance(getActivity()).getLongitude());
                clearAllMarkers();
                refreshData();
                moveSelectPoint(mLatLng);
                String city = LocationUtils.getInstance(getActivity()).getCity();
                // Drops a trailing "市" so the label matches the default form: "厦门市" becomes "厦门".
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                tv_city.setText(city);
                break;
            case R.id.iv_treasure:
                // If treasures are shown, hides them and returns the camera to selLatLng;
                // otherwise requests treasures around mLatLng and shows the loading view until the
                // callback hides it.
                if (isTreasureOn) {
                    changeTreasure(false);
                    moveSelectPoint(selLatLng);
                } else {
                    ll_dlg_bx.setVisibility(View.VISIBLE);
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", 0);
                }
                break;
            case R.id.tv_city:
                // Disabled so the picker cannot be opened twice; it is re-enabled when the picker
                // closes or the city fetch ends without one. The cached tree is reused when
                // present.
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else
                    mGetJobCityBiz.request();
                break;
            case R.id.tv_sex:
                tv_sex.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择性别", sexList, new Util.OnWheelViewListener() {

                    @Override
                    public void onClick(View view, int postion) {
                        tv_sex.setText(sexList.get(postion));
                        // The wheel index is sent as the gender code, so the order of sexList must
                        // stay in line with the codes.
                        gender = postion;
                        refreshData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_sex.setEnabled(true);
                    }
                }, 0);
                break;
            case R.id.tv_age:
                tv_age.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择年龄", ageList, new Util.OnWheelViewListener() {

                    @Override
                    public void onClick(View view, int postion) {
                        tv_age.setText(ageList.get(postion));
                        // The wheel index is sent as the age code, so the order of ageList defines
                        // the age buckets.
                        age_type = postion;
                        refreshData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_age.setEnabled(true);
                    }
                }, 0);
                break;
            case R.id.tv_distance:
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择距离", disList, new Util.OnWheelViewListener() {

                    @Override
                    public void onClick(View view, int postion) {
                        if (postion == 0) {
                            distance_type = 6;
                            tv_distance.setText(disList.get(postion));
                        } else {
                            distance_type = postion;
                            String str = disList.get(postion);
                            // Strips the trailing "以内" for a shorter label: "50KM以内" becomes
                            // "50KM".
                            tv_distance.setText(str.substring(0, str.length() - 2));
                        }
                        refreshData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_distance.setEnabled(true);
                    }
                }, 0);
                break;
            case R.id.tv_change:
                // With 15 people loaded (below 20), the dialog explains that no more can be shown.
                // With 40 loaded, the rows are cleared and page mPageNum+1 is requested, so the
                // list then shows only that page and pageCount becomes its size.
                if (pageCount < pageSize) {
                    dialog.show();
                } else {
                    mAdapter.clear();
                    loadMoreData();
                }
                break;
            default:
                break;
        }
    }
}
