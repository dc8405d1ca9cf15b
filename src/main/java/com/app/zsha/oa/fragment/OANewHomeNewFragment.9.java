package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAAttendanceExceptionActivity;
import com.app.zsha.oa.activity.OAAttendanceGoOutActivity;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.CustomCameraActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.DeviceUtils;
import com.app.zsha.utils.LocationUtils;

import java.io.IOException;

/**
 * Attendance home page. It builds the sign-in view from the current attendance record, reacts to
 * location and geocode callbacks, and submits sign records directly or after a face photo.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private boolean superManager =false; //是否是总管理员
    private boolean originator =false; //是否是审批发起人

    private LinearLayout container;
    private WifiInfo wifiInfo;
    private OAAttendanceBiz oaAttendanceBiz;
    private double lat;
    private double lng;
    private SignDetainBean okWifiDetainBean;

    private LinearLayout containerT;

    private int blueDot = R.drawable.circle_blue_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;

    private int siginstatus =0;  //用来判断  普通 签到   还是  签退
    /**
     * Current time from the server, as used by the range and end-time checks in the click
     * handling.
     */
    private String nowTimeStr = "";
    /**
     * Time string used by the early sign-out check. It is expected in HH:mm:ss form.
     */
    private String missIn = "";
    private String maneuvernowTime= "";
    private String maneuvermisstou = "";

    /**
     * 背景颜色
     */
    public int getBgColor(String type) {
        // Status code to dot drawable: "1" blue, "2" to "5" orange, "6" red, "7" and "9" green.
        // Any other code, "8" included, falls back to blue. A null type throws from the switch.
        switch (type) {
            case "1":
                return blueDot;
            case "2":
                return orangeDot;
            case "3":
                return orangeDot;
            case "4":
                return orangeDot;
            case "5":
                return orangeDot;
            case "6":
                return redDot;
            case "7":
                return greenDot;
            case "9":
                return greenDot;
            default:
                return blueDot;
        }
    }

    /**
     * One listener per view, dispatched by view id. It serves the exception button, the outing
     * button and the normal sign-in/sign-out button, all for the given attendance record.
     */
    private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
                switch (v.getId()) {
                    case R.id.signinExceptionBtn: //异常
                        if (currentAttendanceInfo.getStatus() == 1) {
                        Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                        intent.putExtra("gropBean",setinfo);
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    } else if (currentAttendanceInfo.getStatus() == 2) {
                        // A sign-out exception can be reported only once the rule's end time has
                        // passed. Statuses other than 1 and 2 do nothing.
                        if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime())){
                            ToastUtil.show(getActivity(),"未到签退时间，无法异常报备");
                        }else{
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean",setinfo);
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }
                    }
                        break;
                    case R.id.reSignInBtn:   //外出打卡
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            // The record's face_check is copied onto the rule object before it is
                            // passed on, so the outing page gets both in one object.
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check()); //获取面部识别权限
                            intent.putExtra("RuleBean", setinfo); //考勤规则
                            startActivity(intent);
                        }
                        break;
                    case R.id.signInLay: //签到/签退
                        // An outing record takes priority over the status. The tap opens the
                        // outing page only while the current time is between the outing's stime
                        // and etime, both ends included. Outside that window the tap does nothing.
                        if (currentAttendanceInfo.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
                            setinfo.setFace_check(currentAttendanceInfo.getFace_check()); //获取面部识别权限
                            intent.putExtra("RuleBean", setinfo); //考勤规则
                            startActivity(intent);
                        } else if (currentAttendanceInfo.getStatus() == 1) { //普通上班  签到
                            // A face_check of exactly "1" submits the record at once; any other
                            // value goes through a front-camera photo instead. A null value throws
                            // here.
                            if (currentAttendanceInfo.getFace_check().equals("1")){
                                if (invalidWifi(currentAttendanceInfo)) { //进入wifi范围内
                                    // Third argument "1" means matched Wi-Fi and carries the SSID,
                                    // BSSID and matched distance; "2" sends empty Wi-Fi fields and
                                    // a fixed distance of 300. Fourth argument "1" is sign-in.
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                } else {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }

                            }else{
                                // Without a front camera nothing happens and no record is sent.
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                            intent.putExtra("extra:picture", true);
                                            // Request code 3 must match the check in
                                            // onActivityResult. siginstatus is set to 1 here and
                                            // to 2 on the sign-out paths.
                                            startActivityForResult(intent, 3);
                                            siginstatus =1;
                                            dialog.dismiss();

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        } else if (currentAttendanceInfo.getStatus() == 2) { //普通上班  签退

                            // Seconds are dropped before comparing with the rule's end time, so
                            // 17:59:30 counts as 17:59 and is still early against 18:00, while
                            // 18:00:59 counts as 18:00 and is not early.
                            long nowTime = OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm"));
                            long etimr = OATimeUtils.getLongTime(setinfo.getEtime());

                            if (nowTime<etimr){
                                // Signing out before the end time needs a second confirmation. The
                                // confirm path repeats the same Wi-Fi/photo choice as the on-time
                                // branch below.
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("签退")
                                        .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (currentAttendanceInfo.getFace_check().equals("1")) {
                                                    if (invalidWifi(currentAttendanceInfo)) { //进入wifi范围内
                                                        // Fourth argument "2" marks this as a sign-out,
                                                        // unlike the sign-in call above.
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                    } else {
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                    }
                                                }else {
                                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                intent.putExtra("extra:picture", true);
                                                                startActivityForResult(intent, 3);
                                                                siginstatus =2;
                                                                dialog.dismiss();
                                                            }
                                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create().show();
                                                    }
                                                }
                                                // Closes only the early sign-out dialog. The photo
                                                // dialog shown above is separate and stays open.
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }else {
                                if (currentAttendanceInfo.getFace_check().equals("1")) {
                                    if (invalidWifi(currentAttendanceInfo)) { //进入wifi范围内
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                    }
                                }else {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, 3);
                                                siginstatus =2;
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }
                                }
                            }

                        }
                        break;
                }
            }
        });
    }

    /**
     * 重置 弹性签到 打卡view
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean){
        View statusview = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        View signInLay = statusview.findViewById(R.id.maneuver_signInLay);

        final Chronometer maneuverChronometer = (Chronometer) statusview.findViewById(R.id.maneuver_signInTime);
        // Both strings start from the server's current time as HH:mm:ss. The displayed clock is
        // stepped from this value, not from the device clock.
        maneuvermisstou = maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
        TextView checkInTimeText = (TextView) statusview.findViewById(R.id.maneuver_sign_check_InTime);
        TextView tipsText = (TextView) statusview.findViewById(R.id.maneuver_tips_tv);
        // Without a record_info the signed-in time text stays unset.
        if (currentBean != null && currentBean.getRecord_info() != null) {
            checkInTimeText.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }
        maneuverChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                // Each tick replaces the chronometer's own text with the locally advanced time
                // string.
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut", "" + maneuvermisstou);
                maneuverChronometer.setText(maneuvermisstou);
            }
        });
        maneuverChronometer.start();

        final TextView tvSigninWifi = (TextView) statusview.findViewById(R.id.maneuver_signinWifi);
        final TextView reLocationBtn = (TextView) statusview.findViewById(R.id.maneuver_signinreLocationBtn);
        reLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(),OANewHomeNewFragment.this);
            }
        });

        // Wi-Fi is checked before location, so a Wi-Fi match wins even when a location also
        // matches.
        if (invalidWifi(currentBean)) { //进入wifi范围内
            tvSigninWifi.setSelected(true);
            tvSigninWifi.setText("已进入Wi-Fi签到范围");
            tipsText.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if (invalidLocation(currentBean).size() > 0) { //进入签到范围
            String[] ss = invalidLocation(currentBean).get(0).getAddress().split(",");
            tvSigninWifi.setSelected(true);
            tipsText.setBackgroundResource(R.drawable.circle_blue_shap);
            if (ss.length > 0) {
                tvSigninWifi.setText("已进入签到范围");
                // The relocate button appears only while the range text is visible.
                if (tvSigninWifi.getVisibility() == View.VISIBLE) {
                    reLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else { //未进入签到范围

            tvSigninWifi.setSelected(false);
            tvSigninWifi.setText("未进入Wi-Fi或签到范围");
            tipsText.setBackgroundResource(R.drawable.circle_blue_shap);
            reLocationBtn.setVisibility(View.VISIBLE);
            // Outside both ranges the button is greyed and disabled, so the click listener set
            // below does not fire.
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
        }
        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentBean.getFace_check().equals("1")){
                    if (invalidWifi(currentBean)) { //进入wifi范围内
                        // Flexible sign-in always uses the set_id of the first sign_detail entry
                        // and sends "1" as the type. An empty list throws here.
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "", lat, lng, 300, "", "");
                    }
                }else{
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                startActivityForResult(intent, 3);
                                siginstatus =1;
                                dialog.dismiss();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }
        });

        // Both containers are cleared first, so only one status view is shown at a time. Total
        // administrators and approval originators get it in container, everyone else in
        // containerT.
        container.removeAllViews();
        containerT.removeAllViews();
        if(originator||superManager) { //总管理员或审批发起人
            if (container.getChildCount() == 0) {
                container.addView(statusview);
            }
        }else {
            if (containerT.getChildCount() == 0) {
                containerT.addView(statusview);
            }
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request code 3 is handled. Other codes and cancelled
        // captures are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The photo is read back from the URI that the camera screen puts in the result
                // extras.
                final Uri inputUri = data.getParcelableExtra("com.kevin.crop.InputUri");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), inputUri);
                    mPhotoListener.onPictureSelected(inputUri,bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
