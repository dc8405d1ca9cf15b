/*
 * Shows one member's monthly attendance summary: avatar, name, the chosen month and eight counters
 * in a grid. The member is the logged-in user unless the arguments carry a member id, in which
 * case stored archive values for name and avatar are shown until the reply replaces them.
 * initialize fixes the month, creates the request object with its callback and sends the first
 * request. onDateSet changes the month and sends again through the same object, and the calendar
 * tap hands the member and month to another screen. The month string in yyyyMM form is shared by
 * all three paths and parsed as an integer for every request.
 */
package com.app.zsha.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.activity.OAAttendanceMemberActivity;
import com.app.zsha.oa.adapter.OAAttendanceTotalAdapter;
import com.app.zsha.oa.bean.TotalLateBean;
import com.app.zsha.oa.biz.OAAttendanceGetLateListBiz;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.RoundImageView;
import com.app.zsha.widget.UnScrollGridView;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceMyFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {

    private UnScrollGridView totalMyAttendanceGv;
    private OAAttendanceTotalAdapter totalAdapter;
    private OATimePickerDialog mTimePickerDialog;
    private TextView dateTv, emptyTotal;
    /**
     * Kept as six digits, four for the year and two for the month, because requests parse it with
     * Integer.parseInt and the calendar tap splits it at index 4. Empty means the current month.
     */
    private String month = "";
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private RoundImageView userImg;
    private TextView userName;
    private String avatar;
    private String name;
    /**
     * Empty means the logged-in user's own data; otherwise the other member's data is requested.
     */
    private  String member_id="";

    public OAAttendanceMyFragment() {
    }

    public OAAttendanceMyFragment(String month) {
        this.month = month;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here so it is known before initialize picks the request variant and the name
            // source.
            member_id = bundle.getString("extra:member_id", "");
        }
        return inflater.inflate(R.layout.oa_attendance_my_fragment, container, false);
    }

    @Override
    protected void findView() {
        totalMyAttendanceGv = (UnScrollGridView) findViewById(R.id.totalMyAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(getActivity());
        totalMyAttendanceGv.setAdapter(totalAdapter);
        dateTv = (TextView) findViewById(R.id.dateTv);
        dateTv.setOnClickListener(this);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this).setType(Type.YEAR_MONTH).build();

        userImg = (RoundImageView) findViewById(R.id.userImg);
        userName = (TextView) findViewById(R.id.userName);
        findViewById(R.id.calendaTv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults come from the logged-in user; with a member id the stored archive values
        // override them, falling back to those defaults when nothing is stored.
        avatar = App.getInstance().getUserInfo().avatar;
        name = App.getInstance().getUserInfo().name;
        if (!TextUtils.isEmpty(member_id)){
            avatar = (String) SPUtils.get(getActivity(), "archive_hr_avatar", avatar);
            name = (String) SPUtils.get(getActivity(), "archive_hr_name", name);

        }

        OAImageLoader.displayImage(avatar, userImg);
        userName.setText(name);

        // A month from the constructor is shown by slicing characters 0-4 and 4-6, so it must be
        // at least six characters or substring throws.
        if (TextUtils.isEmpty(month)) {
            long time = System.currentTimeMillis();
            String t = OATimeUtils.getTime(time, "yyyy年MM月");
            dateTv.setText(t);
            month = OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM");
        } else {
            LogHupa.eLogHupa("截取后的字符串：" + month.substring(0, 4) + month.substring(4, 6));
            dateTv.setText(month.substring(0, 4) + "年" + month.substring(4,6) + "月");
        }
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean mlateBean) {
                List<String> dataList = new ArrayList<>();
                // Only the first entry of the late list is used; its avatar and name replace the
                // header, but the avatar and name fields are left unchanged.
                if (mlateBean.getLate_list() != null && mlateBean.getLate_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalMyAttendanceGv.setVisibility(View.VISIBLE);
                    OAImageLoader.displayImage(mlateBean.getLate_list().get(0).getAvatar(), userImg);
                    userName.setText(mlateBean.getLate_list().get(0).getName());
                    TotalLateInfoBean info = mlateBean.getLate_list().get(0);
                    // Builds exactly eight labels, in the order normal_day, explain_num, out_num,
                    // leave_num, late_num, advance_num, lost_num, absenteeism_num; a null or empty
                    // value shows as "0次", so the grid always has eight cells.
                    for (int i = 0; i < 8; i++) {
                        switch (i) {
                            case 0:
                                if (TextUtils.isEmpty(info.getNormal_day())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getNormal_day() + "次");
                                }
                                break;
                            case 1:
                                if (TextUtils.isEmpty(info.getExplain_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getExplain_num() + "次");
                                }
                                break;
                            case 2:
                                if (TextUtils.isEmpty(info.getOut_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getOut_num() + "次");
                                }
                                break;
                            case 3:
                                if (TextUtils.isEmpty(info.getLeave_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getLeave_num() + "次");
                                }
                                break;
                            case 4:
                                if (TextUtils.isEmpty(info.getLate_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getLate_num() + "次");
                                }
                                break;
                            case 5:
                                if (TextUtils.isEmpty(info.getAdvance_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getAdvance_num() + "次");
                                }
                                break;
                            case 6:
                                if (TextUtils.isEmpty(info.getLost_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getLost_num() + "次");
                                }
                                break;
                            case 7:
                                if (TextUtils.isEmpty(info.getAbsenteeism_num())) {
                                    dataList.add("0" + "次");
                                } else {
                                    dataList.add(info.getAbsenteeism_num() + "次");
                                }
                                break;
                        }
                    }
                } else {
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalMyAttendanceGv.setVisibility(View.GONE);
                }
                // When there are no rows the list is empty, which clears the grid behind the empty
                // text.
                totalAdapter.setDataSource(dataList);
            }

            @Override
            public void onFailure(String message, int code) {
                // A failed request looks the same as an empty month: the grid is hidden and
                // cleared.
                emptyTotal.setVisibility(View.VISIBLE);
                totalMyAttendanceGv.setVisibility(View.GONE);
                totalAdapter.setDataSource(new ArrayList<String>());
            }
        });

         // The two variants differ in the third argument and the trailing member id; onDateSet
         // repeats the same pair, so the two places must be changed together.
         if (TextUtils.isEmpty(member_id)){
             oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 2, 0, 100);

         }else {
             //查看他人
                oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 5, 0, 100,member_id);
         }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateTv:
                // The picker was built with Type.YEAR_MONTH, and its result comes back through
                // onDateSet.
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
            case R.id.calendaTv:
                Intent intent = new Intent(getActivity(), OAAttendanceMemberActivity.class);
                // Without a member id the logged-in user's id is sent. Avatar and name are the
                // values set in initialize, not those from the reply.
                intent.putExtra("memberId",TextUtils.isEmpty(member_id)?App.getInstance().getUserInfo().member_id:member_id);
                intent.putExtra("userImgStr", avatar);
                intent.putExtra("userNameStr", name);
                if (!TextUtils.isEmpty(month)) {
                    // Characters 0-4 give the year and the rest the month as an int, so a trailing
                    // "07" is sent as 7; the day is always 1.
                    intent.putExtra("year", Integer.valueOf(month.substring(0, 4)));
                    intent.putExtra("month", Integer.valueOf(month.substring(4, month.length())));
                    intent.putExtra("day", 1);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String mDescription = OATimeUtils.getTime(millseconds, "yyyy年MM月");
        dateTv.setText(mDescription);
        // The month is reformatted to yyyyMM before parsing, so the display text and the request
        // stay in step.
        month = OATimeUtils.getTime(millseconds, "yyyyMM");
        if (TextUtils.isEmpty(member_id)){
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 2, 0, 100);
        }else {//查看他人

            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 5, 0, 100,member_id);
        }
    }
}
