/*
 * Lets the user confirm the currently connected Wi-Fi network as an office network and returns it,
 * together with the device location, to the calling activity. initialize fills the Wi-Fi section,
 * starts location updates with this activity as the listener, and passes uiHandler to NetReceiver
 * so network changes can refresh the section. onLocationChanged keeps the latest successful fix.
 * The confirm button returns the network and coordinates only when both coordinates are positive.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.receiver.NetReceiver;
import com.app.zsha.utils.LocationUtils;
import com.app.zsha.utils.TitleBuilder;

public class OAAttendanceWifiActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private TextView wifiName, wifiMac, noWifiHint;
    private View wifiLay;
    private WifiInfo wifiInfo;
    /**
     * Latitude and Longitude stay 0.0 until a successful fix arrives. onClick treats non-positive
     * values as having no fix.
     */
    private double Latitude;
    private double Longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_attendance_wifi);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("添加办公Wi-Fi").build();
    }

    @Override
    protected void findView() {
        wifiName = (TextView) findViewById(R.id.wifiName);
        wifiMac = (TextView) findViewById(R.id.wifiMac);
        noWifiHint = (TextView) findViewById(R.id.noWifiHint);
        wifiLay = findViewById(R.id.wifiLay);
        findViewById(R.id.comfirmBtn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        setWifiInfo();
        getlocalLocation();
        NetReceiver.setHandler(uiHandler);
    }

    private void getlocalLocation() {
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        locationUtils.activate(this, this);
    }

    private void setWifiInfo() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Called at start-up and again on every uiHandler message, so the view always reflects the
        // connection at that moment.
        wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info, or no completed Wi-Fi connection, the hint is shown instead of
        // the network details.
        if (wifiInfo == null || wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            noWifiHint.setVisibility(View.VISIBLE);
            wifiLay.setVisibility(View.GONE);
        } else {
            // Android reports UTF-8 SSIDs wrapped in double quotes. The quotes are stripped for
            // display.
            wifiName.setText(wifiInfo.getSSID().replace("\"", ""));
            wifiMac.setText(wifiInfo.getBSSID());
            noWifiHint.setVisibility(View.GONE);
            wifiLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comfirmBtn) {
            Intent intent = new Intent();
            // With no usable fix, the activity shows a toast and closes without setting result
            // data.
            if (Latitude <= 0 || Longitude <= 0) {
                ToastUtil.show(this, "定位未成功，添加失败");
                finish();
            } else {
                // WifiInfo is Parcelable, so the whole object is handed back to the caller. It is
                // the last value read, which may be from before a network change if no refresh
                // message has arrived.
                intent.putExtra("wifiInfo", wifiInfo);
                intent.putExtra("Latitude", Latitude);
                intent.putExtra("Longitude", Longitude);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    // Refreshes the Wi-Fi info when the network receiver reports a change
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message content is ignored. Any message simply triggers a fresh read of the
            // connection.
            setWifiInfo();
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap uses error code 0 for a successful fix. A failed update leaves the previous
        // coordinates in place.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Latitude = aMapLocation.getLatitude();
            Longitude = aMapLocation.getLongitude();
        }
    }
}
