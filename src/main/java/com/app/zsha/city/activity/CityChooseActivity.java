/*
 * Lets the user pick a city from a pinned-header, letter-indexed list, or take the located city.
 * onCreate seeds mCities with a placeholder row marked "#" and starts a one-shot AMap location
 * request. initialize asks GetCityListBiz for hot and all areas. The two callbacks both write into
 * the shared mCities list, in whichever order they finish. The list callback appends hot areas
 * tagged "&" and all areas tagged by initial letter, sorts, and builds the adapter. The location
 * callback stops the client, stores the result in DaoSharedPreferences, renames the "#" row, and
 * rebuilds the adapter. A tap returns the chosen City plus every area to the caller.
 */
package com.app.zsha.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.City;
import com.app.zsha.city.adapter.CityChooseAdapter;
import com.app.zsha.city.bean.Area;
import com.app.zsha.city.biz.GetCityListBiz;
import com.app.zsha.city.widget.CitySideLetterBar;
import com.app.zsha.city.widget.PinnedHeaderListView;
import com.app.zsha.city.widget.PinyinComparator;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.ConverChineseCharToEn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 */
public class CityChooseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AMapLocationListener {
    private PinnedHeaderListView mListView;
    private CitySideLetterBar mSideBar;
    private GetCityListBiz mCityListBiz;

    private List<Area> mHotAreas;
    private ArrayList<Area> mAllAreas;

    private CityChooseAdapter mAdapter;
    private Dialog mProgressDialog = null;


    // 地图相关
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private LatLonPoint mCenterPoint = new LatLonPoint(24.45681847, 118.07351768);// 初始经纬度(厦门坐标)
    /**
     * Backing list for the adapter. The location placeholder, hot areas and all areas are all
     * appended here, then sorted in place.
     */
    private List<City> mCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        // The placeholder's "#" tag is how onLocationChanged finds the row to rename, whichever
        // callback runs first.
        City city = new City();
        city.cityName = "定位中...";
        city.firstNamePy = "#";
        mCities.add(city);
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // onLocationChanged stops and destroys the client on its first call, so only one fix
            // is taken.
            mLocationClient.startLocation();
        }

        setContentView(R.layout.city_choose_activity);
    }

    @Override
    protected void findView() {
        mListView = (PinnedHeaderListView) findViewById(R.id.list);
        mSideBar = (CitySideLetterBar) findViewById(R.id.side_bar);
    }

    @Override
    protected void initialize() {

        mHotAreas = new ArrayList<>();
        mAllAreas = new ArrayList<>();
        initBiz();
    }

    private void initBiz() {
        mCityListBiz = new GetCityListBiz(new GetCityListBiz.OnGetCityListListener() {
            @Override
            public void onSuccess(List<Area> hotAreas, List<Area> allAreas) {
                // The raw Area lists are kept as well. mAllAreas is returned to the caller on
                // every non-GPS tap.
                mHotAreas.addAll(hotAreas);
                mAllAreas.addAll(allAreas);
                getCityData(hotAreas, allAreas);
                // Sorting by PinyinComparator uses the firstNamePy tags set in getCityData and
                // onCreate. It reorders the list that onItemClick indexes.
                Collections.sort(mCities, new PinyinComparator());


                mAdapter = new CityChooseAdapter(CityChooseActivity.this, mCities);
                mListView.setAdapter(mAdapter);
                mListView.setOnScrollListener(mAdapter);
                mListView.setOnItemClickListener(CityChooseActivity.this);
                mListView.setPinnedHeaderView(LayoutInflater.from(CityChooseActivity.this)
                        .inflate(R.layout.item_city_choose_header, mListView, false));

                // The side letter bar scrolls this list, so it is attached only after the adapter
                // exists.
                mSideBar.setListView(mListView);

            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(CityChooseActivity.this, error);
            }
        });

        mCityListBiz.request();
    }

    /**
     * Both loops fill the same search fields for each name: uppercase initials, uppercase head
     * pinyin, and their number forms, with "-" removed from the head pinyin and its number form.
     * They differ only in the grouping tag.
     */
    private void getCityData(List<Area> hotAreas, List<Area> allAreas) {
        for (int i = 0; i < hotAreas.size(); i++) {
            City city = new City();
            city.cityName = hotAreas.get(i).area_name;
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName).replace("-", "");
            city.lastNameToNumber = ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber = ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-", "");
            // Hot areas all share the "&" tag so the sort can group them together, apart from the
            // alphabetical groups.
            city.firstNamePy = "&";
            mCities.add(city);
        }
        for (int i = 0; i < allAreas.size(); i++) {
            City city = new City();
            city.cityName = allAreas.get(i).area_name;
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName).replace("-", "");
            city.lastNameToNumber = ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber = ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-", "");
            // Each remaining city is grouped under the first letter of its uppercase initials.
            city.firstNamePy = city.lastNamePy.substring(0, 1);
            mCities.add(city);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is taken as the located city. It returns RESULT_OK with no data, and the caller is
        // left to read the location from stored preferences.
        if (position == 0) {//首行是GPS定位
            setResult(RESULT_OK);
            finish();
        } else if (position > mHotAreas.size() || position <= 0) {
            Intent intent = new Intent();
            // The position indexes mCities directly, the same sorted list the adapter was built
            // from.
            intent.putExtra("extra:area_item", mCities.get(position));
            intent.putParcelableArrayListExtra("extra:list", mAllAreas);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra:area_item", mCities.get(position));
            intent.putParcelableArrayListExtra("extra:list", mAllAreas);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_view:
                finish();
                break;

        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The client is stopped first so every path through this method, including the early
        // return, ends location updates.
        stopLocation();
        // A null result is handled like a location error: the "#" row gets the failure text and
        // the list is rebuilt.
        if (aMapLocation == null) {
            if (!CollectionUtil.isEmpty(mCities)) {
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).firstNamePy.equals("#")) {
                        mCities.get(i).cityName = "未定位到您位置";
                    }
                }
            }
            mAdapter = new CityChooseAdapter(this, mCities);
            mListView.setAdapter(mAdapter);
            return;
        }
        // An error code of 0 is AMap's success value. Any other code takes the failure branch
        // below.
        if (aMapLocation.getErrorCode() == 0) {
            Double lat = aMapLocation.getLatitude();
            Double lng = aMapLocation.getLongitude();
            mCenterPoint = new LatLonPoint(lat, lng);
            // City name and coordinates are stored as strings for later use. Latitude and
            // longitude go through string concatenation.
            DaoSharedPreferences.getInstance().setLocationCity(aMapLocation.getCity());
            DaoSharedPreferences.getInstance().setLocationLatInfo(lat + "");
            DaoSharedPreferences.getInstance().setLocationLonInfo(lng + "");
            // Only the row tagged "#" is renamed. Its tag stays "#", so a later sort keeps it in
            // the same group.
            if (!CollectionUtil.isEmpty(mCities)) {
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).firstNamePy.equals("#")) {
                        mCities.get(i).cityName = aMapLocation.getCity();
                    }
                }
            }
            // A fresh adapter is built over the same mCities list so the renamed row shows. This
            // works even if the city list has not loaded yet.
            mAdapter = new CityChooseAdapter(this, mCities);
            mListView.setAdapter(mAdapter);

            String city = aMapLocation.getCity();
            LogUtil.info(CityChooseActivity.class, "当前定位城市：" + city);
        } else {
            // 定位失败
            ToastUtil.show(CityChooseActivity.this, getResources().getString(R.string.locate_fail));
            if (!CollectionUtil.isEmpty(mCities)) {
                for (int i = 0; i < mCities.size(); i++) {
                    if (mCities.get(i).firstNamePy.equals("#")) {
                        mCities.get(i).cityName = "未定位到您位置";
                    }
                }
            }
            mAdapter = new CityChooseAdapter(this, mCities);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Stops updates, releases the client, and nulls the field, so repeated calls do nothing.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端
        }
        mLocationClient = null;
    }

}
