/*
 * Hosts the attendance screen with two tabs, check-in and totals. Each tab is backed by a fragment
 * that is created on first use, then kept and toggled with hide and show. The launching intent
 * supplies a permission flag and a type id. initialize stores them and opens the check-in tab, and
 * every tab switch passes both to the shown fragment as arguments. Before that, initialize offers
 * to open the location settings when neither GPS nor network location is on.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.attendance.old.OAAttendanceFragment;
import com.app.zsha.oa.fragment.OAAttendanceTotalFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

/**
 * 考勤打卡布局
 */

public class OAAttendanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Copied from the intent in initialize and put into every fragment's arguments.
     */
    private boolean permission;

    private static final int TAB_ATTENDANCE = 1;

    private static final int TAB_TOTAL = 2;

    private View totalTab;

    private View attendanceTab;

    private View totalTabLay;

    private View attendanceTabLay;

    private OAAttendanceFragment oaAttendanceFragment;

    private OAAttendanceTotalFragment oaAttendanceTotalFragment;

    private FragmentTransaction transaction;

    private Fragment mFragment = null;

    /**
     * Static and public, so its value is shared across instances and visible outside the class. It
     * starts at 3 and is overwritten from the intent extra, which also defaults to 3, on each
     * initialize.
     */
    public static int institutiontype = 3;

    /**
     * Read in findView from the same extra:permission extra as permission.
     */
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.oa_activity_attendance);
    }

    /**
     * Hides the current fragment and adds the target only the first time it is needed, so its
     * state survives later switches. It then moves the selected state to the target's tab and tab
     * layout and shows it. The tab views must already be found, so findView has to run before the
     * first call.
     */
    public synchronized void replaceView(int type) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (type) {
            case TAB_TOTAL:
                if (oaAttendanceTotalFragment == null) {
                    oaAttendanceTotalFragment = new OAAttendanceTotalFragment();
                    transaction.add(R.id.frameLayout, oaAttendanceTotalFragment);
                }
                mFragment = oaAttendanceTotalFragment;
                attendanceTab.setSelected(false);
                attendanceTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;

            case TAB_ATTENDANCE:
                if (oaAttendanceFragment == null) {
                    oaAttendanceFragment = new OAAttendanceFragment();
                    transaction.add(R.id.frameLayout, oaAttendanceFragment);
                }
                mFragment = oaAttendanceFragment;
                attendanceTab.setSelected(true);
                attendanceTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }

        // A new arguments bundle is set on every switch, not only when the fragment is created.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", permission);
        bundle.putInt("extra:type_id", institutiontype);
        mFragment.setArguments(bundle);

        transaction.show(mFragment);
        // Commits even if the activity state was already saved, in which case this change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void findView() {
        auth = getIntent().getBooleanExtra("extra:permission", false);
        if(auth) {
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("签到").build();
        }else{
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("签到").build();
        }

        attendanceTab = findViewById(R.id.attendanceTab);
        attendanceTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        attendanceTabLay = findViewById(R.id.attendanceTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        // The dialog only advises; setup continues below whether or not the user opens the
        // settings.
        if (!isOPen(this)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this).setTitle("提示").setMessage("请开启定位").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startAppSettings();
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        permission = getIntent().getBooleanExtra("extra:permission", false);
        // Check-in is the tab shown first.
        replaceView(TAB_ATTENDANCE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.attendanceTab) {
            replaceView(TAB_ATTENDANCE);
        } else if (i == R.id.totalTab) {
            replaceView(TAB_TOTAL);
        }
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    private void startAppSettings() {
        // Opens the system location settings page.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }
}
