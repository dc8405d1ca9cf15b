/*
 * Lists the Wi-Fi entries of an attendance rule with name and MAC, marks the one whose name
 * matches the SSID of the current connection, and forwards delete taps to the hosting activity.
 * The host supplies the connection through setCurrentwifiInfo, which redraws all rows.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAAttendanceEditRuleActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceAddClassActivity;
import com.app.zsha.oa.bean.SignDetainBean;

/**
 * 考勤 Wi-Fi 列表：标出当前连接的 Wi-Fi，删除交给宿主界面
 */
public class OAAttendanceWiFiAdapter extends BaseAbsAdapter<SignDetainBean> {
    /**
     * Null until set; while null, no row is marked as connected.
     */
    private WifiInfo mCurrentWifiInfo;

    public OAAttendanceWiFiAdapter(Context context) {
        super(context);
    }

    public void setCurrentwifiInfo(WifiInfo wifiInfo) {
        mCurrentWifiInfo = wifiInfo;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SignDetainBean bean = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.attendance_wifi_item, null);
        }
        ((TextView) convertView.findViewById(R.id.wifiName)).setText(bean.getMac_name());
        ((TextView) convertView.findViewById(R.id.wifiMac)).setText(bean.getMac());
        // Android reports SSIDs wrapped in double quotes, so they are stripped before comparing
        // with the stored name, e.g. "Office" becomes Office.
        String ssid = mCurrentWifiInfo == null || mCurrentWifiInfo.getSSID() == null ? null : mCurrentWifiInfo.getSSID().replace("\"", "");
        // Only an exact, case-sensitive name match marks the row; the MAC is not compared.
        boolean connected = ssid != null && ssid.equals(bean.getMac_name());
        convertView.findViewById(R.id.wifiCurrent).setVisibility(connected ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.delWifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two host types are handled; in any other context the delete tap does
                // nothing.
                if (mContext instanceof OAAttendanceEditRuleActivity) {
                    ((OAAttendanceEditRuleActivity) mContext).deleteItem(bean);
                } else if (mContext instanceof OAAttendanceAddClassActivity) {
                    ((OAAttendanceAddClassActivity) mContext).delWifi(bean);
                }
            }
        });
        return convertView;
    }
}
