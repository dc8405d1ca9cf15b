/*
 * Shows a paged, filterable list of nearby places whose kind comes from the integer "extra:index"
 * in the starting intent, and opens a detail screen for a tapped row based on its store type.
 * initialize reads the index, sets the title and which filter bar is visible, and builds the popup
 * panels. initBiz then creates the request objects and sends the first page for that kind. Every
 * success callback appends a non-empty page to the shared mStoreInfos, advances mPageNum and hands
 * the list to CityCheckMoreAdapter. Pull refresh and each filter or sort choice reset that paging
 * state and ask for page 0, while reaching the last row asks for the next page without resetting.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityCheckMoreAdapter;
import com.app.zsha.city.adapter.CityPopupMoreAdapter;
import com.app.zsha.city.adapter.CityPwClassifyAdapter;
import com.app.zsha.city.adapter.CityPwLeftAdapter;
import com.app.zsha.city.adapter.CityPwRightAdapter;
import com.app.zsha.city.adapter.CityPwSortAdapter;
import com.app.zsha.city.bean.Area;
import com.app.zsha.city.bean.AreaChild;
import com.app.zsha.city.bean.NearbyIndex;
import com.app.zsha.city.bean.SortInfo;
import com.app.zsha.city.bean.StoreClasses;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.city.biz.GetCityNearCompanyBiz;
import com.app.zsha.city.biz.GetCityNearIndexBiz;
import com.app.zsha.city.biz.GetCityNearLikeBiz;
import com.app.zsha.city.biz.GetCityNearOrgnizeBiz;
import com.app.zsha.city.biz.GetCityNearStoreBiz;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多
 */
public class CityCheckMoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {


    /**
     * Adapter of the main result list; it gets mStoreInfos again after every successful response,
     * including empty ones.
     */
    private CityCheckMoreAdapter mCheckMoreAdapter;
    private ListView mNearStorePopupList;
    /**
     * Sort popup for indexes 0, 1, 2 and 5, opened from the right title icon; its rows set
     * mNearStoreSortStr.
     */
    private BelowView mBelowView;
    private RelativeLayout mTitleBar;
    private TitleBuilder mTitleBuilder;
    private FrameLayout mAllServerFl;
    private FrameLayout mAllFl;
    private FrameLayout mAllClassifyFl;
    /**
     * Holds the server_classify strings in array order, so a row position in mServerList maps
     * straight to the label written into mAllServerTv.
     */
    private ArrayList<String> mDatas;
    private BelowView mServerView;
    private ListView mServerList;
    /**
     * Two-column area popup: tapping an area on the left fills the right list with its child
     * areas, and a pick on the right sets the area filter.
     */
    private BelowView mNearView;
    private ListView mNearCityList;
    private ListView mNearStreetList;
    private CityPwLeftAdapter mCityPwLeftAdapter;
    private CityPwRightAdapter mCityRightAdapter;
    private FrameLayout mAutoFl;
    private BelowView mNearClassifyView;
    private ListView mNearClassifyList;
    private CityPwClassifyAdapter mCityClassifyAdapter;
    private BelowView mNearSortView;
    private ListView mNearSortList;
    private CityPwSortAdapter mCityNearAreaSortAdapter;
    private FrameLayout mNearbyAutoFl;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Sort key sent only with the index 4 area request; it starts as auto and is replaced by the
     * order value of the row chosen in mNearSortList.
     */
    private String mNearAreaSortStr = "auto";
    /**
     * Sort key shared by the requests for indexes 0, 1, 2 and 5; rows 0 to 4 of
     * mNearStorePopupList set it.
     */
    private String mNearStoreSortStr = "auto";
    private GetCityNearIndexBiz mGetCityNearAreaBiz;
    private TextView mAllServerTv;
    private TextView mAutoTv;
    private TextView mAllTv;
    private TextView mAllClassifyTv;
    private TextView mNearbyAutoTv;
    /**
     * Class filter for the area request; it stays null until a row in mNearClassifyList is chosen,
     * and is then passed as it is.
     */
    private String mClassIdStr;
    /**
     * Area filter for the area request, seeded from the extra:area_item parcelable for index 4 and
     * replaced when a child area is picked.
     */
    private String mAreaIdStr;
    /**
     * Rows asked for per page; it is sent as the string "50" with every request.
     */
    private int mPageSize = 50;
    /**
     * This is the zero-based page number sent to the server. The list callbacks for indexes 0, 1,
     * 2, 4 and 5 advance it only after a non-empty page, and a pull refresh sets it back to 0. After
     * two non-empty pages it is 2, so the next load-more asks for page "2".
     */
    private int mPageNum = 0;
    private GetCityNearStoreBiz mCityNearStoreBiz;
    /**
     * Rows collected across pages. resetPaging and onRefresh swap in a new list instead of
     * clearing this one, so the adapter keeps showing the earlier rows until the next success
     * hands it the new list.
     */
    private List<StoreInfo> mStoreInfos;
    private Area mArea;
    private LinearLayout mAllServerLl;
    private LinearLayout mNearbyLl;
    private GetCityNearOrgnizeBiz mCityNearOrgnizeBiz;
    private FrameLayout btnSearchFl;
    private GetCityNearCompanyBiz mCityNearCompanyBiz;
    private GetCityNearLikeBiz mCityNearLikeBiz;
    /**
     * Read once from extra:index; it picks the title, the request kind, the popup the right icon
     * opens and the branch taken in each paging method.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        // Only the layout is set here; view lookup happens in findView and data setup in
        // initialize.
        setContentView(R.layout.city_check_more_activity);
    }

    @Override
    protected void findView() {
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        btnSearchFl = (FrameLayout) findViewById(R.id.btn_search);
        btnSearchFl.setOnClickListener(this);
        mAllServerLl = (LinearLayout) findViewById(R.id.all_server_ll);
        mNearbyLl = (LinearLayout) findViewById(R.id.nearby_ll);
        mAllServerFl = (FrameLayout) findViewById(R.id.all_server_fl);
        mAutoFl = (FrameLayout) findViewById(R.id.auto_fl);
        mAllFl = (FrameLayout) findViewById(R.id.all_fl);
        mAllClassifyFl = (FrameLayout) findViewById(R.id.all_classify_fl);
        mNearbyAutoFl = (FrameLayout) findViewById(R.id.nearby_auto_fl);
        mAllServerTv = (TextView) findViewById(R.id.all_server_tv);
        mAutoTv = (TextView) findViewById(R.id.auto_tv);
        mAllTv = (TextView) findViewById(R.id.all_tv);
        mAllClassifyTv = (TextView) findViewById(R.id.all_classify_tv);
        mNearbyAutoTv = (TextView) findViewById(R.id.nearby_auto_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.city_check_more_lv);
        // Opens a detail screen chosen by the row's numeric store_type. Types 1 and 2 pass the
        // StoreInfo itself, types 3 and 4 pass a MyShopsBean built from its id, name and logo, and
        // type 0 passes store_id as a news id. An empty type or any other number does nothing.
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreInfo storeInfo = (StoreInfo) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(storeInfo.store_type)) {
                    int storeType = Integer.valueOf(storeInfo.store_type);
                    switch (storeType) {
                        case 1:
                        case 2:
                            Intent intent = new Intent(CityCheckMoreActivity.this, CityShopDetailActivity.class);
                            intent.putExtra("extra:shop_item", storeInfo);
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(CityCheckMoreActivity.this, CityCompanyDetailActivity.class);
                            MyShopsBean item = new MyShopsBean();
                            item.storeId = storeInfo.store_id;
                            item.name = storeInfo.store_name;
                            item.logo = storeInfo.logo;
                            intent.putExtra("extra:shop_item", item);
                            startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(CityCheckMoreActivity.this, CityCompanyDetailActivity.class);
                            MyShopsBean myShopsBean = new MyShopsBean();
                            myShopsBean.storeId = storeInfo.store_id;
                            myShopsBean.name = storeInfo.store_name;
                            myShopsBean.logo = storeInfo.logo;
                            intent.putExtra("extra:shop_item", myShopsBean);
                            // Type 4 differs from type 3 only by these two extras, both set to 3.
                            intent.putExtra("extra:share_type", 3);
                            intent.putExtra("extra:jump_to_home_shop_type", 3);
                            startActivity(intent);
                            break;
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString("extra:news_id", storeInfo.store_id);
                            startIntent(CityNewsDeskDetailActivity.class, bundle);
                            break;
                    }
                }
            }
        });
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mAllServerFl.setOnClickListener(this);
        mAutoFl.setOnClickListener(this);
        mAllFl.setOnClickListener(this);
        mAllClassifyFl.setOnClickListener(this);
        mNearbyAutoFl.setOnClickListener(this);

        findViewById(R.id.title_sl).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        mStoreInfos = new ArrayList<StoreInfo>();
        mCityPwLeftAdapter = new CityPwLeftAdapter(this);
        mCityRightAdapter = new CityPwRightAdapter(this);
        mCityClassifyAdapter = new CityPwClassifyAdapter(this);
        mCityNearAreaSortAdapter = new CityPwSortAdapter(this);
        mCheckMoreAdapter = new CityCheckMoreAdapter(this);
        mTitleBuilder = new TitleBuilder(this);
        // The title bar's click listeners route to this activity's onClick, where left_iv finishes
        // and iv_right opens the sort popup.
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).build();
        // Without the extra the index is 0, so the screen behaves as the nearby store list.
        mIndex = getIntent().getIntExtra("extra:index", 0);
        switch (mIndex) {
            case 0:
                mTitleBuilder.setTitleText(R.string.near_store).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
                break;
            case 1:
                mTitleBuilder.setTitleText(R.string.near_company).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
                break;
            case 2:
                mTitleBuilder.setTitleText(R.string.near_society).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
                break;
            case 3:
                // Index 3 swaps the right icon to a search icon, hides the search button and shows
                // the service category bar.
                mTitleBuilder.setTitleText(R.string.life_server).setRightImage(R.drawable.icon_search_black).setRightOnClickListener(this);
                btnSearchFl.setVisibility(View.GONE);
                mAllServerLl.setVisibility(View.VISIBLE);
                break;
            case 4:
                mTitleBuilder.setTitleText(R.string.near_area);
                mNearbyLl.setVisibility(View.VISIBLE);
                // Index 4 reads an Area parcelable from extra:area_item; its id becomes the first
                // area filter and its name labels the area button.
                mArea = (Area) getIntent().getParcelableExtra("extra:area_item");
                mAreaIdStr = mArea.area_id;
                mAllTv.setText(mArea.area_name);
                break;
            case 5:
                mTitleBuilder.setTitleText(R.string.guess_you_like).setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this);
                break;
        }
        // setNearView attaches the area, class and sort adapters that the index 4 response fills,
        // so all popups are built before initBiz sends anything.
        setBelowView();
        setServerView();
        setNearView();
        mPullToRefreshListView.setAdapter(mCheckMoreAdapter);
        initBiz(mIndex);
    }

    /**
     * Creates all five request objects whatever the index, then sends page 0 only for the current
     * kind. Each callback first ends the pull-to-refresh spinner, on success or failure, so a
     * refresh or load-more never leaves it spinning.
     */
    private void initBiz(int index) {
        // The area response fills the result list and also the area, class and sort popup
        // adapters. A non-empty page is appended to mStoreInfos and advances mPageNum.
        mGetCityNearAreaBiz = new GetCityNearIndexBiz(new GetCityNearIndexBiz.OnListener() {
            @Override
            public void onSuccess(NearbyIndex info) {
                mPullToRefreshListView.onRefreshComplete();
                // Unlike the other four callbacks, an empty area page shows no toast; mPageNum
                // simply stays where it was.
                if (!CollectionUtil.isEmpty(info.store_list)) {
                    mPageNum++;
                    mStoreInfos.addAll(info.store_list);
                }
                // The adapter is refreshed even for an empty page, so a list emptied by a reset is
                // shown as empty.
                mCheckMoreAdapter.setDataSource(mStoreInfos);
                mCityPwLeftAdapter.setDataSource(info.area);
                mCityClassifyAdapter.setDataSource(info.store_class);
                mCityNearAreaSortAdapter.setDataSource(info.order);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure leaves mPageNum and mStoreInfos as they were and only shows the error
                // text, so the next load-more retries the same page.
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityCheckMoreActivity.this, error);
            }
        });
        mCityNearStoreBiz = new GetCityNearStoreBiz(new GetCityNearStoreBiz.OnGetStoreListener() {
            @Override
            public void onSuccess(NearbyIndex info) {
                mPullToRefreshListView.onRefreshComplete();
                // An empty page leaves mPageNum unchanged and shows a no-more toast; with mPageNum
                // at 3, every further load-more asks for page "3" again.
                if (!CollectionUtil.isEmpty(info.store_list)) {
                    mPageNum++;
                    mStoreInfos.addAll(info.store_list);
                } else {
                    ToastUtil.show(CityCheckMoreActivity.this, "暂无更多");
                }
                mCheckMoreAdapter.setDataSource(mStoreInfos);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityCheckMoreActivity.this, error);
            }
        });
        mCityNearOrgnizeBiz = new GetCityNearOrgnizeBiz(new GetCityNearOrgnizeBiz.OnGetOrgnizeListener() {
            @Override
            public void onSuccess(NearbyIndex info) {
                mPullToRefreshListView.onRefreshComplete();
                // Same paging rule as the store callback: only a non-empty page advances mPageNum.
                if (!CollectionUtil.isEmpty(info.store_list)) {
                    mPageNum++;
                    mStoreInfos.addAll(info.store_list);
                } else {
                    ToastUtil.show(CityCheckMoreActivity.this, "暂无更多");
                }
                mCheckMoreAdapter.setDataSource(mStoreInfos);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityCheckMoreActivity.this, error);

            }
        });
        mCityNearCompanyBiz = new GetCityNearCompanyBiz(new GetCityNearCompanyBiz.OnGetCompanyListener() {
            @Override
            public void onSuccess(NearbyIndex info) {
                mPullToRefreshListView.onRefreshComplete();
                // Same paging rule as the store callback: only a non-empty page advances mPageNum.
                if (!CollectionUtil.isEmpty(info.store_list)) {
                    mPageNum++;
                    mStoreInfos.addAll(info.store_list);
                } else {
                    ToastUtil.show(CityCheckMoreActivity.this, "暂无更多");
                }
                mCheckMoreAdapter.setDataSource(mStoreInfos);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityCheckMoreActivity.this, error);
            }
        });
        mCityNearLikeBiz = new GetCityNearLikeBiz(new GetCityNearLikeBiz.OnGetLikeListener() {
            @Override
            public void onSuccess(NearbyIndex info) {
                mPullToRefreshListView.onRefreshComplete();
                // Same paging rule as the store callback: only a non-empty page advances mPageNum.
                if (!CollectionUtil.isEmpty(info.store_list)) {
                    mPageNum++;
                    mStoreInfos.addAll(info.store_list);
                } else {
                    ToastUtil.show(CityCheckMoreActivity.this, "暂无更多");
                }
                mCheckMoreAdapter.setDataSource(mStoreInfos);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityCheckMoreActivity.this, error);
            }
        });
        // Index 3 has no case here, nor in onLastItemVisible or onRefresh, so that screen sends no
        // list request.
        switch (index) {
            case 0:
                requestNearbyStoreBiz();
                break;
            case 1:
                requestNearbyCompanyBiz();
                break;
            case 2:
                requestNearbyOrgnizeBiz();
                break;
            case 4:
                requestNearbyBiz();
                break;
            case 5:
                requestNearbyLikeBiz();
                break;
        }

    }

    /**
     * Only the area request carries the class and area filters. With mPageNum 2 it sends page "2"
     * and size "50", together with mNearAreaSortStr.
     */
    private void requestNearbyBiz() {
        mGetCityNearAreaBiz.request("", "", mClassIdStr, mNearAreaSortStr, mAreaIdStr, String.valueOf(mPageNum), String.valueOf(mPageSize));
    }

    /**
     * The store, company, organisation and like requests all send mNearStoreSortStr and the same
     * shared page number and size.
     */
    private void requestNearbyStoreBiz() {
        mCityNearStoreBiz.request("", "", mNearStoreSortStr, String.valueOf(mPageNum), String.valueOf(mPageSize));
    }

    private void requestNearbyCompanyBiz() {
        mCityNearCompanyBiz.request("", "", mNearStoreSortStr, String.valueOf(mPageNum), String.valueOf(mPageSize));
    }

    private void requestNearbyOrgnizeBiz() {
        mCityNearOrgnizeBiz.request("", "", mNearStoreSortStr, String.valueOf(mPageNum), String.valueOf(mPageSize));
    }

    private void requestNearbyLikeBiz() {
        mCityNearLikeBiz.request("", "", mNearStoreSortStr, String.valueOf(mPageNum), String.valueOf(mPageSize));
    }

    /**
     * Must run before a filter or sort request, so that the new page 0 starts a new list and is
     * not appended to rows fetched under other settings.
     */
    private void resetPaging() {
        mPageNum = 0;
        mStoreInfos = new ArrayList<StoreInfo>();
    }

    /**
     * Called only from the sort popup, which opens only for indexes 0, 1, 2 and 5, so index 4 has
     * no case here.
     */
    private void requestSortedList() {
        resetPaging();
        switch (mIndex) {
            case 0:
                requestNearbyStoreBiz();
                break;
            case 1:
                requestNearbyCompanyBiz();
                break;
            case 2:
                requestNearbyOrgnizeBiz();
                break;
            case 5:
                requestNearbyLikeBiz();
                break;
        }
    }

    private void setBelowView() {
        // Builds the sort popup from nearby_sort_array; onItemClick maps row positions 0 to 4 to
        // the sort keys.
        View view = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearStorePopupList = (ListView) view.findViewById(R.id.popup_list);
        mNearStorePopupList.setOnItemClickListener(this);
        // A touch that the inner list does not take reaches the root view and closes the popup;
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        CityPopupMoreAdapter adapter = new CityPopupMoreAdapter(this);
        mNearStorePopupList.setAdapter(adapter);
        String[] texts = getResources().getStringArray(R.array.nearby_sort_array);
        ArrayList<String> neasrSorts = new ArrayList<String>();
        for (int i = 0; i < texts.length; i++) {
            neasrSorts.add(texts[i]);
        }
        adapter.setDataSource(neasrSorts);
    }

    /**
     * Builds the service category popup shown on the index 3 bar; picking a row only relabels
     * mAllServerTv and sends no request.
     */
    private void setServerView() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_popup_server_list, null);
        mServerView = new BelowView(this, view);
        mServerView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mServerView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mServerList = (ListView) view.findViewById(R.id.server_list);
        mServerList.setOnItemClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mServerView.dismissBelowView();
                return false;
            }
        });
        String[] texts = getResources().getStringArray(R.array.server_classify);
        mDatas = new ArrayList<String>();
        for (int i = 0; i < texts.length; i++) {
            mDatas.add(texts[i]);
        }
        // The ArrayAdapter reads texts, while mDatas holds the same strings in the same order, and
        // onItemClick relies on that match.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.city_item_server, R.id.text, texts);
        mServerList.setAdapter(arrayAdapter);
    }

    /**
     * Builds the three popups of the index 4 bar: area with child areas, class and sort. Their
     * adapters are filled by the area response, not here.
     */
    private void setNearView() {
        View view = LayoutInflater.from(this).inflate(R.layout.city_popup_near_list, null);
        mNearView = new BelowView(this, view);
        mNearView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearCityList = (ListView) view.findViewById(R.id.near_city_list);
        mNearStreetList = (ListView) view.findViewById(R.id.near_street_list);
        mNearCityList.setOnItemClickListener(this);
        mNearStreetList.setOnItemClickListener(this);
        // The street list starts empty and only gets rows when an area in the left list is tapped.
        mNearStreetList.setAdapter(mCityRightAdapter);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mNearView.dismissBelowView();
                return false;
            }
        });
        mNearCityList.setAdapter(mCityPwLeftAdapter);

        View classifyView = LayoutInflater.from(this).inflate(R.layout.city_item_near_classify_list, null);
        mNearClassifyView = new BelowView(this, classifyView);
        mNearClassifyView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearClassifyView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearClassifyList = (ListView) classifyView.findViewById(R.id.classify_lv);
        mNearClassifyList.setOnItemClickListener(this);
        mNearClassifyList.setAdapter(mCityClassifyAdapter);
        classifyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mNearClassifyView.dismissBelowView();
                return false;
            }
        });

        // The sort popup inflates the same layout as the class popup, so its list also has the id
        // classify_lv, but it is a separate instance with its own adapter.
        View sortView = LayoutInflater.from(this).inflate(R.layout.city_item_near_classify_list, null);
        mNearSortView = new BelowView(this, sortView);
        mNearSortView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearSortView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mNearSortList = (ListView) sortView.findViewById(R.id.classify_lv);
        mNearSortList.setOnItemClickListener(this);
        mNearSortList.setAdapter(mCityNearAreaSortAdapter);
        sortView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mNearSortView.dismissBelowView();
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back icon, the right title icon, the filter buttons and the search button all share
        // this handler, so it branches on the clicked view's id.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_right:
                // The sort popup opens only for the list kinds whose requests read
                // mNearStoreSortStr; for any other index the click does nothing.
                if (mIndex == 0 || mIndex == 1 || mIndex == 2
                        || mIndex == 5) {
                    mBelowView.showBelowView(v, true, 0, 0);
                }
                break;
            case R.id.all_server_fl:
                mServerView.showBelowView(v, true, 0, 0);
                break;
            case R.id.auto_fl:
                mServerView.showBelowView(v, true, 0, 0);
                break;
            case R.id.all_fl:
                mNearView.showBelowView(v, true, 0, 0);
                break;
            case R.id.all_classify_fl:
                mNearClassifyView.showBelowView(v, true, 0, 0);
                break;
            case R.id.nearby_auto_fl:
                mNearSortView.showBelowView(v, true, 0, 0);
                break;
            case R.id.btn_search:
                startIntent(SearchKeyActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All popup lists share this listener, so the branch is chosen by comparing the parent
        // with each list.
        if (parent == mNearStorePopupList) {
            switch (position) {
                // Rows 0 to 4 set a sort key and reload from page 0; a row past 4 only closes the
                // popup.
                case 0:
                    mNearStoreSortStr = "auto";
                    requestSortedList();
                    break;
                case 1:
                    mNearStoreSortStr = "appraise";
                    requestSortedList();
                    break;
                case 2:
                    mNearStoreSortStr = "distance";
                    requestSortedList();
                    break;
                case 3:
                    mNearStoreSortStr = "price";
                    requestSortedList();
                    break;
                case 4:
                    mNearStoreSortStr = "salesnum";
                    requestSortedList();
                    break;
            }
            mBelowView.dismissBelowView();
        } else if (parent == mServerList) {

            // Picking a service category only changes the label; no list request follows.
            mAllServerTv.setText(mDatas.get(position));
            mServerView.dismissBelowView();
        } else if (parent == mNearCityList) {
            // Tapping an area keeps the popup open and swaps the right list to its child areas;
            // nothing is requested until a child is picked.
            Area area = (Area) parent.getItemAtPosition(position);
            mCityRightAdapter.setDataSource(area.child_area);
        } else if (parent == mNearStreetList) {
            // Picking a child area sets the area filter and reloads from page 0; the class and
            // sort choices stay as they were.
            AreaChild mAree = (AreaChild) parent.getItemAtPosition(position);
            mAllTv.setText(mAree.area_name);
            mNearView.dismissBelowView();
            mAreaIdStr = mAree.area_id;
            resetPaging();
            requestNearbyBiz();
        } else if (parent == mNearClassifyList) {
            // Picking a class sets the class filter, closes the popup and reloads from page 0 with
            // the current area and sort.
            StoreClasses classes = (StoreClasses) parent.getItemAtPosition(position);
            mAllClassifyTv.setText(classes.class_name);
            mNearClassifyView.dismissBelowView();
            mClassIdStr = classes.class_id;
            resetPaging();
            requestNearbyBiz();
        } else if (parent == mNearSortList) {
            // Picking a sort row stores its order value as the area sort key and reloads from page
            // 0 with the current filters.
            SortInfo sortInfo = (SortInfo) parent.getItemAtPosition(position);
            mNearbyAutoTv.setText(sortInfo.name);
            mNearSortView.dismissBelowView();
            mNearAreaSortStr = sortInfo.order;
            resetPaging();
            requestNearbyBiz();
        }
    }

    /**
     * Asks for the page that mPageNum points to, with the current filters and sort and without
     * resetting. For example, after pages 0 and 1 arrive non-empty it asks for page "2", and a
     * success appends those rows.
     */
    @Override
    public void onLastItemVisible() {
        switch (mIndex) {
            case 0:
                requestNearbyStoreBiz();
                break;
            case 1:
                requestNearbyCompanyBiz();
                break;
            case 2:
                requestNearbyOrgnizeBiz();
                break;
            case 4:
                requestNearbyBiz();
                break;
            case 5:
                requestNearbyLikeBiz();
                break;
        }
    }

    /**
     * Reloads the current list kind from page 0 with the current filters and sort; the adapter
     * keeps the old rows until the response arrives.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        // Start a fresh list so the first page is not appended to the old items
        mStoreInfos = new ArrayList<StoreInfo>();
        switch (mIndex) {
            case 0:
                requestNearbyStoreBiz();
                break;
            case 1:
                requestNearbyCompanyBiz();
                break;
            case 2:
                requestNearbyOrgnizeBiz();
                break;
            case 4:
                requestNearbyBiz();
                break;
            case 5:
                requestNearbyLikeBiz();
                break;
        }
    }
}
