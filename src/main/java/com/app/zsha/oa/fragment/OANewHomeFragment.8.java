package com.app.zsha.oa.fragment;

import android.text.TextUtils;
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
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.bean.OACurrentAttendanceInfo;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.LocationUtils;

/**
 * Home fragment that builds the attendance sign-in card. It also listens for map, location and
 * geocode callbacks, so one instance can be passed as the listener for each of them.
 */
public class OANewHomeFragment extends BaseFragment implements AMap.OnInfoWindowClickListener,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener,
        View.OnClickListener {

    /**
     * Holds the card for super or organisation managers. containerT holds it for ordinary members,
     * and only one of the two is filled per refresh.
     */
    private LinearLayout container;
    private LinearLayout containerT;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    // 时分秒
    private String nowTime = "";
    // 时分
    private String nowTimeStr = "";

    /**
     * Running HH:mm:ss clock. It is seeded from the server time and then advanced by the
     * chronometer, so time rules follow the server clock rather than the device clock.
     */
    private String missIn = "";
    // 是否是超级管理员
    private boolean superManager = false;
    // 是否是组织管理员
    private boolean originator = false;

    /**
     * 设置当前考勤时间及签到视图
     *
     * @param mCurrentAttendanceInfo
     */
    private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // The server's now is rendered with the HH:mm:ss pattern and then cut to HH:mm for
        // display, e.g. "09:05:30" becomes "09:05".
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        // A fresh card is inflated on every call. The clearing step at the end removes the
        // previous one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        View signInLay = view.findViewById(R.id.signInLay);

        // 签到按钮
        final TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        // 异常改签按钮
        TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);

        // 签到结果
        TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
        // 更新签到按钮
        TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
        // 考勤时间提示
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        // 秒表，每秒推进当前时间
        Chronometer myChronometer = (Chronometer) view.findViewById(R.id.chronometer);
        // 进入wifi签到范围
        final TextView signInWifiTxt = (TextView) view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);

        // 重新定位按钮
        final TextView signinRelocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        signinRelocationBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Starts location again with this fragment as the AMapLocationListener, so a new
                // fix arrives through its callback.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeFragment.this);
            }
        });


        // 签到结果
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        // 上
        final TextView signInHint = (TextView) view.findViewById(R.id.signInHint);

        setClickListener(mCurrentAttendanceInfo, signInLay);
        setClickListener(mCurrentAttendanceInfo, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, signinExceptionBtn);

        // Start with the result, update and exception views hidden. The branches below show only
        // the ones their state needs.
        reSignInBtn.setVisibility(View.GONE);
        // 签到成功签退的结果 正常，异常,请假，迟到等
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // 是否在签到范围内
        boolean IsRangeFlag = false;
        // 先判断Wi-Fi签到范围，在判断位置签到范围
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signInWifiTxt.setSelected(true);
            IsRangeFlag = true;
            signInWifiTxt.setText("已进入Wi-Fi签到范围");
        } else {

            // An empty list means no location rule matched, so the card is greyed out and
            // disabled, and the relocate and exception buttons are offered.
            if (invalidLocation(mCurrentAttendanceInfo).size() <= 0) {
                signInWifiTxt.setSelected(false);
                signInWifiTxt.setText("未进入Wi-Fi或签到范围");
                signinRelocationBtn.setVisibility(View.VISIBLE);
                // 控制上下班不在wifi或签到范围内
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
                // 控制补签按钮显示
                signinExceptionBtn.setVisibility(View.VISIBLE);


            } else {
                // Only the first matching entry is used. split drops trailing empty strings, so
                // the length is 0 only for an address made of commas alone. In that case the range
                // flag is still set, but the text keeps its layout default.
                String address = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress();
                String[] split = address.split(",");
                IsRangeFlag = true;
                signInWifiTxt.setSelected(true);
                if (split.length > 0) {
                    signInWifiTxt.setText("已进入签到范围");
                    // The relocate button is hidden only while the sign-in button is visible. At
                    // this point that visibility comes from the layout.
                    if (signInLay.getVisibility() == View.VISIBLE) {
                        signinRelocationBtn.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Status 1 is the sign-in phase and 2 is the sign-out phase. Configured times are HH:mm,
        // so ":00" is appended to compare them as HH:mm:ss, e.g. "09:00" becomes "09:00:00".
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            // 上班签到的状态。
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // Before the start time the button is blue. At or after it, the button turns orange to
            // mark a late sign-in.
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                // 现在还未到上班时间
                signInLay.setBackgroundResource(R.drawable.blue_bg);

            } else {
                // 现在已过上班时间
                // 签到按钮背景图显示橙色边框
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            // 签到或者签退按钮的文字
            signInTxt.setText("签到");
            // Out of range overrides the colour chosen above, so this must stay after that choice.
            if (!IsRangeFlag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }

        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            // 下班签退的状态
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // At or after the end time the button is blue. Before it, the button turns orange to
            // mark an early sign-out.
            if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                // 现在已经过下班签退时间
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                // 现在还未到下班签退时间
                // 签到按钮背景图显示橙色边框
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签退");
            if (!IsRangeFlag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // 外出记录
        if (null != mCurrentAttendanceInfo.getOut_record_info()) {
            final OAAttendanceRecordListBean bean = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + bean.getStime() + " - " + bean.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signInWifiTxt.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);

            // 签到按钮改为更新签到
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");

            // A filled explain means the out record already has a sign-in. The main button is then
            // replaced by the update button.
            if (!TextUtils.isEmpty(bean.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            // Re-enables the button even when the range checks above disabled it.
            signInLay.setEnabled(true);
        } else if (null != mCurrentAttendanceInfo.getRecord_info()) {
            // 签到记录
            signInLay.setVisibility(View.GONE);
            signInWifiTxt.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);
            final OAAttendanceRecordListBean bean = mCurrentAttendanceInfo.getRecord_info();

            // Default text. It is replaced below when the record status is "1" or "2".
            workingTime.setText("尚未签到(签到时间" + bean.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(bean.getIs_normal()));
            if (bean.getStatus().equals("1")) {
                // dkdt is a full date-time; only its time part is shown.
                workingTime.setText("已签到" + OATimeUtils.resetPattern(bean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + bean.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            } else if (bean.getStatus().equals("2")) {
                workingTime.setText("已签退" + OATimeUtils.resetPattern(bean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + bean.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }

            // Blue is the default hint colour. The is_normal branches below replace it, except for
            // "8".
            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (bean.getIs_normal().equals("1")) {
                // 正常
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getExplain())) {
                    // An explain of "8" is still shown as normal. Any other explain text is shown
                    // as it is.
                    if (bean.getExplain().equals("8")) {
                        signInResult.setText("正常");
                    } else {
                        signInResult.setText(bean.getExplain());
                    }
                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (bean.getIs_normal().equals("2")) {
                // 迟到
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("3")) {
                // 早退
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("4")) {
                // 缺卡
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // A missing punch is the only result that offers the update button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("5")) {
                // 请假
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                // A leave record hides the sign-in button and the range views entirely.
                signInLay.setVisibility(View.GONE);
                signInWifiTxt.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            } else if (bean.getIs_normal().equals("6")) {
                // 旷工
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (bean.getIs_normal().equals("7")) {
                // 异常
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (bean.getIs_normal().equals("8")) {
                // 补卡
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (bean.getIs_normal().equals("9")) {
                // 外出
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                // The result is shown only for record status "1" or "2". Other values leave it
                // hidden.
                if (bean.getStatus().equals("1")) {
                    // 上班签到时间
                    workingTime.setText("外出时间(签到时间" + bean.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (bean.getStatus().equals("2")) {
                    // 下班签退时间
                    workingTime.setText("外出时间(签退时间" + bean.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signInWifiTxt.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            }
        }
        // Seed the ticking clock from the server time fetched above.
        missIn = nowTime;
        // Final aliases so the tick listener can capture these views and the info.
        final OACurrentAttendanceInfo mCurrentAttendanceInfoS = mCurrentAttendanceInfo;
        final View signInLayS = signInLay;
        final TextView signInHintS = signInHint;
        final TextView signinWifi = signInWifiTxt;
        final TextView signinRelocation = signinRelocationBtn;
        myChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                // Advance one step per tick. The chronometer's own elapsed-time text is replaced
                // by this clock.
                missIn = OATimeUtils.getNextSSTime(missIn);
                ch.setText(missIn);
                // 上班
                if (mCurrentAttendanceInfoS.getStatus() == 1) {
                    // An is_first of 0 triggers a refresh when the clock equals change_time or the
                    // configured start time. The comparison is exact, so each fires on one tick
                    // only.
                    if (mCurrentAttendanceInfoS.getIs_first() == 0) {
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getChange_time() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                            // 考勤设置签到时间已到
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        // Otherwise, before earliest_time the button is hidden and disabled. A
                        // leave ("5") or out ("9") record is exempt. This is reapplied on every
                        // tick until the time passes.
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfoS.getEarliest_time())) {
                            if (mCurrentAttendanceInfoS.getRecord_info() != null) {
                                if (!mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("9")) {
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getEarliest_time() + ":00", "HH:mm:ss")) {
                                        // 尚未到最早签到时间，禁用签到
                                        signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                        signInLayS.setEnabled(false);
                                        signInLayS.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        signinRelocation.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfoS.getEarliest_time());
                                    }
                                }

                            } else {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    // 尚未到最早签到时间，禁用签到
                                    signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                    signInLayS.setEnabled(false);
                                    signInLayS.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfoS.getEarliest_time());
                                }
                            }
                        }
                    }


                    // 下班
                } else if (mCurrentAttendanceInfoS.getStatus() == 2) {
                    // With an out record, only the end of the out period triggers a refresh.
                    if (mCurrentAttendanceInfoS.getOut_record_info() != null) {

                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
                            //外出记录
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else if (mCurrentAttendanceInfoS.getSet_info() != null) {
                        // 未签退情况
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            // An is_last of 0 refreshes on the configured end time. Otherwise a
                            // record must also end on this same second, and must not be leave or
                            // out.
                            if (mCurrentAttendanceInfoS.getIs_last() == 0) {
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            } else {
                                if (mCurrentAttendanceInfoS.getRecord_info() != null) {
                                    if (!mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfoS.getRecord_info().getIs_normal().equals("9")) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
                                            mCurrentAttendanceInfoBiz.getCurrentSign();
                                        }
                                    }

                                } else {
                                    // This latest_time check runs only on the tick equal to the
                                    // configured end time. The else branch below covers every
                                    // other second.
                                    if (!TextUtils.isEmpty(mCurrentAttendanceInfoS.getLatest_time())) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getLatest_time() + ":00", "HH:mm:ss")) {
                                            // 已超过最晚签退时间，禁用签退
                                            signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                            signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                            signInLayS.setEnabled(false);
                                            signInLayS.setVisibility(View.GONE);
                                            signinWifi.setVisibility(View.GONE);
                                            signinRelocation.setVisibility(View.GONE);
                                            workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfoS.getLatest_time());
                                        }
                                    }

                                }
                            }


                        } else {
                            if (!TextUtils.isEmpty(mCurrentAttendanceInfoS.getLatest_time())) {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfoS.getLatest_time() + ":00", "HH:mm:ss")) {
                                    // 已超过最晚签退时间，禁用签退
                                    signInHintS.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLayS.setBackgroundResource(R.drawable.gray_btn);
                                    signInLayS.setEnabled(false);
                                    signInLayS.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfoS.getLatest_time());
                                }
                            }

                        }
                    }


                }
            }
        });
        // Started only after the listener is set, so no tick is missed.
        myChronometer.start();
        // Both containers are cleared so a refresh replaces the old card, even if the role has
        // changed since the last call.
        container.removeAllViews();
        containerT.removeAllViews();
        // Managers get the card in container; ordinary members get it in containerT.
        if (originator || superManager) {
            // 超级管理员或者组织管理员
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        } else {
            // 普通成员
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }

}
