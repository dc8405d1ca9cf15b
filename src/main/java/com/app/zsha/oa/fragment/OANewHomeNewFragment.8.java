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
import com.app.zsha.oa.bean.SignDetainBean;
import com.app.zsha.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.LocationUtils;

import java.util.List;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private String nowTime = "";
    private String nowTimeStr = "";
    private String missIn = "";
    private LinearLayout containerT;
    private LinearLayout container;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    private boolean superManager = false;

    private boolean originator = false;

    /**
     * Rebuilds the attendance card from the current server info on every call and swaps it into
     * the layout. The order matters: range state is set first, then status colours, then going-out
     * or record state, each able to override the one before.
     */
    private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // Server time, not the device clock, drives every time comparison here and seeds the
        // ticking clock below.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        // A fresh view is inflated on each call, and nothing from a previous card is reused.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
        View signInLay = view.findViewById(R.id.signInLay);
        TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);
        TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);

        TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        Chronometer chronometer = (Chronometer) view.findViewById(R.id.workingTimeChro);
        final TextView signinWifi = (TextView) view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        final TextView signinreLocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts location with this fragment as the listener.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeNewFragment.this);
            }
        });
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        TextView signInHint = (TextView) view.findViewById(R.id.signInHint);

        // These calls run after the setOnClickListener(this) calls above. A view keeps only one
        // click listener, so any listener set here replaces this fragment.
        setClickListener(mCurrentAttendanceInfo, signInLay);
        setClickListener(mCurrentAttendanceInfo, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, signinExceptionBtn);

        // These start hidden; the branches below show them only where a state needs them.
        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        boolean signInState = true;
        // A true result is treated as being inside Wi-Fi range and skips the location check
        // entirely.
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signInState = true;
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
        } else {
            List<SignDetainBean> locationSignArr = invalidLocation(mCurrentAttendanceInfo);
            if (locationSignArr.size() > 0) {
                SignDetainBean bean = invalidLocation(mCurrentAttendanceInfo).get(0);
                String[] locationName = bean.getAddress().split(",");
                signInState = true;
                signinWifi.setSelected(true);
                // String.split drops trailing empty strings. An address made only of commas
                // therefore yields length 0 and leaves the label unchanged, although the card
                // still counts as in range.
                if (locationName.length > 0) {
                    signinWifi.setText("已进入签到范围");
                    if (signInLay.getVisibility() == View.VISIBLE) {
                        signinreLocationBtn.setVisibility(View.GONE);
                    }
                }
            } else {
                // Outside both Wi-Fi and location range, the card is greyed out and disabled, and
                // the relocate and exception buttons are offered.
                signInState = false;
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                signinreLocationBtn.setVisibility(View.VISIBLE);
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
                signinExceptionBtn.setVisibility(View.VISIBLE);
            }
        }
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // Before the start time the card is blue; from that second on it is orange. The
            // set_info times are "HH:mm", so ":00" is appended to compare them with the "HH:mm:ss"
            // clock. For example, "09:00" against "08:59:59" stays blue.
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            // This is applied last so the out-of-range grey overrides the time-based colour.
            if (!signInState) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // These colours are the reverse of the sign-in case: orange before the end time, blue
            // at or after it.
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            }
            signInTxt.setText("签退");
            if (!signInState) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // A going-out record overrides the sign-in and sign-out texts set above. It also
        // re-enables the card at the end of this branch, lifting the out-of-range lock.
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {
            final OAAttendanceRecordListBean out_record_info = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + out_record_info.getStime() + " - " + out_record_info.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signinWifi.setVisibility(View.GONE);
            signinreLocationBtn.setVisibility(View.GONE);

            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            // A filled explain means the going-out sign-in is done, so the card hides and only the
            // update button stays.
            if (!TextUtils.isEmpty(out_record_info.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (mCurrentAttendanceInfo.getRecord_info() != null) {
            signInLay.setVisibility(View.GONE);
            signinWifi.setVisibility(View.GONE);
            signinreLocationBtn.setVisibility(View.GONE);
            final OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(record_info.getIs_normal()));
            if(record_info.getStatus().equals("1")){
                // dkdt arrives as a full "yyyy-MM-dd HH:mm:ss" timestamp and only its "HH:mm:ss"
                // part is shown.
                workingTime.setText("已签到" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + record_info.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            }else if(record_info.getStatus().equals("2")){
                workingTime.setText("已签退" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + record_info.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }

            // This overrides the background set above, and the is_normal branches below replace it
            // again. For "8" and for codes with no matching branch, the blue circle stays.
            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (record_info.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(record_info.getExplain())) {
                    // An explain of "8" is shown with the normal label rather than as raw text.
                    if (record_info.getExplain().equals("8")) {
                        signInResult.setText("正常");
                    } else {
                        signInResult.setText(record_info.getExplain());
                    }
                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (record_info.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

            } else if (record_info.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // A missing punch is the only result that offers the re-sign button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

                signInLay.setVisibility(View.GONE);
                signinWifi.setVisibility(View.GONE);
                signinreLocationBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (record_info.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("9")) {
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                if (record_info.getStatus().equals("1")){
                    workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                }else if (record_info.getStatus().equals("2")){
                    workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifi.setVisibility(View.GONE);
                signinreLocationBtn.setVisibility(View.GONE);
            }
        }
        // This seeds the ticking clock with the server time captured when this view was built.
        missIn = nowTime;
        // Advances the shown clock every second and refreshes or locks the sign-in card at the shift boundaries
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Each tick advances missIn from the server-based seed instead of reading the
                // device clock. A Chronometer only ticks while it runs and is visible, so missIn
                // can fall behind real time and the exact-second checks below can be passed over.
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                if (mCurrentAttendanceInfo.getStatus() == 1) {
                    if (mCurrentAttendanceInfo.getIs_first() == 0) {
                        // Refreshes fire on equality only, so each boundary triggers one request,
                        // on the single tick whose time matches. For example, a change_time of
                        // "12:00" becomes "12:00:00" and matches only that second.
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        // With a nonzero is_first and an earliest_time, the card is hidden and
                        // locked until that time. Records whose is_normal is "5" or "9" are
                        // exempt.
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
                            if (mCurrentAttendanceInfo.getRecord_info() != null){
                                if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                        !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") &&
                                        OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinreLocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }else {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinreLocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }
                        }
                    }
                } else if (mCurrentAttendanceInfo.getStatus() == 2) {
                    if (mCurrentAttendanceInfo.getOut_record_info() != null){
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    }else if (mCurrentAttendanceInfo.getSet_info() != null){
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            // An is_last of 0 refreshes at the shift end. Otherwise the view
                            // either refreshes at the record's end time or locks once latest_time
                            // has passed.
                            if (mCurrentAttendanceInfo.getIs_last() == 0){
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            }else {
                                if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                    if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                            !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")&&
                                            OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
                                        mCurrentAttendanceInfoBiz.getCurrentSign();
                                    }
                                }else {
                                    if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                            signInLay.setBackgroundResource(R.drawable.gray_btn);
                                            signInLay.setEnabled(false);
                                            signInLay.setVisibility(View.GONE);
                                            signinWifi.setVisibility(View.GONE);
                                            signinreLocationBtn.setVisibility(View.GONE);
                                            workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                        }
                                    }
                                }
                            }
                        }else if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                            if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);
                                signInLay.setVisibility(View.GONE);
                                signinWifi.setVisibility(View.GONE);
                                signinreLocationBtn.setVisibility(View.GONE);
                                workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                            }
                        }
                    }
                }
            }
        });
        // Each rebuild starts a fresh chronometer on the new view. The previous card's chronometer
        // is detached along with its view below.
        chronometer.start();
        // Both containers are cleared so the rebuilt card replaces any earlier one, and only the
        // container chosen by role holds it.
        container.removeAllViews();
        containerT.removeAllViews();
        // Originators and super managers get the card in container; everyone else gets it in
        // containerT.
        if (originator || superManager) {
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        } else {
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }
}
