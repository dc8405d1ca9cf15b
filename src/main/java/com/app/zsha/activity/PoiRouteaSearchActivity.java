/*
 * Shows the shop from "extra:shop_detail" as a marker carrying its name and address, with the
 * camera centered on it at zoom 16. The map view needs the activity's lifecycle passed on. The
 * saved state kept in onCreate goes to MapView.onCreate in findView. onResume, onPause and
 * onDestroy each forward to the map view.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.city.bean.StoreDetail;
import com.app.zsha.utils.TitleBuilder;

/**
 * The way to a shop ("extra:shop_detail"): the shop marked on the map.
 */
public class PoiRouteaSearchActivity extends BaseActivity {

    private MapView mMapView;
    /**
     * Kept because the MapView is only looked up in findView, after onCreate has received the
     * bundle.
     */
    private Bundle mSavedState;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        mSavedState = savedInstanceState;
        setContentView(R.layout.poi_route_search_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("路线").build();
        mMapView = (MapView) findViewById(R.id.map_view);
        mMapView.onCreate(mSavedState);
    }

    @Override
    protected void initialize() {
        StoreDetail shop = getIntent().getParcelableExtra("extra:shop_detail");
        // With no shop, or with either coordinate empty, no marker is added and the map keeps its
        // default view.
        if (shop == null || TextUtils.isEmpty(shop.latitude) || TextUtils.isEmpty(shop.longitude)) {
            return;
        }
        // The coordinates arrive as strings; LatLng takes latitude first, then longitude.
        LatLng latLng = new LatLng(Double.parseDouble(shop.latitude), Double.parseDouble(shop.longitude));
        AMap map = mMapView.getMap();
        map.addMarker(new MarkerOptions().position(latLng).title(shop.store_name).snippet(shop.address));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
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
    protected void onDestroy() {
        // The map view is destroyed before the super call, while the activity is still intact.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
