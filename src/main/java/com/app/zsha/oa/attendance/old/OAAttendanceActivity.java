/*
 * Hosts the two-tab sign-in screen, which switches between OAAttendanceFragment and
 * OAAttendanceTotalFragment inside R.id.frameLayout. findView reads the permission extra, sets the
 * title and wires the tab views. initialize then warns when location is off, stores the
 * institution type and permission extras, and opens the first tab. replaceView keeps both
 * fragments once created and toggles them with hide/show instead of recreating them, and it passes
 * the permission and type to the fragment on every switch.
 */
package com.app.zsha.oa.attendance.old;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

public class OAAttendanceActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab ids for replaceView; onClick passes the literal values 1 and 2, which must stay equal to
     * these.
     */
    private static final int TAB_ATTENDANCE = 1;
    private static final int TAB_TOTAL = 2;

    /**
     * The fragment currently shown; replaceView hides it before showing the next one, so only one
     * tab is visible at a time.
     */
    private Fragment mFragment = null;
    private FragmentTransaction transaction;

    /**
     * Filled from the "extra:permission" intent extra in findView; the title is the same whichever
     * value it holds.
     */
    private boolean auth;
    private View attendanceTabLay;
    private View totalTabLay;
    private View attendanceTab, totalTab;
    private OAAttendanceFragment oaAttendanceFragment;
    private OAAttendanceTotalFragment oaAttendanceTotalFragment;
    /**
     * Also read from "extra:permission", in initialize; this is the copy handed to the fragments.
     */
    private boolean permission;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState, String cacheKey) {
        setContentView(R.layout.oa_activity_attendance);
    }

    /**
     * Static, so the last value from "extra:type_id" (default 3) is shared by every instance and
     * is sent to the fragments as "extra:type_id".
     */
    public static int institutiontype = 3;

    public synchronized void replaceView(int position) {
        // A fresh transaction is needed on every switch because a committed transaction cannot be
        // reused.
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (position) {
            case TAB_ATTENDANCE:
                // Each fragment is added only the first time its tab opens; later switches just
                // show it again, which keeps its state.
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
            default:
                break;
        }

        // The arguments are rebuilt on every switch, so a fragment receives the current permission
        // and institution type each time its tab is shown.
        Bundle args = new Bundle();
        args.putBoolean("extra:permission", permission);
        args.putInt("extra:type_id", institutiontype);
        mFragment.setArguments(args);
        transaction.show(mFragment);
        // Unlike commit, this does not throw when the activity has already saved its state; the
        // cost is that the switch can be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void findView() {

        // A missing extra means false.
        auth = getIntent().getBooleanExtra("extra:permission", false);
        if (auth) {
            new TitleBuilder(OAAttendanceActivity.this)
                    .setLeftText(R.string.back)
                    .setTitleText("签到")
                    .build();
        } else {
            new TitleBuilder(OAAttendanceActivity.this)
                    .setLeftText(R.string.back)
                    .setTitleText("签到")
                    .build();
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

        // 定位未开启时提示前往设置
        if (!isOPen(this)) {
            // The dialog only prompts the user; setup below continues whether or not location gets
            // turned on.
            CustomDialog customDialog = new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请开启定位")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAppSettings();
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            customDialog.show();
        }


        // These extras must be read before replaceView(1), because replaceView copies them into
        // the fragment arguments.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        permission = getIntent().getBooleanExtra("extra:permission", false);
        replaceView(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attendanceTab:
                replaceView(1);
                break;
            case R.id.totalTab:
                replaceView(2);
                break;

        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, and false only when
     * both are off.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }
        return false;
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the system location settings so the user can enable a location provider.
        startActivity(intent);
    }


}
