/*
 * Lets the user pick a place on an AMap map, then returns it as an activity result or saves it
 * into the shared LocationUtils store. A single location fix arrives in onLocationChanged, which
 * centers the map and starts a POI keyword search limited to the selected city. onPoiSearched
 * fills the list, preselects the first hit and updates the title and city fields. After the first
 * search answers, every finished camera pan is reverse-geocoded and its formatted address is
 * searched again, with isCameraChange stopping that answer from recentering the map. The city
 * picker, the locate button and the keyboard search all reuse doSearchQuery, and the confirm
 * button passes the selected row to setIntent.
 */
package com.app.zsha.activity;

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
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.app.zsha.oa.hr.biz.GetJobCityBiz;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.MyMapView;
import com.lvfq.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class LocationMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnLayoutChangeListener {
    private MyMapView mMapView;
    private AMap mAMap;
    private ImageView locationBtn;
    private TitleBuilder mTitleBuilder;
    private ListView searLv;
    private EditText addressEdit;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private TextView cancel;
    /**
     * Page number sent with every query. Nothing in this class changes it from 0, and
     * onPoiSearched reads results only while it is 0.
     */
    private int currentPage = 0;
    private GeocodeSearch geocodeSearch;
    private SearchAdapter mAdapter;
    private TextView mTvAddress;
    private TextView mTvCancel;
    private TextView mTvSure;

    //键盘
    private int screenHeight = 0;
    /**
     * Smallest change in root view height, set in findView to a third of the screen height, that
     * counts as the soft keyboard opening or closing.
     */
    private int keyHeight = 0;
    private View titleBar;
    private View activityRoot;
    /**
     * Read by setIntent as the address to store. doSearchQuery overwrites it with each search
     * string, so it holds the last text searched, not the address of the chosen row.
     */
    private String addressStr = "";

    //保存的省、城市信息
    private String mselectprovinceid;//选中省的ID
    private String mselectcityid;//选中城市的ID
    private String mselectprovincename;//选中省的name
    /**
     * City name passed as the search area of every POI query. It is set from the stored city, the
     * current fix, the first search hit or the city picker. The id fields are only cleared or set
     * here and never read.
     */
    private String mselectcityname;//选中城市的name

    //是否是编辑规则
    private boolean isEditRule = false;

    /**
     * Provinces, each holding its own city list, for the picker. The list is replaced on each
     * successful fetch and stays empty until the first fetch answers.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private GetJobCityBiz mGetJobCityBiz;

    /**
     * True until the first POI answer, when the camera listener is attached. Map moves before
     * that, such as the initial centering, start no reverse geocode.
     */
    private boolean isFirstCameraChangeListener = true;

    /**
     * Set just before a search that came from a map pan, so onPoiSearched leaves the camera where
     * the user put it.
     */
    private boolean isCameraChange = false;

    /**
     * Read from the launching intent. When set, setIntent also stores the item title with the city
     * and reports RESULT_OK.
     */
    private boolean isSelectAddress;

    /**
     * Receives the message onLayoutChange posts when the keyboard closes, and restores the title
     * bar in place of the cancel button.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            titleBar.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_new_location_map);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        mTitleBuilder.setTitleImage(R.drawable.masterxiala);
        mTitleBuilder.setTitleOnClickListener(this);
        mTitleBuilder.setRightText("确认").setRightOnClickListener(this).build();
        // Seeds the title and the search city from the stored city. If no city is stored, queries
        // carry a null city until a search answer or the picker sets one.
        if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity())) {
            mTitleBuilder.setTitleText(LocationUtils.getInstance(this).getCity());
            mselectcityname = LocationUtils.getInstance(this).getCity();
        }
        mMapView = (MyMapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // Location is activated once, with this activity as the listener. onLocationChanged stops
        // it on its first callback, so only one fix is used per screen.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            LocationUtils.getInstance(this).activate(this, this);
        }
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        isSelectAddress = getIntent().getBooleanExtra(IntentConfig.IS_SELECT_ADDRESS, false);
    }

    /**
     * 选择地址成功后，返回到上一个界面，并将地址信息传递到下个界面
     *
     * @param item
     */
    public void setIntent(PoiItem item) {
        // In edit-rule mode the whole PoiItem is returned as "poiItem" with RESULT_OK, and the
        // stored location is left untouched.
        if (isEditRule) {
            Intent intent = new Intent();
            intent.putExtra("poiItem", item);
            setResult(RESULT_OK, intent);
        } else {
            // Otherwise the item's city, coordinates, area codes and province become the shared
            // location.
            LocationUtils.getInstance(this).setCity(item.getCityName());
            LocationUtils.getInstance(this).setLatitude(item.getLatLonPoint().getLatitude());
            LocationUtils.getInstance(this).setLongitude(item.getLatLonPoint().getLongitude());
            LocationUtils.getInstance(this).setAdCode(item.getAdCode());
            LocationUtils.getInstance(this).setCityCode(item.getCityCode());
            LocationUtils.getInstance(this).setProvince(item.getProvinceName());
            Log.e("---addressStr", addressStr);
            // Falls back to the address of the last fix when no search text has been recorded.
            if (TextUtils.isEmpty(addressStr)) {
                addressStr = currentLocation.getAddress();
            }


            if (isSelectAddress) {

                // The stored city becomes the city and the title joined by a space. For example,
                // city "X" and title "Y" store "X Y".
                LocationUtils.getInstance(this).setCity(item.getCityName() + " " + item.getTitle());
                setResult(RESULT_OK);
            }
            LocationUtils.getInstance(this).setAddress(addressStr);
        }
        // Both branches close the screen. Outside edit mode, a result is set only when
        // isSelectAddress is true.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void findView() {
        // Edit-rule mode decides where the first fix centers the map and how setIntent hands back
        // the choice.
        isEditRule = getIntent().getBooleanExtra("isEditRule", false);
        searLv = (ListView) findViewById(R.id.sear_lv);
        addressEdit = (EditText) findViewById(R.id.addressEdit);
        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. If the text is empty, the keyboard is hidden
                // but no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(LocationMapActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
                        doSearchQuery(addressEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        titleBar = findViewById(R.id.title_bar);
        //获取activity的根视图
        activityRoot = findViewById(R.id.activityRoot);


        //监听键盘高度变化
        activityRoot.addOnLayoutChangeListener(this);

        WindowManager wm = this.getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Example: a screen height of 1920 gives 640, so the root must shrink or grow by more than
        // 640 px to count as a keyboard change.
        keyHeight = screenHeight / 3;

        //当前位置定位按钮
        locationBtn = (ImageView) findViewById(R.id.map_location_btn);
        locationBtn.setOnClickListener(this);


    }

    @Override
    protected void initialize() {
        View popViewSingIn = LayoutInflater.from(this).inflate(R.layout.oa_popup_sign_in, null);
        mTvAddress = (TextView) popViewSingIn.findViewById(R.id.sign_in_address);
        mTvCancel = (TextView) popViewSingIn.findViewById(R.id.sign_in_cancel);
        mTvSure = (TextView) popViewSingIn.findViewById(R.id.sign_in_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);


        mAdapter = new SearchAdapter(this);
        searLv.setAdapter(mAdapter);

        // Fetches the province and city list for the picker. On failure the message is shown as a
        // toast and the list stays empty, so the title button requests it again.
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> data) {
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(data);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.show(LocationMapActivity.this, errorMsg);
            }
        });
        mGetJobCityBiz.request();
    }

    /**
     * 键盘收回
     */
    private void setSoftInputWindow() {
        InputMethodManager mImm = (InputMethodManager) LocationMapActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mImm != null) {
            mImm.hideSoftInputFromWindow(LocationMapActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // While the window's soft input mode equals SOFT_INPUT_STATE_UNSPECIFIED, back only hides
        // the keyboard. The default back handling runs only under any other mode.
        if (this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            setSoftInputWindow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                //点击确定
                if (mAdapter.getSelectPs() != -1) {
                    setIntent(mAdapter.getItem(mAdapter.getSelectPs()));
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            // 返回当前定位地址
            case R.id.map_location_btn:
                // Returns to the last fix: clears the picked province and ids, makes the fix's
                // city the search city and searches the fix's address. With no fix yet, only a
                // toast is shown.
                if (currentLocation != null) {
                    if (!TextUtils.isEmpty(currentLocation.getAddress())) {
                        addressStr = currentLocation.getAddress();
                        Log.e("---addressStr", addressStr);
                        mTitleBuilder.setTitleText(currentLocation.getCity());
                        mselectprovinceid = "";
                        mselectcityid = "";
                        mselectprovincename = "";
                        mselectcityname = currentLocation.getCity();
                        doSearchQuery(currentLocation.getAddress());
                    }
                } else {
                    ToastUtil.show(LocationMapActivity.this, "正在定位中...");
                }
                break;


            case R.id.title_btn:
                //切换城市
                if (mJobcityList == null || mJobcityList.size() <= 0) {
                    mGetJobCityBiz.request();
                } else {
                    showCitychoice();
                }

                break;
            case R.id.cancel:
                //点击取消按钮

                titleBar.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                setSoftInputWindow();
                break;
            default:
                break;
        }
    }


    AMapLocation currentLocation;

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Location stops at once, so later position changes are ignored and this body runs for a
        // single fix.
        LocationUtils.getInstance(this).stopLocation();
        if (location != null) {
            // The fix is kept even when it failed, so the locate button and setIntent can read it.
            currentLocation = location;
            if (location.getErrorCode() == 0) {
                if (isEditRule) {
                    Double geoLat = location.getLatitude();
                    Double geoLng = location.getLongitude();
                    LatLng startLatlng = new LatLng(geoLat, geoLng);
                    LocationUtils.getInstance(this).resetMapLocation(mAMap, startLatlng);
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        doSearchQuery(location.getAddress());
                    }
                } else {
                    // Outside edit mode, a stored latitude other than 0 takes priority over the
                    // new fix. The map centers on the stored point and searches the stored
                    // address, so reopening the screen shows the last saved place.
                    if (LocationUtils.getInstance(this).getLatitude() != 0) {
                        LatLng startLatlng = new LatLng(LocationUtils.getInstance(this).getLatitude(),
                                LocationUtils.getInstance(this).getLongitude());
                        LocationUtils.getInstance(this).resetMapLocation(mAMap, startLatlng);
                        if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getAddress())) {
                            doSearchQuery(LocationUtils.getInstance(this).getAddress());
                        }
                    } else {
                        Double geoLat = location.getLatitude();
                        Double geoLng = location.getLongitude();
                        LatLng startLatlng = new LatLng(geoLat, geoLng);
                        LocationUtils.getInstance(this).resetMapLocation(mAMap, startLatlng);
                        if (!TextUtils.isEmpty(location.getAddress())) {
                            doSearchQuery(location.getAddress());
                        }
                    }
                }
            } else {
                // A failed fix shows only this toast. No search starts, so the list stays empty
                // until the user searches or picks a city.
                ToastUtil.show(this, "定位失败，请开启【示例应用】定位权限或连接WiFi");
            }
        }
    }

    /*****根据经纬度获取地址*****/
    private void getAddressByLatlng(LatLng startLatlng) {
        // Reverse-geocodes within a 500 m radius using AMap coordinates. The answer arrives
        // asynchronously in onRegeocodeSearched.
        LatLonPoint startPoint = new LatLonPoint(startLatlng.latitude, startLatlng.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(startPoint, 500f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String location) {
        Log.e("---doSearchQuery", location);
        addressStr = location;
        String newStr = mselectcityname;
        // Keyword search restricted to mselectcityname by setCityLimit, asking for up to 50 hits
        // of page currentPage. The answer arrives in onPoiSearched.
        query = new PoiSearch.Query(location, "", newStr);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setCityLimit(true);// 设置是否只返回当前城市数据
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        List<PoiItem> items = new ArrayList<>();
        // A null result, a page other than 0, or a null or empty hit list leaves the adapter,
        // title and search city as they were.
        if (currentPage == 0 && result != null) {
            items = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
        }
        if (items != null && items.size() > 0) {
            mAdapter.setDataSource(items);
            mAdapter.setSelectPs(0);
            // The first hit becomes the selected row and the map center. Its province and city
            // also become the title and the search city for the next query.
            LatLng point = new LatLng(items.get(0).getLatLonPoint().getLatitude(), items.get(0).getLatLonPoint().getLongitude());
            if (!isCameraChange) {
                LocationUtils.getInstance(this).resetMapLocation(mAMap, point);
            }
            mTitleBuilder.setTitleText(items.get(0).getProvinceName() + " " + items.get(0).getCityName());
            mselectprovincename = items.get(0).getProvinceName();
            mselectcityname = items.get(0).getCityName();
        }
        // Any search answer, with results or not, ends the pan-started search.
        isCameraChange = false;
        // Attached only once, so the camera moves made while placing the first fix never feed back
        // into a reverse geocode.
        if (isFirstCameraChangeListener) {
            isFirstCameraChangeListener = false;
            mAMap.setOnCameraChangeListener(this);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.e("---", "onCameraChange");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("---", "onCameraChangeFinish");
        // Each settled pan reverse-geocodes the map center. That leads to onRegeocodeSearched and
        // then a new POI search of the formatted address.
        getAddressByLatlng(cameraPosition.target);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A missing result or address ends the pan chain silently, and isCameraChange stays false.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        // Raised before the search so its answer updates the list without moving the camera away
        // from the position the user panned to.
        isCameraChange = true;
        doSearchQuery(address.getFormatAddress());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example with keyHeight 640: bottom dropping from 1920 to 1100 is a change of 820, which
        // is more than 640, so the keyboard counts as open. A zero bottom on either side matches
        // neither branch.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            titleBar.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // Restoring goes through the handler, so the title bar reappears on a later
            // message-loop pass rather than inside the layout callback.
            mHandler.sendMessage(new Message());
        }
    }

    /**
     * 显示选择城市对话框
     */
    private void showCitychoice() {
        // The first list copies the provinces. The second holds each province's city list at the
        // same index, so options2Items.get(options1).get(option2) is the chosen city.
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<HRJobCityBean>();
        options1Items.addAll(mJobcityList);
        final ArrayList<ArrayList<HRJobCityBean.CityBean>> options2Items = new ArrayList<ArrayList<HRJobCityBean.CityBean>>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView<HRJobCityBean>(this);
        //设置标题
        pvOptions.setTitle("请选择");
        //设置选择数据
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        //设置选择监听
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //获取选中的省份和城市的名和ID
                mTitleBuilder.setTitleText(options1Items.get(options1).getName() + " " + options2Items.get(options1).get(option2).getName());
                mselectprovinceid = options1Items.get(options1).getId();
                mselectcityid = options2Items.get(options1).get(option2).getId();
                mselectprovincename = options1Items.get(options1).getName();
                mselectcityname = options2Items.get(options1).get(option2).getName();

                // Searching a fixed keyword in the newly chosen city moves the list, title and map
                // there. The third picker index is ignored.
                doSearchQuery("市政府");

            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();

    }


}
