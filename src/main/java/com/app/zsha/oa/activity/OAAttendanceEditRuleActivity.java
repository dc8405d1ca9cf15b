/*
 * Edits the sign-in rules of one attendance group: reminders, re-sign count, early and late sign
 * windows, face check, a toggle named maneuver, and the WiFi, address and access-control entries
 * that count as valid sign-in points. The launching intent supplies the group, its shifts and the
 * three entry lists; findView stores them and initialize renders labels and builds the wheel
 * option lists. Each wheel pick or sub-screen result becomes a write through OAAttendanceBiz. A
 * successful write triggers a reload through OAAttendanceGetSignOnlyBiz, which rebuilds the three
 * lists and most labels from the server's answer.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.LocationMapActivity;
import com.app.zsha.oa.accesscontrol.OAAccessControlManageActivity;
import com.app.zsha.oa.adapter.OAAttendanceAccessControlAdapter;
import com.app.zsha.oa.adapter.OAAttendanceAddressAdapter;
import com.app.zsha.oa.adapter.OAAttendanceWiFiAdapter;
import com.app.zsha.oa.bean.OAAttendanceSettingOnlyBean;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.bean.TypeBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.biz.OAAttendanceGetSignOnlyBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * All writes are keyed by gropBean's id, and initialize reads fields that findView assigns, so
 * findView has to run before initialize.
 */
public class OAAttendanceEditRuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each request code belongs to one sub-screen started from onClick, and onActivityResult
     * switches on it to decide how the returned data is used.
     */
    private final int WIFI_REQUEST_CODE = 1001;
    private final int ADDRESS_REQUEST_CODE = 1002;
    private final int SHIFT_REQUEST_CODE = 1003;
    private final int DATE_REQUEST_CODE = 1004;
    private final int ACCESS_CONTROL_REQUEST_CODE = 1005;
    /**
     * Group passed in under "gropBean"; its workday string is also updated in place when the date
     * screen returns.
     */
    private OAAttendenceGropBean gropBean;

    private OAAttendanceBiz oaAttendanceBiz;
    private OAAttendanceGetSignOnlyBiz oaAttendanceGetSignOnlyBiz;
    private TextView ruleName;
    /**
     * Only its size is used, for the "N个班次" label and as the shift count handed to the date
     * screen.
     */
    private List<OAAttendenceGropBean> shiftList;
    private TextView signInRemind, signOutRemind, earliestSignInTime, latestSignOutTime;
    private TextView ruleTime, ruleDate, noWifiTv,noAddressTv;
    private TextView reSignCount;
    private TextView maneuvertv;
    private UnScrollListView wifiLv;
    private UnScrollListView addressLv;
    private UnScrollListView accessControlLv;
    private OAAttendanceWiFiAdapter wiFiAdapter;
    private OAAttendanceAddressAdapter addressAdapter;
    private OAAttendanceAccessControlAdapter accessControlAdapter;
    private TextView signface;
    /**
     * Last label texts the server accepted. A failed write copies them back, undoing the label
     * change made before the request.
     */
    private CharSequence savedFaceText, savedManeuverText;
    /**
     * Divider views beside the three lists, shown only while the matching list has at least one
     * entry.
     */
    private View wifiLine, addressLine, accessControlLine;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleName) {
        setContentView(R.layout.oa_activity_attendance_edit_rule);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("修改规则").build();
    }

    @Override
    protected void findView() {
        gropBean = getIntent().getParcelableExtra("gropBean");
        shiftList = getIntent().getParcelableArrayListExtra("shiftList");
        // These three replace the empty lists the field initializers created, so the adapters
        // start from the intent's data.
        wifiList = getIntent().getParcelableArrayListExtra("wifiList");
        addressList = getIntent().getParcelableArrayListExtra("addressList");
        accessControlList = getIntent().getParcelableArrayListExtra("accessControlList");

        findViewById(R.id.shiftSettings).setOnClickListener(this);
        findViewById(R.id.attendanceLay).setOnClickListener(this);
        findViewById(R.id.signInRemindLay).setOnClickListener(this);
        findViewById(R.id.signOutRemindLay).setOnClickListener(this);
        findViewById(R.id.addWiFiAmount).setOnClickListener(this);
        findViewById(R.id.addAddressAmount).setOnClickListener(this);
        findViewById(R.id.addAccessControl).setOnClickListener(this);
        findViewById(R.id.reSignCountLay).setOnClickListener(this);
        findViewById(R.id.earliestSignInTimeLay).setOnClickListener(this);
        findViewById(R.id.latestSignOutTimeLay).setOnClickListener(this);

        // Adapters are attached once here. Later refreshes only hand them new data through
        // setDataSource.
        wifiLv = (UnScrollListView) findViewById(R.id.lv);
        wifiLine = findViewById(R.id.wifiLine);
        addressLine = findViewById(R.id.addressLine);
        accessControlLine = findViewById(R.id.accessControlLine);
        addressLv = (UnScrollListView) findViewById(R.id.addressLv);
        accessControlLv = (UnScrollListView) findViewById(R.id.accessControlLv);
        wiFiAdapter = new OAAttendanceWiFiAdapter(this);
        addressAdapter = new OAAttendanceAddressAdapter(this);
        accessControlAdapter = new OAAttendanceAccessControlAdapter(this);
        wifiLv.setAdapter(wiFiAdapter);
        addressLv.setAdapter(addressAdapter);
        accessControlLv.setAdapter(accessControlAdapter);
        signInRemind = (TextView) findViewById(R.id.signInRemind);
        signOutRemind = (TextView) findViewById(R.id.signOutRemind);
        earliestSignInTime = (TextView) findViewById(R.id.earliestSignInTime);
        latestSignOutTime = (TextView) findViewById(R.id.latestSignOutTime);
        ruleTime = (TextView) findViewById(R.id.ruleTime);
        ruleDate = (TextView) findViewById(R.id.ruleDate);
        noWifiTv = (TextView) findViewById(R.id.noWifiTv);
        noAddressTv = (TextView) findViewById(R.id.noAddressTv);
        reSignCount = (TextView) findViewById(R.id.reSignCount);
        signface = (TextView) findViewById(R.id.signInFaceStatus);
        findViewById(R.id.signInFaceLay).setOnClickListener(this);
        maneuvertv= (TextView) findViewById(R.id.maneuver_tv);
        findViewById(R.id.maneuverRay).setOnClickListener(this);
        ruleName = (TextView) findViewById(R.id.tv_rule_name);
    }

    @Override
    protected void initialize() {
        // Inserts the group name into the heading, for example a group named A gives
        // 对签到组"A"的规则进行设置.
        ruleName.setText(String.format("对签到组\"%s\"的规则进行设置", gropBean.getName()));
        if (shiftList != null && shiftList.size() > 0) {
            // For example three shifts give "3个班次". A null or empty list shows the not-set label.
            ruleTime.setText(shiftList.size() + "个班次");
        } else {
            ruleTime.setText("暂未设置");
        }
        if (gropBean != null) {
            // An empty workday string shows the not-set label; otherwise setDateView turns the day
            // codes into text.
            if (TextUtils.isEmpty(gropBean.getWorkday())) {
                ruleDate.setText("暂未设置");
            } else {
                setDateView();
            }
            if (!TextUtils.isEmpty(gropBean.getRemind_s())) {
                // Sign-in reminder "0" means off; any other value N is shown as N minutes early,
                // for example "10" gives 提前10分钟.
                if (gropBean.getRemind_s().equals("0")) {
                    signInRemind.setText("关闭");
                } else {
                    signInRemind.setText("提前" + gropBean.getRemind_s() + "分钟");
                }
            }
            if (!TextUtils.isEmpty(gropBean.getRemind_e())) {
                // Sign-out reminder has three cases. "0" is off, "100" is on time (the value the
                // on-time wheel entry sends), and any other N is a delay of N minutes.
                if (gropBean.getRemind_e().equals("0")) {
                    signOutRemind.setText("关闭");
                } else if (gropBean.getRemind_e().equals("100")) {
                    signOutRemind.setText("准时");
                } else {
                    signOutRemind.setText("推迟" + gropBean.getRemind_e() + "分钟");
                }
            }
            // Re-sign count "0" means unlimited, which matches id 0 (不限) in mReSignCountList.
            if (gropBean.getC_num().equals("0")) {
                reSignCount.setText("不限");
            } else {
                reSignCount.setText(gropBean.getC_num());
            }

            // Earliest and latest windows use "0" for off. Other values are minutes before or
            // after, for example "30" gives 提前30分钟.
            if ("0".equals(gropBean.getEarliest())) {
                earliestSignInTime.setText("关闭");
            } else {
                earliestSignInTime.setText("提前" + gropBean.getEarliest() + "分钟");
            }
            if ("0".equals(gropBean.getLatest())) {
                latestSignOutTime.setText("关闭");
            } else {
                latestSignOutTime.setText("推迟" + gropBean.getLatest() + "分钟");
            }
            if (!TextUtils.isEmpty(gropBean.getFace_check())) {
                // Face check "1" shows off and any other non-empty value shows on. The face wheel
                // sends position+1, so 关闭 at position 0 stores "1" and 开启 stores "2".
                if (gropBean.getFace_check().equals("1")) {
                    signface.setText("关闭");
                } else {
                    signface.setText("开启");
                }
            }
            if (!TextUtils.isEmpty(gropBean.getManeuver_open())) {
                if (gropBean.getManeuver_open().equals("1")) {
                    maneuvertv.setText("关闭");
                } else {
                    maneuvertv.setText("开启");
                }

            }
        }
        // Record the starting labels so a failed face or maneuver write has something to roll back
        // to.
        savedFaceText = signface.getText();
        savedManeuverText = maneuvertv.getText();
        // One shared close entry with id -1 begins both reminder lists. The pickers turn id -1
        // into "0" before sending.
        TypeBean closeBean = new TypeBean(-1, "关闭");
        mSignInRemindList.add(closeBean);
        mSignOutInRemindList.add(closeBean);
        // i takes 0, 5, …, 30. Sign-in entries get ids 5 to 35, which with the close entry makes 8
        // options. Sign-out entries get ids 0 to 30, and id 0 is labelled on time.
        for (int i = 0; i < 31; i += 5) {
            mSignInRemindList.add(new TypeBean(i + 5, (i + 5) + "分钟"));
            if (i == 0) {
                mSignOutInRemindList.add(new TypeBean(i, "准时"));
            } else {
                mSignOutInRemindList.add(new TypeBean(i, i + "分钟"));
            }
        }
        // Ten radius options from 100 to 1000 metres. selectRange sends the picked id as the
        // radius.
        for (int i = 100; i <= 1000; i += 100) {
            mRangeList.add(new TypeBean(i, i + "米"));
        }
        // Eleven options with ids 0 to 10; id 0 is labelled unlimited, matching how the label
        // reads "0".
        for (int i = 0; i <= 10; i++) {
            if (i == 0) {
                mReSignCountList.add(new TypeBean(i, "不限"));
            } else {
                mReSignCountList.add(new TypeBean(i, i + ""));
            }
        }
        // Both window lists start with off as id 0, followed by ten entries from 30 to 120 minutes
        // in steps of 10.
        mEarliestSignInTimeList.add(new TypeBean(0, "关闭"));
        mLatestSignOutTimeList.add(new TypeBean(0, "关闭"));
        for (int i = 30; i <= 120; i += 10) {
            mEarliestSignInTimeList.add(new TypeBean(i, i + ""));
            mLatestSignOutTimeList.add(new TypeBean(i, i + ""));
        }
        // Every write through this biz ends in a full reload on success. On failure the error is
        // shown and the face and maneuver labels return to their last saved values.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object object) {
                // Accept the current face and maneuver labels as saved, since the server took the
                // write.
                savedFaceText = signface.getText();
                savedManeuverText = maneuvertv.getText();
                oaAttendanceGetSignOnlyBiz.getSign(1, gropBean.getId());
            }

            @Override
            public void onFailure(String str, int code) {
                signface.setText(savedFaceText);
                maneuvertv.setText(savedManeuverText);
                ToastUtil.show(OAAttendanceEditRuleActivity.this, str);
            }
        });
        oaAttendanceGetSignOnlyBiz = new OAAttendanceGetSignOnlyBiz(new OAAttendanceGetSignOnlyBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceSettingOnlyBean bean) {

                // The lists are emptied and refilled from sign_detail, so entries deleted on the
                // server disappear from the screen.
                wifiList.clear();
                addressList.clear();
                accessControlList.clear();
                // Type "1" goes to WiFi, "2" to address and "3" to access control, the same codes
                // onActivityResult and selectRange pass to setSignType. Other types are not shown.
                for (int i = 0; i < bean.getSign_detail().size(); i++) {
                    String type = bean.getSign_detail().get(i).getType();
                    if ("1".equals(type)) {
                        wifiList.add(bean.getSign_detail().get(i));
                    } else if ("2".equals(type)) {
                        addressList.add(bean.getSign_detail().get(i));
                    } else if ("3".equals(type)) {
                        accessControlList.add(bean.getSign_detail().get(i));
                    }
                }
                setWiFiAdrressAccessControl();
                // Same label rules as initialize, applied to the reloaded sign_rule. Face check
                // and maneuver are not reread here, so their labels keep the locally chosen text.
                if (!TextUtils.isEmpty(bean.getSign_rule().getRemind_s())) {
                    if (bean.getSign_rule().getRemind_s().equals("0")) {
                        signInRemind.setText("关闭");
                    } else {
                        signInRemind.setText("提前" + bean.getSign_rule().getRemind_s() + "分钟");
                    }
                }
                if (!TextUtils.isEmpty(bean.getSign_rule().getRemind_e())) {
                    if (bean.getSign_rule().getRemind_e().equals("0")) {
                        signOutRemind.setText("关闭");
                    } else if (bean.getSign_rule().getRemind_e().equals("100")) {
                        signOutRemind.setText("准时");
                    } else {
                        signOutRemind.setText("推迟" + bean.getSign_rule().getRemind_e() + "分钟");
                    }
                }
                // Unlike in initialize, an empty re-sign count leaves the label as it is.
                if (!TextUtils.isEmpty(bean.getSign_rule().getC_num())) {
                    if (bean.getSign_rule().getC_num().equals("0")) {
                        reSignCount.setText("不限");
                    } else {
                        reSignCount.setText(bean.getSign_rule().getC_num());
                    }
                }
                if ("0".equals(bean.getSign_rule().getEarliest())) {
                    earliestSignInTime.setText("关闭");
                } else {
                    earliestSignInTime.setText("提前" + bean.getSign_rule().getEarliest() + "分钟");
                }
                if ("0".equals(bean.getSign_rule().getLatest())) {
                    latestSignOutTime.setText("关闭");
                } else {
                    latestSignOutTime.setText("推迟" + bean.getSign_rule().getLatest() + "分钟");
                }
            }

            // A failed reload changes nothing, so the screen keeps whatever it showed before.
            @Override
            public void onFailure(String error, int errno) {

            }
        });
        // First render of the three lists, using the data from the intent.
        setWiFiAdrressAccessControl();

    }

    /**
     * Wheel options for the pickers, filled in initialize. A TypeBean's id is the value sent to
     * the server and its name is the text shown.
     */
    private ArrayList<TypeBean> mSignInRemindList = new ArrayList<>();
    private ArrayList<TypeBean> mSignOutInRemindList = new ArrayList<>();
    private ArrayList<TypeBean> mRangeList = new ArrayList<>();
    private ArrayList<TypeBean> mReSignCountList = new ArrayList<>();
    private ArrayList<TypeBean> mEarliestSignInTimeList = new ArrayList<>();
    private ArrayList<TypeBean> mLatestSignOutTimeList = new ArrayList<>();

    /**
     * Entries by sign-in type. The reload callback clears and refills them in place, so the
     * adapters receive the same list objects again.
     */
    private List<SignDetainBean> wifiList = new ArrayList<>();
    private List<SignDetainBean> addressList = new ArrayList<>();
    private List<SignDetainBean> accessControlList = new ArrayList<>();

    /**
     * Passes the connected network's info to the WiFi adapter before giving all three adapters
     * their lists, then shows or hides each divider.
     */
    private void setWiFiAdrressAccessControl() {
        Log.e("---", "wifiList=" + wifiList.size() + ",addressList" + addressList.size());
        setCurrentWifi();
        wiFiAdapter.setDataSource(wifiList);
        addressAdapter.setDataSource(addressList);
        accessControlAdapter.setDataSource(accessControlList);
        if (wifiList.size() > 0) {
            wifiLine.setVisibility(View.VISIBLE);
        } else {
            wifiLine.setVisibility(View.GONE);
        }
        if (addressList.size() > 0) {
            addressLine.setVisibility(View.VISIBLE);
        } else {
            addressLine.setVisibility(View.GONE);
        }
        if (accessControlList.size() > 0) {
            accessControlLine.setVisibility(View.VISIBLE);
        } else {
            accessControlLine.setVisibility(View.GONE);
        }
    }

    private void setDateView() {
        // workday is a comma-separated list of codes 0 to 6, read as Monday through Sunday.
        String[] weekdays = gropBean.getWorkday().split(",");
        Log.e("---", gropBean.getWorkday());
        String str = "每周";
        // Example: "0,2,4" builds "每周一、三、五、". A code outside 0 to 6 adds nothing, and a
        // non-numeric code makes parseInt throw.
        for (int i = 0; i < weekdays.length; i++) {
            switch (Integer.parseInt(weekdays[i])) {
                case 0:
                    str += "一、";
                    break;
                case 1:
                    str += "二、";
                    break;
                case 2:
                    str += "三、";
                    break;
                case 3:
                    str += "四、";
                    break;
                case 4:
                    str += "五、";
                    break;
                case 5:
                    str += "六、";
                    break;
                case 6:
                    str += "日、";
                    break;
            }
        }
        // Drops the last character, normally the trailing separator, so "每周一、三、五、" becomes
        // "每周一、三、五".
        str = str.substring(0, str.length() - 1);

        Log.e("---", str);
        ruleDate.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shiftSettings:
                Intent intent = new Intent(this, OAAttendanceShiftActivity.class);
                intent.putExtra("groupId", gropBean.getId());
                startActivityForResult(intent, SHIFT_REQUEST_CODE);
                break;
            case R.id.attendanceLay:
                intent = new Intent(this, OAAttendanceDateActivity.class);
                intent.putExtra("groupId", gropBean.getId());
                intent.putExtra("weekDay", gropBean.getWorkday());
                // The date screen gets the current shift count, with 0 when no shift list was
                // passed.
                intent.putExtra("shiftSize", shiftList == null ? 0 : shiftList.size());
                startActivityForResult(intent, DATE_REQUEST_CODE);
                break;
            case R.id.signInRemindLay:
                Util.alertBottomWheelOption(this, mSignInRemindList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        Log.e("---", mSignInRemindList.get(postion).getId() + "," + mSignInRemindList.get(postion).getName());
                        // Off sends "0" in the same argument that otherwise carries the picked
                        // minute count, for example "15".
                        if (mSignInRemindList.get(postion).getId() == -1) {
                            oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "0", "", "");
                        } else {
                            oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", mSignInRemindList.get(postion).getId() + "", "", "");
                        }
                    }
                });
                break;
            case R.id.signOutRemindLay:
                Util.alertBottomWheelOption(this, mSignOutInRemindList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        Log.e("---", mSignOutInRemindList.get(postion).getId() + "," + mSignOutInRemindList.get(postion).getName());
                        if (mSignOutInRemindList.get(postion).getId() == -1) {
                            oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "", "0", "");
                        } else if (mSignOutInRemindList.get(postion).getId() == 0) {
                            oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "", "100", "");
                        } else {
                            oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "", mSignOutInRemindList.get(postion).getId() + "", "");
                        }
                    }
                });
                break;
            case R.id.reSignCountLay:
                Util.alertBottomWheelOption(this, mReSignCountList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        Log.e("---", mReSignCountList.get(postion).getId() + "," + mReSignCountList.get(postion).getName());
                        // The picked id is sent as the count, so unlimited is sent as "0".
                        oaAttendanceBiz.setSignCount(gropBean.getId(), "0", mReSignCountList.get(postion).getId() + "");
                    }
                });
                break;
            case R.id.addWiFiAmount:
                // Uses BaseActivity's class-based overload. The result arrives under
                // WIFI_REQUEST_CODE.
                startActivityForResult(OAAttendanceWifiActivity.class, WIFI_REQUEST_CODE);
                break;
            case R.id.addAddressAmount:
                intent = new Intent(this, LocationMapActivity.class);
                // The map screen returns a PoiItem under "poiItem", which onActivityResult turns
                // into an address entry.
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                break;
            case R.id.earliestSignInTimeLay:
                Util.alertBottomWheelOption(this, mEarliestSignInTimeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        Log.e("---", mEarliestSignInTimeList.get(postion).getId() + "," + mEarliestSignInTimeList.get(postion).getName());
                        // The picked entry's id fills the earliest slot. The latest
                        // slot is left empty.
                        oaAttendanceBiz.setSignTime(gropBean.getId(), "0", mEarliestSignInTimeList.get(postion).getId() + "", "");
                    }
                });
                break;
            case R.id.latestSignOutTimeLay:
                Util.alertBottomWheelOption(this, mLatestSignOutTimeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        Log.e("---", mLatestSignOutTimeList.get(postion).getId() + "," + mLatestSignOutTimeList.get(postion).getName());
                        // Mirrors the earliest picker. Here the earliest slot stays empty and the
                        // picked id fills the latest slot.
                        oaAttendanceBiz.setSignTime(gropBean.getId(), "0", "", mLatestSignOutTimeList.get(postion).getId() + "");
                    }
                });
                break;
            case R.id.addAccessControl:
                intent = new Intent(OAAttendanceEditRuleActivity.this, OAAccessControlManageActivity.class);
                // The access-control screen is expected to return the device's serial number under
                // "serialno".
                intent.putExtra("from_signin", true);
                intent.putExtra("from_type", 0);
                startActivityForResult(intent, ACCESS_CONTROL_REQUEST_CODE);
                break;
            case R.id.signInFaceLay:
                final ArrayList<TypeBean> mSignInFaceList = new ArrayList<>();
                mSignInFaceList.add(new TypeBean(1, "关闭"));
                mSignInFaceList.add(new TypeBean(2, "开启"));
                Util.alertBottomWheelOption(this, mSignInFaceList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        Log.e("---", mSignInRemindList.get(postion).getId() + "," + mSignInRemindList.get(postion).getName());
                        // The label is changed before the request. If the write fails, the
                        // OAAttendanceBiz callback puts savedFaceText back.
                        signface.setText(mSignInFaceList.get(postion).getName());
                        // position+1 gives "1" for off and "2" for on, the codes initialize uses
                        // to choose the label.
                        oaAttendanceBiz.setFaceStatus(gropBean.getId(), "0", (postion+1) + "");
                    }
                });
                break;
            case R.id.maneuverRay:
                final ArrayList<TypeBean> mManeuverList = new ArrayList<>();
                mManeuverList.add(new TypeBean(1, "关闭"));
                mManeuverList.add(new TypeBean(2, "开启"));
                Util.alertBottomWheelOption(this, mManeuverList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Same pattern as face check: the label changes first and is rolled back
                        // from savedManeuverText if the write fails.
                        maneuvertv.setText(mManeuverList.get(postion).getName());
                        oaAttendanceBiz.setManeuverStatus(gropBean.getId(),"0",(postion+1)+"");
                    }
                });
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the positive button sends delSignType, and its success
     * reloads the lists through the shared callback.
     */
    public void deleteItem(final SignDetainBean bean) {
        new CustomDialog.Builder(this).setTitle("确定删除？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                oaAttendanceBiz.delSignType(gropBean.getId(), bean.getId());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Changes the radius of an existing address entry. It resends type 2 with the entry's own
     * coordinates and the picked metres, for example 500 sends "500".
     */
    public void selectRange(final SignDetainBean bean) {
        Util.alertBottomWheelOption(this, mRangeList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Unlike the add calls in onActivityResult, which pass "" as the first argument,
                // this one passes the entry's id.
                oaAttendanceBiz.setSignType(bean.getId(), gropBean.getId(), 2, "", "", "", bean.getLng(), bean.getLat(), mRangeList.get(postion).getId() + "", "");
            }
        });
    }

    private void setCurrentWifi() {
        // WifiManager is obtained from the application context instead of the activity. The
        // connection info is passed to the adapter as it is.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wiFiAdapter.setCurrentwifiInfo(wifiInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored for every request code, including shift and date
        // changes.
        if (data == null) return;
        switch (requestCode) {
            case WIFI_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    WifiInfo wifiInfo = data.getParcelableExtra("wifiInfo");
                    double Latitude = data.getDoubleExtra("Latitude", 0);//纬度
                    double Longitude = data.getDoubleExtra("Longitude", 0);//经度
                    // Both coordinates must be above zero. Missing extras default to 0, so a
                    // failed location fix shows a toast instead of adding the network.
                    if (Latitude > 0 && Longitude > 0) {
                        // Android reports the SSID wrapped in double quotes, so they are removed
                        // before it is sent along with the BSSID and the fix as type 1.
                        oaAttendanceBiz.setSignType("", gropBean.getId(), 1, wifiInfo.getBSSID(), wifiInfo.getSSID().replace("\"", ""), "", Longitude, Latitude, "", "");
                    } else {
                        ToastUtil.show(this, "定位未成功，添加失败");
                    }

                }
                break;
            case ADDRESS_REQUEST_CODE:
                PoiItem poiItem = data.getParcelableExtra("poiItem");
                // There is no resultCode check here. The description is the snippet and title
                // joined by a comma, and a new address starts with a 300 metre radius, which
                // selectRange can change later.
                oaAttendanceBiz.setSignType("", gropBean.getId(), 2, "", "", poiItem.getSnippet()+","+poiItem.getTitle(), poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude(), "300", "");
                // The divider is shown right away. The reload after a successful write sets it
                // again from the refreshed list.
                addressLine.setVisibility(View.VISIBLE);
                break;
            case SHIFT_REQUEST_CODE:
                // The shift screen returns the full updated list, which replaces the old one. A
                // null result shows the not-set label.
                shiftList = data.getParcelableArrayListExtra("shiftList");
                if (shiftList != null && shiftList.size() > 0) {
                    ruleTime.setText(shiftList.size() + "个班次");
                } else {
                    ruleTime.setText("暂未设置");
                }
                // 取得班次的数量，做判断
                break;
            case DATE_REQUEST_CODE:
                // An empty or missing weekDay leaves both the group and the label unchanged.
                if (!TextUtils.isEmpty(data.getStringExtra("weekDay"))) {
                    gropBean.setWorkday(data.getStringExtra("weekDay"));
                    if (TextUtils.isEmpty(gropBean.getWorkday())) {
                        ruleDate.setText("暂未设置");
                    } else {
                        setDateView();
                    }
                }
                break;
            case ACCESS_CONTROL_REQUEST_CODE:
                String serialNumber = data.getStringExtra("serialno");
                // Access control entries are type 3 and carry only the serial number; their
                // coordinates are sent as zero.
                oaAttendanceBiz.setSignType("", gropBean.getId(), 3, "", "", "", 0d, 0d, "", serialNumber);
                break;
        }
    }
}
