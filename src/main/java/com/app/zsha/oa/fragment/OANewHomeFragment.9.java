package com.app.zsha.oa.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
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

// This file is an excerpt of a larger class. It covers the attendance sign-in and
// sign-out click handling, the maneuver sign-in view setup, and a colour lookup.
// Members used here but declared elsewhere in the class:
//   private boolean invalidWifi(OACurrentAttendanceInfo info)
//   private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo info)
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener
{


    private LinearLayout containerT;
    private double lat;
    private double lng;
    private SignDetainBean okWifiDetainBean;
    private WifiInfo wifiInfo;
    private OAAttendanceBiz oaAttendanceBiz;
    private LinearLayout container;

    private int blueDot=R.drawable.circle_blue_shap;
    private int greenDot=R.drawable.circle_green_shap;
    private int orangeDot=R.drawable.circle_orange_shap;
    private int redDot=R.drawable.circle_red_shap;

    /**
     * now time
     */
    private String nowTimeStr = "";
    /**
     * Stays 0 until a photo flow is started, then is 1 for sign-in or 2 for sign-out.
     */
    private int siginstatus = 0;
    private String missIn = "";
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    private boolean superManager;
    private boolean originator;

    /**
     * 签到、签退按钮点击事件处理
     * @param currentBean
     */
    private void setClickListener(final OACurrentAttendanceInfo currentBean, View views) {
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OAAttendenceGropBean gropBean = currentBean.getSet_info();
                switch (view.getId()) {
                    case R.id.signInLay://签到
                        // Any outing record takes over the sign-in button: the normal Wi-Fi,
                        // location or face sign-in below is skipped by the return, whether or not
                        // the current time falls inside the outing.
                        if(currentBean.getOut_record_info() != null){
                            if (OATimeUtils.getLongTime(nowTimeStr) >OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())){

                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())){

                            }else {
                                // Only when the current time is within the outing's stime to etime
                                // does the button open the outing screen.
                                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                intent.putExtra("RecordListBean", currentBean.getOut_record_info());
                                // This writes the face-check flag into the set_info object held by
                                // currentBean, so the change stays on currentBean after the screen
                                // is opened.
                                gropBean.setFace_check(currentBean.getFace_check());
                                intent.putExtra("RuleBean", gropBean);
                                startActivity(intent);
                            }
                            return;
                        }
                        if (currentBean.getStatus() == 1) {
                            if(currentBean.getFace_check().equals("1"))
                            {
                                // When face_check is "1", the record goes straight to
                                // setSignRecord with no photo; any other value takes the camera
                                // path below.
                                if(invalidWifi(currentBean)){
                                    // Android reports a decodable SSID wrapped in double quotes,
                                    // so they are stripped. The third argument is "1" on this
                                    // Wi-Fi path and "2" on the other path, and the fourth is "1"
                                    // for sign-in and "2" for sign-out.
                                    oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                                } else
                                {
                                    // Off Wi-Fi, no SSID or BSSID is sent, and the distance is the
                                    // fixed 300 instead of okWifiDetainBean's measured value.
                                    oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "1", "", lat, lng, 300, "","");
                                }
                            } else
                            {
                                // Without a front camera nothing happens: no dialog and no record.
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                            intent.putExtra("extra:picture", true);
                                            startActivityForResult(intent, 3);
                                            // Every photo flow uses request code 3, so siginstatus
                                            // is the only value set here that marks the photo as
                                            // for sign-in (1) or sign-out (2).
                                            siginstatus = 1;
                                            dialogInterface.dismiss();
                                        }
                                    })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).create().show();

                                }
                            }

                        } else if (currentBean.getStatus() == 2) {//签退
                            // missIn is cut to HH:mm before the comparison, so seconds are
                            // ignored: 17:59:59 becomes 17:59 and still counts as earlier than an
                            // end time of 18:00.
                            if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(gropBean.getEtime())) {//当前时间计算签退剩余时间
                                //早退
                                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                builder.setTitle("签退")
                                        .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only after early leave is confirmed does this run
                                                // the same Wi-Fi, location or face sign-out as the
                                                // on-time branch below. On the face path a second
                                                // dialog opens before this one is dismissed.
                                                if(currentBean.getFace_check().equals("1"))
                                                {
                                                    if(invalidWifi(currentBean)){
                                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                                                    } else
                                                    {
                                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "","");
                                                    }
                                                } else
                                                {
                                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                intent.putExtra("extra:picture", true);
                                                                startActivityForResult(intent, 3);
                                                                siginstatus = 2;
                                                                dialogInterface.dismiss();
                                                            }
                                                        })
                                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                        dialogInterface.dismiss();
                                                                    }
                                                                }).create().show();

                                                    }
                                                }

                                                // Dismissed last, after any face-check dialog has
                                                // been shown.
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            } else //当前时间已经大于签退结束时间
                            {
                                if(currentBean.getFace_check().equals("1"))
                                {
                                    if (invalidWifi(currentBean)) {
                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                                    } else
                                    {
                                        oaAttendanceBiz.setSignRecord(gropBean.getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "","");
                                    }
                                } else
                                {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, 3);
                                                siginstatus = 2;
                                                dialogInterface.dismiss();
                                            }
                                        })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                }).create().show();

                                    }
                                }
                            }
                        }
                        break;
                    case R.id.signinExceptionBtn://签到异常
                        // A missed sign-in can be reported at any time. A missed sign-out can be
                        // reported only once nowTimeStr reaches the rule's end time.
                        if (currentBean.getStatus() == 1) {
                            //补签
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        } else if (currentBean.getStatus() == 2) {
                            //补签退
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                            } else {
                                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean", gropBean);
                                intent.putExtra("status", 2);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.reSignInBtn:
                        // This acts only with an outing record and a current time inside its
                        // window. Otherwise the tap does nothing.
                        if(currentBean.getOut_record_info() != null){
                            if (OATimeUtils.getLongTime(nowTimeStr) >OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())){

                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())){

                            }else {
                                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                intent.putExtra("RecordListBean", currentBean.getOut_record_info());
                                gropBean.setFace_check(currentBean.getFace_check());
                                intent.putExtra("RuleBean", gropBean);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the maneuver sign-in card for currentBean and puts it in container for originators
     * and super managers, and in containerT for everyone else.
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean){
        final View views = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        final View lay1 = views.findViewById(R.id.maneuver_signInLay);
        final Chronometer missOut = (Chronometer) views.findViewById(R.id.maneuver_signInTime);
        // The ticking clock starts from the time given by currentBean.getNow(), not the device
        // clock.
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow()+"", "HH:mm:ss");
        maneuvermisstou = OATimeUtils.getTime(currentBean.getNow()+"", "HH:mm:ss");
        //顶部提示签到时间
        TextView signInTime = (TextView) views.findViewById(R.id.maneuver_sign_check_InTime);
        TextView tipsIcon = (TextView) views.findViewById(R.id.maneuver_tips_tv);
        if (currentBean != null && currentBean.getRecord_info() != null) {
            signInTime.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }
        missOut.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Each tick advances the shown time by one second, so 09:15:59 becomes 09:16:00.
                // It drifts only if a tick is missed.
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
Log.e("---maneuvermissOut",maneuvermisstou+"");
                chronometer.setText(maneuvermisstou);
            }
        });
        missOut.start();
        final TextView signInWifiStatus = (TextView) views.findViewById(R.id.maneuver_signinWifi);
        final TextView refreshWifi = (TextView) views.findViewById(R.id.maneuver_signinreLocationBtn);
        refreshWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This fragment is the AMapLocationListener passed in, so the new fix comes back
                // through that interface.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeFragment.this);
            }
        });
        // Wi-Fi is checked before location. The Wi-Fi case never shows the refresh button here.
        if(invalidWifi(currentBean))
        { //进入已Wi-Fi签到范围
            signInWifiStatus.setSelected(true);
            signInWifiStatus.setText("已进入Wi-Fi签到范围");
            tipsIcon.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if(invalidLocation(currentBean).size() > 0){ //进入已位置签到范围
            // Only the first matching location is used. String.split drops trailing empty strings,
            // so an address made only of commas gives length 0 and leaves the status text
            // unchanged. An empty address gives length 1.
            String location[]=invalidLocation(currentBean).get(0).getAddress().split(",");
            signInWifiStatus.setSelected(true);
            tipsIcon.setBackgroundResource(R.drawable.circle_blue_shap);
            if(location.length > 0)
            {
                signInWifiStatus.setText("已进入签到范围");
                // The refresh button is shown only while the status text itself is visible.
                if(signInWifiStatus.getVisibility() == View.VISIBLE)
                    refreshWifi.setVisibility(View.VISIBLE);
            }
        } else //未进入Wi-Fi或位置范围异常
        {
            signInWifiStatus.setSelected(false);
            signInWifiStatus.setText("未进入Wi-Fi或签到范围");
            tipsIcon.setBackgroundResource(R.drawable.circle_blue_shap);
            refreshWifi.setVisibility(View.VISIBLE);
            // A disabled view ignores taps, so outside every range the click handler below does
            // not run.
            lay1.setBackgroundResource(R.drawable.gray_btn);
            lay1.setEnabled(false);
        }

        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the regular sign-in: "1" signs straight away, and any other value
                // asks for a photo.
                if(currentBean.getFace_check().equals("1"))
                {
                    if(invalidWifi(currentBean)){
                        // Uses the set id of the first sign detail, so at least one entry is
                        // needed.
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"",""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(),"");
                    } else
                    {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "", lat, lng, 300, "","");
                    }
                } else
                {
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                startActivityForResult(intent, 3);
                                siginstatus = 1;
                                dialogInterface.dismiss();
                            }
                        })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();

                    }
                }

            }
        });
        // Both containers are emptied first, so the child-count checks below always pass and the
        // card replaces any earlier one.
        container.removeAllViews();
        containerT.removeAllViews();
        if(originator || superManager)
        {
            if (container.getChildCount() == 0) {
                container.addView(views);
            }
        } else
        {
            if (containerT.getChildCount() == 0) {
                containerT.addView(views);
            }
        }
    }

    /**
     * Maps a status code to a dot drawable. Codes 2 to 5 give orange, 6 gives red, 7 and 9 give
     * green, and 1 or any other code, including "8", gives blue. A null status throws
     * NullPointerException, as a String switch does.
     */
    public int getBgColor(String status) {
        switch (status) {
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
        }
        return blueDot;
    }
}
