/*
 * Process-wide holder for the AMap location client, plus a set of city and position fields.
 * activate replaces any running client with a new high-accuracy one that reports to the caller's
 * listener, and stopLocation tears it down. The stored city, codes, address and coordinates change
 * only through their setters, never from location results. They stay at empty strings and 0.0
 * until set.
 */
package com.app.zsha.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * 定位：启动/停止高德定位，并保存用户选定的城市与位置（不随定位结果自动更新）
 */
public class LocationUtils {

    private static LocationUtils sInstance;

    private AMapLocationClient mLocationClient;
    private String city = "";
    private String cityCode = "";
    private String province = "";
    private String adCode = "";
    private String address = "";
    private double latitude;
    private double longitude;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized LocationUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LocationUtils();
        }
        return sInstance;
    }

    /**
     * The context is ignored, and the same shared instance is returned.
     */
    public static LocationUtils getInstance(Context context) {
        return getInstance();
    }

    /** 开始定位，结果交给 listener */
    public void activate(Context context, AMapLocationListener listener) {
        // Any earlier client is stopped and destroyed first, so at most one client runs and the
        // previous listener stops getting results.
        stopLocation();
        // The application context is passed, so the client is not handed the calling activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks the SDK to include address information in each result.
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    /**
     * onDestroy after stopLocation releases the client, and nulling the field makes a second call
     * do nothing.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /** 地图移到该位置 */
    public void resetMapLocation(AMap aMap, LatLng latLng) {
        // Zoom level 16 is fixed; a null map or position leaves the camera where it is.
        if (aMap != null && latLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    /** 两点间距离（米） */
    public double getDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
