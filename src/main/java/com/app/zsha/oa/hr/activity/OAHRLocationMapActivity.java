/*
 * Lets the user pick a place on an AMap map, either by typing a search, by tapping the
 * current-location button, or by dragging the map, and lists matching points of interest for the
 * confirm button. Text searches go through doSearchQuery to an asynchronous POI search whose
 * answer, in onPoiSearched, fills the adapter, preselects the first item and may move the camera.
 * When a camera move ends, onCameraChangeFinish starts a reverse geocode, and onRegeocodeSearched
 * searches the resulting address with isCameraChange set. Confirming hands the selected item to
 * setIntent, which either returns it to the caller or writes it into the shared LocationUtils
 * singleton before finishing.
 */
package com.app.zsha.oa.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.SearchAdapter;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * The fields addressStr, isCameraChange and isFirstCameraChangeListener are shared across the
 * asynchronous callbacks, and all of them run on the activity's callbacks as they arrive.
 */
public class OAHRLocationMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnLayoutChangeListener {
    private MapView mMapView;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Only assigned here, so every query asks for page 0 and onPoiSearched always takes its first
     * branch.
     */
    private int currentPage = 0;
    private AMap mAMap;
    private SearchAdapter mAdapter;
    private ListView searLv;
    private View locationLay;
    private EditText addressEdit;
    private TextView cancel;
    AMapLocation currentLocation;
    private GeocodeSearch geocodeSearch;
    private TextView mTvAddress;
    private LatLng mshoplatlng;
    private String mshopaddress;
    private TextView mTvCancel;
    private TextView mTvSure;
    private View titleBar;
    private int screenHeight = 0;
    private int keyHeight = 0;
    private View activityRoot;
    private TextView locationTv;
    private ImageView locationBtn;
    /**
     * Holds the text of the most recent search, which setIntent stores as the chosen address.
     */
    private String addressStr = "";
    private boolean isEditRule = false;// 是否从编辑规则页面进入
    private boolean isFirstCameraChangeListener = true;
    private boolean isCameraChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String intentKey) {
        setContentView(R.layout.activity_location_map);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("位置")
                .setRightText("确认")
                .setRightOnClickListener(this)
                .build();

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive each lifecycle call from the activity, which is why onResume,
        // onPause, onDestroy and onSaveInstanceState forward to it as well.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        geocodeSearch = new GeocodeSearch(this);// 地址解析的监听
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // With a supplied position the map centres on it and a reverse geocode starts the
            // search chain; without one, LocationUtils is activated with this activity as listener
            // and the fix arrives in onLocationChanged.
            if (mshoplatlng != null) {
                getAddressByLatlng(mshoplatlng);
                LocationUtils.getInstance(this).resetMapLocation(mAMap, mshoplatlng);
            } else {
                LocationUtils.getInstance(this).activate(this, this);
            }
        }
    }

    /**
     * Called only with a non-null adapter item from the confirm click. In edit-rule mode the item
     * goes back to the caller as the "poiItem" extra with RESULT_OK; otherwise the city,
     * coordinates, codes and province are copied into LocationUtils, which onLocationChanged reads
     * on later visits.
     */
    public void setIntent(PoiItem poiItem) {
        if (isEditRule) {
            Intent intent = new Intent();
            intent.putExtra("poiItem", poiItem);
            setResult(RESULT_OK, intent);
        } else {
            LocationUtils.getInstance(this).setCity(poiItem.getCityName());
            LocationUtils.getInstance(this).setLatitude(poiItem.getLatLonPoint().getLatitude());
            LocationUtils.getInstance(this).setLongitude(poiItem.getLatLonPoint().getLongitude());
            LocationUtils.getInstance(this).setCityCode(poiItem.getCityCode());
            LocationUtils.getInstance(this).setAdCode(poiItem.getAdCode());
            LocationUtils.getInstance(this).setProvince(poiItem.getProvinceName());

            Log.e("---addressStr",addressStr);

            // addressStr is the last search text rather than the selected item's own address, so
            // this fallback only applies when no search has set it yet.
            if (TextUtils.isEmpty(addressStr)){
                addressStr = currentLocation.getAddress();
            }

            LocationUtils.getInstance(this).setAddress(addressStr);

        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();// 此方法必须重写
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();// 此方法必须重写
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    @Override
    protected void findView() {
        // Edit-rule mode hides the current-location bar and makes setIntent return a result
        // instead of writing to LocationUtils.
        isEditRule = getIntent().getBooleanExtra("isEditRule", false);

        mshoplatlng = getIntent().getParcelableExtra("extra:location_address");// 得到传过来的地址值
        mshopaddress = getIntent().getStringExtra("extra:location_name");// 得到传过来的地名值

        locationLay = findViewById(R.id.locationLay);
        if (isEditRule) {
            locationLay.setVisibility(View.GONE);
        } else {
            locationLay.setVisibility(View.VISIBLE);
        }

        searLv = (ListView) findViewById(R.id.sear_lv);
        addressEdit = (EditText) findViewById(R.id.addressEdit);
        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the search action is consumed; returning true keeps the keyboard's
                    // default handling from running, and empty text hides the keyboard without
                    // searching.
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
                            doSearchQuery(addressEdit.getText().toString());
                        }
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        titleBar = findViewById(R.id.title_bar);
        activityRoot = findViewById(R.id.activityRoot);
        activityRoot.addOnLayoutChangeListener(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
        // A drop of more than a third of the screen height counts as the keyboard opening; for a
        // 1920 px screen keyHeight is 640, so a root view shrinking by 700 px hides the title bar.
        keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3

        locationTv = (TextView) findViewById(R.id.locationTv);
        locationBtn = (ImageView) findViewById(R.id.locationBtn);
        locationBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The three popup views are wired to this activity's click listener.
        View layout = LayoutInflater.from(this).inflate(R.layout.oa_popup_sign_in, null);
        mTvAddress = (TextView) layout.findViewById(R.id.sign_in_address);
        mTvCancel = (TextView) layout.findViewById(R.id.sign_in_cancel);
        mTvSure = (TextView) layout.findViewById(R.id.sign_in_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        mAdapter = new SearchAdapter(this);
        searLv.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // getSelectPs returns -1 when nothing is selected, in which case confirming does
                // nothing; onPoiSearched selects item 0 whenever results arrive.
                if (mAdapter.getSelectPs() != -1) {
                    setIntent(mAdapter.getItem(mAdapter.getSelectPs()));
                }
                break;
            case R.id.left_tv:
                finish();
                break;
            // The cancel button replaces the title bar while the keyboard is open, so this
            // restores the bar and hides the keyboard.
            case R.id.cancel:
                titleBar.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                setSoftInputWindow();
                break;
            case R.id.locationBtn:
                // The button works only after a location fix has been stored; it searches by the
                // fix's address and also records that address in addressStr.
                if (currentLocation != null) {
                    if (!TextUtils.isEmpty(currentLocation.getAddress())){
                        addressStr = currentLocation.getAddress();
                        Log.e("---addressStr",addressStr);
                        doSearchQuery(currentLocation.getAddress());
                    }
                } else
                    ToastUtil.show(this, "正在定位中...");
                break;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Locating stops after the first callback, so the map is positioned once per activation.
        LocationUtils.getInstance(this).stopLocation();
        if (aMapLocation != null) {
            currentLocation = aMapLocation;
            // An error code of 0 means the fix succeeded; otherwise only a toast with the error
            // text is shown.
            if (aMapLocation.getErrorCode() == 0) {
                locationTv.setText("当前位置：" + aMapLocation.getCity());
                if (isEditRule) {
                    Double x1 = aMapLocation.getLatitude();// 获取当前纬度
                    Double y1 = aMapLocation.getLongitude();// 获取当前经度
                    LatLng lat = new LatLng(x1, y1);
                    LocationUtils.getInstance(this).resetMapLocation(mAMap, lat);
                    if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                        doSearchQuery(aMapLocation.getAddress());
                    }
                } else {
                    // Outside edit-rule mode a latitude already saved in LocationUtils, from an
                    // earlier confirmation, wins over the new fix. For example, a saved point of
                    // 31.2, 121.5 recentres the map there and searches the saved address even if
                    // the device is elsewhere; a latitude of 0 counts as nothing saved.
                    if (LocationUtils.getInstance(this).getLatitude() != 0) {
                        LatLng lat = new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude());
                        LocationUtils.getInstance(this).resetMapLocation(mAMap, lat);
                        if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getAddress())) {
                            doSearchQuery(LocationUtils.getInstance(this).getAddress());
                        }
                    } else {
                        Double x1 = aMapLocation.getLatitude();// 获取当前纬度
                        Double y1 = aMapLocation.getLongitude();// 获取当前经度
                        LatLng lat = new LatLng(x1, y1);
                        LocationUtils.getInstance(this).resetMapLocation(mAMap, lat);
                        if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                            doSearchQuery(aMapLocation.getAddress());
                        }
                    }
                }
            } else {
                ToastUtil.show(this, "定位失败: " + aMapLocation.getErrorInfo());
            }
        }
    }


    private void getAddressByLatlng(LatLng shopAddress) {
        LatLonPoint point = new LatLonPoint(shopAddress.latitude, shopAddress.longitude);
        // Asks for the AMap address within 500 metres of the point; the answer comes back in
        // onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 500f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Each call builds a new query and PoiSearch, 50 results per page, with empty category and
     * city, so a later answer can overwrite the list from an earlier one.
     */
    private void doSearchQuery(String aoiName) {
        Log.e("---doSearchQuery",aoiName);
        addressStr = aoiName;
        query = new PoiSearch.Query(aoiName, "", "");
        query.setPageSize(50);
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
        // A null result or an empty list leaves the adapter and the camera unchanged, but the
        // flags below are still updated.
        if (currentPage == 0 && poiResult != null) {
            poiItems = poiResult.getPois();
        }
        if (poiItems != null && poiItems.size() > 0) {
            mAdapter.setDataSource(poiItems);
            mAdapter.setSelectPs(0);

            LatLng lat = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                    poiItems.get(0).getLatLonPoint().getLongitude());
            // A search started by a camera move must not move the camera again. Otherwise the
            // sequence of camera finish, reverse geocode, search and camera move would repeat. The
            // flag is cleared whenever a search answer arrives.
            if (!isCameraChange) {
                LocationUtils.getInstance(this).resetMapLocation(mAMap, lat);
            }
        }
        isCameraChange = false;

        // The camera listener is attached only after the first search answer, so the initial
        // camera positioning done before that does not set off a reverse geocode.
        if (isFirstCameraChangeListener) {
            isFirstCameraChangeListener = false;
            mAMap.setOnCameraChangeListener(this);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.e("---", "onCameraChange");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("---", "onCameraChangeFinish");
        // Each finished camera move, including those made by resetMapLocation after a text search,
        // starts a reverse geocode of the new map centre.
        getAddressByLatlng(cameraPosition.target);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A missing result or address ends the chain here, leaving isCameraChange unset.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // Marks the coming search as caused by the camera so onPoiSearched leaves the map where
        // the user put it.
        isCameraChange = true;
        doSearchQuery(regeocodeAddress.getFormatAddress());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //处于键盘的弹起与收回状态
        //oldBottom和bottom做比较，如果oldBottom-bottom大于keyHeight，说明是弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {//键盘弹起显示取消按钮
            titleBar.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {//键盘收起显示title布局
            // The restore of the title bar is posted as a message and runs after this layout
            // callback returns, through mHandler below.
            mHandler.sendMessage(new Message());
        }
    }


    /**
     * Bound to the thread that creates the activity, so handleMessage runs on the main thread and
     * any message restores the title bar and hides the cancel button.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            titleBar.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
    };


    private void setSoftInputWindow() {
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Compares the window's soft input mode attribute, not whether the keyboard is actually
        // shown; when it is the unspecified state, back only hides the keyboard and the activity
        // stays open.
        int softInputWinodwMode = this.getWindow().getAttributes().softInputMode;
        if (softInputWinodwMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            setSoftInputWindow();
        } else {
            super.onBackPressed();
        }
    }
}
