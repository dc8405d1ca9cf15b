/*
 * Supplies the AMap marker popup: for each marker it inflates view_infowindow and puts the
 * marker's snippet into the info_name text view. getInfoWindow first copies the marker's data into
 * fields, then builds the view from those fields, so the two private steps must run in that order.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.app.zsha.R;
import com.app.zsha.app.App;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    private LatLng latLng;
    private String snippet;
    private TextView nameTV, addrTV;
    private LinearLayout call, navigation;
    private Context mContext = App.getInstance().getBaseContext();
    private String agentName;

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    private void initData(Marker marker) {
        latLng = marker.getPosition();
        snippet = marker.getSnippet();
    }

    private View initView() {
        // The layout is inflated with no parent on every call, so each popup gets a new, detached
        // view and nothing is reused between markers.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_infowindow, null);
        nameTV = (TextView) view.findViewById(R.id.info_name);
        nameTV.setText(snippet);
        return view;
    }


}
