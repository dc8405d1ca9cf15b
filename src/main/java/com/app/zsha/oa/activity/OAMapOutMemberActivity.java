/*
 * Draws one outside-work record on an AMap map. It places a marker at the company location, then
 * one marker per check-in point parsed from the record's JSON, and fits the camera around all of
 * them. The record arrives as a Serializable intent extra. The company marker shows the logo,
 * loaded asynchronously through Glide as a circular bitmap. Each check-in marker shows its time.
 * The TextureMapView must receive the activity's onCreate, onResume, onPause and onDestroy calls,
 * which this class forwards.
 */
package com.app.zsha.oa.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAOutMemberRecordInfoBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideLoadBlueUtils;
import com.app.zsha.utils.TitleBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OAMapOutMemberActivity extends BaseActivity implements View.OnClickListener{

    private AMap aMap;
    private TextureMapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState, String uuid) {
        setContentView(R.layout.acitivity_oa_out_member);
        map = (TextureMapView) findViewById(R.id.map);
        // The map view gets the saved state before getMap is used, as the AMap view lifecycle
        // requires.
        map.onCreate(savedInstanceState);
        aMap = map.getMap();
        Bundle bundle = getIntent().getExtras();
        // Requires a non-null extras bundle holding the record under "extra:info", with non-null
        // record_data and company_info.
        OAOutMemberRecordInfoBean recordInfoBean = (OAOutMemberRecordInfoBean) bundle.getSerializable("extra:info");
        List<LatLng> list = new ArrayList<>();
        // Index 0 is always the company, and the loop below depends on that slot.
        list.add(new LatLng(recordInfoBean.record_data.company_info.latitude, recordInfoBean.record_data.company_info.longitude));
        List<OAOutMemberRecordInfoBean.OutExplain> outExplain = parseList(recordInfoBean.record_data.out_explain, new TypeToken<List<OAOutMemberRecordInfoBean.OutExplain>>() {
        }.getType());
        // Gson returns null for null or empty JSON, and parseList yields an empty list on a parse
        // error, so both cases are checked.
        if (outExplain != null && outExplain.size() != 0) {
            for (OAOutMemberRecordInfoBean.OutExplain item : outExplain) {
                list.add(new LatLng(item.location.lat,item.location.lng));

            }
        }
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0;i<list.size();i++) {
            if (i == 0) {
                addMapMark(list.get(i),recordInfoBean.record_data.company_info.logo,true);
            } else {
                // Check-in points are shifted by one behind the company entry. With two check-ins,
                // list index 2 maps to outExplain.get(1).
                addMapMark(list.get(i),outExplain.get(i-1).newTime,false);
            }
            builder.include(list.get(i));
        }
        // Fits every point with 200 px of padding and animates over 2000 ms; both callbacks do
        // nothing.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200), 2000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
        TitleBuilder mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).
                setLeftOnClickListener(this).
                setTitleText("外勤成员")
                .build();

    }
    /**
     * The company marker is added inside the Glide callback, so it can appear after the check-in
     * markers and after the camera has started moving.
     */
    private void addMapMark(final LatLng latLngWGS84, final String head, final boolean isDisplay) {
        if (isDisplay) {
            // An empty logo URL falls back to the default head drawable.
            Glide.with(this).load(TextUtils.isEmpty(head) ? R.drawable.com_default_head_ic : head).asBitmap().transform(new GlideLoadBlueUtils.GlideCircleTransformUtil(this, 5, getResources().getColor(R.color.blue_txt))).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    View icon = getMapView(resource,isDisplay,head);
                    // The anchor is centred horizontally and 80% down the view, so that point of
                    // the icon sits on the coordinate.
                    aMap.addMarker(new MarkerOptions().position(latLngWGS84).anchor(0.5f, 0.8f).icon(BitmapDescriptorFactory.fromView(icon)));

                }
            });
        } else {
            // Check-in markers need no image, so they are added at once with a null bitmap.
            View icon = getMapView(null,isDisplay,head);
            aMap.addMarker(new MarkerOptions().position(latLngWGS84).anchor(0.5f, 0.8f).icon(BitmapDescriptorFactory.fromView(icon)));
        }
    }
    protected View getMapView(Bitmap head, boolean isDisplay, String time) {
        View view = LayoutInflater.from(this).inflate(R.layout.out_member_marker, null);
        ImageView mapHead = (ImageView) view.findViewById(R.id.ivHead);
        TextView marker_tv_top = (TextView) view.findViewById(R.id.marker_tv_top);
        // The view shows either the head image or the time text, never both.
        if (isDisplay) {
            mapHead.setVisibility(View.VISIBLE);
            marker_tv_top.setVisibility(View.GONE);
            mapHead.setImageBitmap(head);
        } else {
            mapHead.setVisibility(View.GONE);
            marker_tv_top.setVisibility(View.VISIBLE);
            // The time string is reformatted to HH:mm:ss, and "签到" is appended to it.
            String newTime = OATimeUtils.getTime(time,"HH:mm:ss");
            marker_tv_top.setText(newTime + "签到");
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                this.finish();
                break;
        }
    }

    /**
     * Any exception from Gson is swallowed and the empty list is returned. A null from Gson is
     * passed through unchanged, so callers must check for null as well as empty.
     */
    private <T> List<T> parseList(String json, Type type) {
        List<T> list = new ArrayList<>();
        try {
            list = new Gson().fromJson(json, type);
        } catch (Exception e) {
        }

        return list;
    }


}
