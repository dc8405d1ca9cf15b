/*
 * Lets the user add a new attendance shift to a group or edit an existing one, picking the sign-in
 * and sign-out times with a shared hours-and-minutes picker. The intent extras decide the mode,
 * the shift list and the edited position, and findView reads them before initialize uses them.
 * Each picked time goes through onDateSet, which checks it against the neighbouring shifts and the
 * one-hour in/out rule before showing it. Saving and deleting each ask for confirmation first and
 * then go through OAAttendanceBiz, whose success callback closes the screen.
 */
package com.app.zsha.oa.activity;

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

public class OAAttendanceShiftEditActivity extends BaseFragmentActivity implements OnDateSetListener, View.OnClickListener {
    /**
     * Set from the intent with a default of 1: 1 means adding a new shift, and any other value
     * means editing shiftItemBean.
     */
    private int type;
    /**
     * Replaced in findView by the intent's list, which holds the group's current shifts in order;
     * initialize and onDateSet check it for null, but the add-mode branches and the save call
     * assume it is set.
     */
    private List<OAAttendanceShiftItemBean> nowList = new ArrayList<>();
    private OAAttendanceShiftItemBean shiftItemBean;
    private OAAttendanceBiz oaAttendanceBiz;
    private TextView signInOutTv, shiftName, signInTime, signOutTime;
    private String groupId;
    /**
     * Index of the edited shift within nowList, or -1 when the extra is missing.
     */
    private int position;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Set by onClick just before the picker opens (1 for sign-in, 2 for sign-out), so the shared
     * onDateSet callback knows which field the picked time is for.
     */
    private int selectType;
    /**
     * Only lastEndTimeAfterOneHour is read: the last shift's end time passed through
     * getNextMinuteTime with 30, used as the earliest start a new shift may take.
     */
    private String lastStartTime, lastEndTime,lastStartTimeAfter,lastEndTimeAfterOneHour;
    /**
     * Default full-day span, shown only when the first shift of an empty group is being added.
     */
    private String startTime = "00:00";
    private String endTime = "23:59";

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_attendance_shift_edit);
    }

    @Override
    protected void findView() {
        type = getIntent().getIntExtra("type", 1);//1 新增  0修改
        groupId = getIntent().getStringExtra("groupId");
        nowList = getIntent().getParcelableArrayListExtra("nowList");
        position = getIntent().getIntExtra("position", -1);
        shiftItemBean =  getIntent().getParcelableExtra("oaAttendanceShiftBean");
        signInOutTv = findViewById(R.id.signInOutTv);
        shiftName = findViewById(R.id.shiftName);
        findViewById(R.id.startLayout).setOnClickListener(this);
        signInTime = findViewById(R.id.signInTime);
        findViewById(R.id.endLayout).setOnClickListener(this);
        signOutTime = findViewById(R.id.signOutTime);
        if (type == 1) {
            new TitleBuilder(this).setLeftText(R.string.back).setTitleText("新增班次").build();
        } else {
            // Only a shift that is last and not first gets the delete text, because position 0 is
            // tested first; with a single shift, position 0 also equals size - 1, but the first
            // branch wins, so the first shift can never be deleted.
            if (position == 0) {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("修改班次").setRightOnClickListener(this).build();
            } else if (position == nowList.size() - 1) {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("修改班次").setRightText("删除").setRightOnClickListener(this).build();
            } else {
                new TitleBuilder(this).setLeftText(R.string.back).setTitleText("修改班次").setRightOnClickListener(this).build();
            }
        }
        // One picker is built once and reused for both fields; selectType tells the callback which
        // field to update.
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this).setType(Type.HOURS_MINS).build();
        findViewById(R.id.saveBtn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The last shift's times are taken only when shifts exist, so for an empty list
        // lastEndTimeAfterOneHour stays null.
        if(nowList!=null&&nowList.size()>0){
            lastStartTime=nowList.get(nowList.size()-1).getStime();
            lastEndTime=nowList.get(nowList.size()-1).getEtime();
            lastEndTimeAfterOneHour=OATimeUtils.getNextMinuteTime(lastEndTime,30);
        }

        // In add mode the shift count picks the label and letter: 0 gives A with the full-day
        // default, 1 gives B and 2 gives C, both starting at the offset after the last end; there
        // is no branch for three or more, so the fields keep their layout contents.
        if (type == 1) {
            if (nowList!=null&&nowList.size() == 0) {
                signInOutTv.setText("第一次签到签退(第一个班次无法做删除操作)");
                shiftName.setText("A");
                signInTime.setText(startTime);
                signOutTime.setText(endTime);
            } else if (nowList.size() == 1) {
                signInOutTv.setText("第二次签到签退");
                shiftName.setText("B");
                signInTime.setText(lastEndTimeAfterOneHour);
                signOutTime.setText(endTime);
            } else if (nowList.size() == 2) {
                signInOutTv.setText("第三次签到签退");
                shiftName.setText("C");
                signInTime.setText(lastEndTimeAfterOneHour);
                signOutTime.setText(endTime);
            }
        } else {
            // In edit mode the label follows the position, while the name and times come from the
            // passed bean.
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
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object bean) {
                // On success the screen closes. A failure leaves it open and shows the error.
                finish();
            }

            @Override
            public void onFailure(String errorCode, int callbackType) {
                ToastUtil.show(OAAttendanceShiftEditActivity.this, errorCode);
            }
        });
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickDialog, long millseconds) {
        String text = OATimeUtils.getTime(millseconds, "HH:mm");
        String signInTimeStr, signOutTimeStr;
        // A sign-in time must not fall before the previous shift's end plus the offset. In add
        // mode the previous shift is the last one in the list; in edit mode it is the one at
        // position - 1, and the first shift has no such limit.
        if (selectType == 1) {
            if (nowList != null && nowList.size() > 0) {
                if (type == 1) {
                    // Going by the toast's half-hour rule, if the last shift ends at 12:00, a new
                    // start of 12:10 is refused and 12:30 passes this check.
                    if (OATimeUtils.getLongTime(text) < OATimeUtils.getLongTime(lastEndTimeAfterOneHour)) {
                        ToastUtil.show(this, "距离上个班次时间间隔至少半小时");
                        return;
                    }
                } else {
                    if (position - 1 >= 0) {
                        if (OATimeUtils.getLongTime(text) < OATimeUtils.getLongTime(OATimeUtils.getNextMinuteTime(nowList.get(position - 1).getEtime(), 30))) {
                            ToastUtil.show(this, "距离上个班次时间间隔至少半小时");
                            return;
                        }
                    }
                }
            }
            signInTimeStr = text;
            signOutTimeStr = signOutTime.getText().toString();
        } else {
            // A sign-out time is checked only in edit mode, and only when a later shift exists: it
            // must not pass that shift's start as moved back by getLastMinuteTime with 30. A newly
            // added shift is always last, so it has nothing after it.
            if (nowList != null && nowList.size() > 0&&type!=1) {
                if(position < nowList.size() - 1 ){
                    if(OATimeUtils.getLongTime(text) > OATimeUtils.getLongTime(OATimeUtils.getLastMinuteTime(nowList.get(position + 1).getStime(),30))){
                        ToastUtil.show(this, "距离上个班次时间间隔至少半小时");
                        return;
                    }
                }

            }
            signOutTimeStr = text;
            signInTimeStr = signInTime.getText().toString();
        }

        // The picked time is paired with the other field's current text, so the span is checked
        // whichever end changed; on rejection the field keeps its old value.
        long result = OATimeUtils.getTimeDifference2(signInTimeStr, signOutTimeStr);

        // The result must be at least 1, matching the toast's one-hour minimum between sign-in and
        // sign-out.
        if (result >= 1) {
            if (selectType == 1) {
                signInTime.setText(text);
            } else {
                signOutTime.setText(text);
            }
        } else {
            ToastUtil.show(this, "签到签退时间间隔至少一小时");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startLayout:
                selectType = 1;
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.endLayout:
                selectType = 2;
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.saveBtn:
                new CustomDialog.Builder(this).setTitle("确定保存？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 1) {
                            // A new shift goes in with an empty id and the group id, and its
                            // sequence is the count after adding, e.g. "3" when two shifts already
                            // exist.
                            oaAttendanceBiz.setSign("", shiftName.getText().toString(), "", nowList.size() + 1 + "", groupId, signInTime.getText().toString(), signOutTime.getText().toString(), "", "", "", "");
                        } else {
                            // An edit sends the bean's own id and type and leaves the group id
                            // empty.
                            oaAttendanceBiz.setSign(shiftItemBean.getId(), shiftName.getText().toString(),"",shiftItemBean.getType()+"", "", signInTime.getText().toString(), signOutTime.getText().toString(), "", "", "", "");
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            // Delete, reachable from the title's right-hand item; it removes the edited shift by
            // its id.
            case R.id.tv_right:
                new CustomDialog.Builder(this).setTitle("确认删除该班次？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        oaAttendanceBiz.delSign(shiftItemBean.getId(),"2");
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
        }
    }
}
