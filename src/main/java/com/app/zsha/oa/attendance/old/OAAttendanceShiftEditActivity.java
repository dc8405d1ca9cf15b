/*
 * Lets a user add one attendance shift (a sign-in/sign-out pair) to an attendance group, or edit
 * one already in the group. The "type" extra picks the mode: 1 adds a shift after those in the
 * passed list, and any other value edits the shift at "position". findView reads the extras and
 * builds the title and the time picker. initialize fills the labels and default times and creates
 * the OAAttendanceBiz whose callback serves both save and delete. Every picked time goes through
 * onDateSet, which checks it against the neighbouring shifts and the one-hour minimum before
 * showing it; save and delete each ask for confirmation before calling the biz.
 */
package com.app.zsha.oa.attendance.old;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceShiftItemBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity serves both add and edit; the fields read from the intent in findView decide which
 * branches every later method takes.
 */
public class OAAttendanceShiftEditActivity extends BaseFragmentActivity implements OnDateSetListener, View.OnClickListener {

    private TextView signInOutTv;
    private TextView shiftName;
    private TextView signInTime;
    private TextView signOutTime;
    private int selectType;//点击选择时间类型 1为签到时间、2为签退时间
    private String groupId;//考勤组id
    private int type;//操作类型 1插入班次 其他是修改班次
    private List<OAAttendanceShiftItemBean> nowList = new ArrayList<>();//点击进来传进来的当前班次列表
    /**
     * Index of the edited shift in nowList; it stays -1 when the extra is absent, which is
     * expected in add mode.
     */
    private int position;//点击班次位置
    /**
     * The shift being edited, read from the intent; its id and type are sent on save and its id on
     * delete, so it is needed in edit mode.
     */
    private OAAttendanceShiftItemBean shiftItemBean;
    private OATimePickerDialog mTimePickerDialog;

    private String lastStartTime;
    private String lastEndTime;
    private String lastStartTimeAfter;
    /**
     * The last shift's end time after OATimeUtils.getNextMinuteTime with 30; it is the default and
     * lower bound for a new shift's sign-in, and it stays null when nowList is null or empty.
     */
    private String lastEndTimeAfterOneHour;

    /**
     * Default sign-in and sign-out for the first shift of an empty group; EndTime is also the
     * default sign-out for every added shift.
     */
    private String StartTime="00:00";
    private String EndTime="23:59";

    /**
     * Created in initialize, so the click handlers that use it only work after that step has run.
     */
    private OAAttendanceBiz oaAttendanceBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_attendance_shift_edit);
    }

    @Override
    protected void findView() {
        // A missing "type" extra means add mode.
        type = getIntent().getIntExtra("type", 1);
        groupId = getIntent().getStringExtra("groupId");
        // This replaces the field's empty list; if the extra is absent the field becomes null,
        // which the later null checks allow for.
        nowList = getIntent().getParcelableArrayListExtra("nowList");
        position = getIntent().getIntExtra("position", -1);
        shiftItemBean= getIntent().getParcelableExtra("oaAttendanceShiftBean");

        signInOutTv = (TextView) findViewById(R.id.signInOutTv);
        shiftName = (TextView) findViewById(R.id.shiftName);

        View signInLayout = findViewById(R.id.signInLayout);
        signInLayout.setOnClickListener(this);
        signInTime = (TextView) findViewById(R.id.signInTime);


        View signOutLayout = findViewById(R.id.signOutLayout);
        signOutLayout.setOnClickListener(this);
        signOutTime = (TextView) findViewById(R.id.signOutTime);


        if (type == 1) {
            new TitleBuilder(this).setLeftText(R.string.back)
                    .setTitleText("新增班次")
                    .build();
        } else {
            // In edit mode only the last shift in the list gets the visible "删除" right text. The
            // first and middle shifts register the right click listener without any right text,
            // and add mode sets no right listener at all.
            if (position == 0) {
                new TitleBuilder(this).setLeftText(R.string.back)
                        .setTitleText("修改班次")
                        .setRightOnClickListener(this)
                        .build();
            } else if (position == nowList.size() - 1) {
                new TitleBuilder(this).setLeftText(R.string.back)
                        .setTitleText("修改班次")
                        .setRightText("删除")
                        .setRightOnClickListener(this)
                        .build();
            } else {
                new TitleBuilder(this).setLeftText(R.string.back)
                        .setTitleText("修改班次")
                        .setRightOnClickListener(this)
                        .build();
            }
        }
        // One picker serves both time fields; onClick sets selectType before showing it so
        // onDateSet knows which field the result belongs to.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.HOURS_MINS)
                .build();

        findViewById(R.id.saveBtn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The gap bound comes from the last shift in the list, because an added shift always goes
        // after the existing ones.
        if(nowList!=null&&nowList.size()>0){
            lastStartTime=nowList.get(nowList.size()-1).getStime();
            lastEndTime=nowList.get(nowList.size()-1).getEtime();
            lastEndTimeAfterOneHour= OATimeUtils.getNextMinuteTime(lastEndTime,30);
        }

        // In add mode the number of existing shifts picks the new shift's label and name. An empty
        // list gives A from 00:00 to 23:59, one shift gives B and two give C, each starting at the
        // derived time after the last shift. With three or more, the texts keep their layout
        // values.
        if (type == 1) {
            if( nowList != null && nowList.size() == 0){

                signInOutTv.setText("第一次签到签退(第一个班次无法做删除操作)");
                shiftName.setText("A");

                signInTime.setText(StartTime);
                signOutTime.setText(EndTime);

            }else{
                if (nowList.size() == 1) {
                    signInOutTv.setText("第二次签到签退");
                    shiftName.setText("B");

                    signInTime.setText(lastEndTimeAfterOneHour);
                    signOutTime.setText(EndTime);
                } else if (nowList.size() == 2) {
                    signInOutTv.setText("第三次签到签退");
                    shiftName.setText("C");

                    signInTime.setText(lastEndTimeAfterOneHour);
                    signOutTime.setText(EndTime);
                }

            }

        } else {
            // Positions 0 to 2 get a label, and any other position keeps the layout text; the name
            // and times always come from the passed bean.
            switch (position) {
                case 0:
                    signInOutTv.setText("第一次签到签退(第一个班次无法做删除操作)");
                    break;
                case 1:
                    signInOutTv.setText("第二次签到签退");
                    break;
                case 2:
                    signInOutTv.setText("第三次签到签退");
                    break;
            }
            shiftName.setText(shiftItemBean.getName());
            signInTime.setText(shiftItemBean.getStime());
            signOutTime.setText(shiftItemBean.getEtime());
        }

        // Shared by delete and save. Either success closes the screen; a failure leaves it open
        // and shows the returned message.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object object) {
                finish();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(OAAttendanceShiftEditActivity.this, message);
            }
        });

    }

    /**
     * Checks a picked time in two stages: first against the neighbouring shift, then for at least
     * one hour between sign-in and sign-out. Any rejection shows a toast and leaves both text
     * views unchanged.
     */
    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // Formatted as HH:mm, so it matches the stored shift times and the text views it is later
        // compared with.
        String time = OATimeUtils.getTime(millseconds, "HH:mm");

        String needStartTime;
        String needEndTime;

        if (selectType == 1) {//判断签到时间距离上个班次的截至时间间隔
            // The candidate pair is the new sign-in plus the current sign-out; the one-hour check
            // below needs both values.
            needStartTime=time;
            needEndTime=signOutTime.getText().toString();
            if (nowList!=null&&nowList.size()>0) {
                // A new shift is compared with the last shift's derived bound. An edited shift is
                // compared with the shift before it, so the first shift (position 0) has no lower
                // bound.
                if(type==1){//新增
                    if (OATimeUtils.getLongTime(time)<OATimeUtils.getLongTime(lastEndTimeAfterOneHour)){
                        ToastUtil.show(this, "距离上个班次时间间隔至少半小时");
                        return;
                    }
                }else{
                    if((position-1)>=0){
                        String preEndTime = nowList.get(position - 1).getEtime();
                        String preEndTimeAfterOneHour = OATimeUtils.getNextMinuteTime(preEndTime,30);
                        if (OATimeUtils.getLongTime(time)<OATimeUtils.getLongTime(preEndTimeAfterOneHour)){
                            ToastUtil.show(this, "距离上个班次时间间隔至少半小时");
                            return;
                        }
                    }
                }

            }
        }else{
            //判断签退时间距离下个班次的开始时间间隔
            needStartTime=signInTime.getText().toString();
            // The candidate pair is the current sign-in plus the new sign-out.
            needEndTime=time;

            if(nowList!=null&&nowList.size()>0){
                // Only edited shifts that have a following shift are bounded here; an added shift
                // is always last, so it has no upper neighbour.
                if(type!=1){
                    if(position<nowList.size()-1) {
                        String nextStartTime = nowList.get(position + 1).getStime();
                        // The next shift's start is passed through OATimeUtils.getLastMinuteTime
                        // with 30, and the picked sign-out must not come after that result.
                        String nextStartTimeBeforeHalfHour = OATimeUtils.getLastMinuteTime(nextStartTime,30);
                        if (OATimeUtils.getLongTime(time)>OATimeUtils.getLongTime(nextStartTimeBeforeHalfHour)){
                            ToastUtil.show(this, "距离上个班次时间间隔至少半小时");
                            return;
                        }
                    }
                }
            }
        }

        // Runs only when the neighbour check passed; the new time is shown only if
        // getTimeDifference2 reports at least 1 for the candidate pair.
        long hourCount= OATimeUtils.getTimeDifference2(needStartTime,needEndTime);
        if(hourCount>=1){
            if (selectType == 1) {
                signInTime.setText(time);
            } else {
                signOutTime.setText(time);
            }
        }else{
            ToastUtil.show(this, "签到签退时间间隔至少一小时");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signInLayout:
                selectType = 1;
                // Both time rows open the same dialog instance, so selectType is the only thing
                // that tells them apart.
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.signOutLayout:
                selectType = 2;
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            // The right title button only gets a listener in edit mode, so this delete always acts
            // on shiftItemBean from the intent.
            case R.id.tv_right:
                new CustomDialog.Builder(this).setTitle("确认删除该班次？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                oaAttendanceBiz.delSign(shiftItemBean.getId(), "2");
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.saveBtn:
                new CustomDialog.Builder(this).setTitle("确定保存？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Add mode sends an empty id and passes the new shift's position
                                // in the list as the fourth argument, plus the group id. For
                                // example, with two existing shifts the new shift C is sent with
                                // "3".
                                if (type == 1) {
                                    oaAttendanceBiz.setSign(
                                            "",
                                            shiftName.getText().toString(),
                                            "",
                                            (nowList.size() + 1) + "",
                                            groupId,
                                            signInTime.getText().toString(),
                                            signOutTime.getText().toString(), "", "", "", "");
                                } else {
                                    // Edit mode sends the existing id and the bean's own type,
                                    // with an empty group id.
                                    oaAttendanceBiz.setSign(
                                            shiftItemBean.getId(),
                                            shiftName.getText().toString(),
                                            "",
                                            shiftItemBean.getType() + "",
                                            "",
                                            signInTime.getText().toString(),
                                            signOutTime.getText().toString(), "", "", "", "");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
        }
    }

}
