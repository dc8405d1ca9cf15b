/*
 * Lets the user confirm the currently connected Wi-Fi as an office network and returns it to the
 * caller with a location. Connection details are read at start and again whenever NetReceiver
 * posts a message to uiHandler. Location updates start at the same time. Pressing confirm returns
 * the WifiInfo and coordinates only if a fix with positive latitude and longitude has arrived;
 * otherwise it shows a toast and closes without a result.
 */
package com.app.zsha.oa.attendance.old;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

    private View wifiLay;
    private TextView noWifiHint;
    private TextView wifiName;
    private TextView wifiMac;
    private WifiInfo wifiInfo;
    /**
     * Both coordinates stay at 0 until the first successful fix and then hold the latest good fix.
     * The confirm check treats 0 as having no fix.
     */
    private double Longitude;
    private double Latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_attendance_wifi);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText("添加办公Wi-Fi")
                .build();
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
        // Gives NetReceiver this handler, so a network change message refreshes the shown Wi-Fi
        // details.
        NetReceiver.setHandler(uiHandler);
    }

    private void getlocalLocation() {
        LocationUtils.getInstance(this).activate(this, this);
    }

    private void setWifiInfo() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 取得WifiInfo对象
        wifiInfo = wifi.getConnectionInfo();
        // The Wi-Fi details appear only when the connection info reports a completed Wi-Fi
        // connection. Otherwise the no-Wi-Fi hint is shown.
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            // Android reports an SSID that decodes as UTF-8 wrapped in double quotes, so the
            // quotes are removed before display.
            wifiName.setText(wifiInfo.getSSID().replace("\"", ""));
            wifiMac.setText(wifiInfo.getBSSID());
            noWifiHint.setVisibility(View.GONE);
            wifiLay.setVisibility(View.VISIBLE);
        } else {
            noWifiHint.setVisibility(View.VISIBLE);
            wifiLay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirmBtn:
                Intent intent = new Intent();
                if (Latitude > 0 && Longitude > 0) {
                    // WifiInfo is Parcelable, so the whole object can be returned to the caller in
                    // the result intent.
                    intent.putExtra("wifiInfo", wifiInfo);
                    intent.putExtra("Latitude", Latitude);
                    intent.putExtra("Longitude", Longitude);
                    setResult(RESULT_OK, intent);
                } else {
                    ToastUtil.show(this, "定位未成功，添加失败");
                    finish();
                }
                finish();
                break;
        }
    }

    // 网络变化时刷新Wi-Fi信息
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setWifiInfo();
        }

    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is the AMap success code. Failed or null updates leave the last good
        // coordinates unchanged.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            Latitude = aMapLocation.getLatitude();
            Longitude = aMapLocation.getLongitude();
        }
    }

}
