/*
 * Full-screen panel that lets a manager reclassify one attendance record passed in through the
 * intent. Depending on the record's status it offers either a late or an early-leave option, next
 * to normal and absent. Each option asks for confirmation and then calls changeSignRecord with the
 * record's own fields plus a pair of codes that belongs to that option. On success the activity
 * returns RESULT_OK to its caller and closes; on failure it stays open and shows the error.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.app.zsha.utils.ToastUtil;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.utils.CustomDialog;

public class OAAttendanceSignResetActivity extends BaseActivity implements View.OnClickListener {
    private OAAttendanceBiz oaAttendanceBiz;
    private View resetLate,resetAdvance;
    private OAAttendanceRecordListBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oaattendance_sign_reset);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    @Override
    protected void findView() {
        // The record must be present: findView reads its status at once and every option reads its
        // fields.
        bean=getIntent().getParcelableExtra("RecordListBean");
        findViewById(R.id.resetOk).setOnClickListener(this);
        findViewById(R.id.resetError).setOnClickListener(this);
        findViewById(R.id.resetClose).setOnClickListener(this);

        resetLate = findViewById(R.id.resetLate);
        resetLate.setOnClickListener(this);
        resetAdvance = findViewById(R.id.resetAdvance);
        resetAdvance.setOnClickListener(this);

        // Only one of the late and early-leave options is shown: status "1" shows late, and any
        // other status shows early leave.
        if(bean.getStatus().equals("1")){
            resetLate.setVisibility(View.VISIBLE);
            resetAdvance.setVisibility(View.GONE);
        }else{
            resetLate.setVisibility(View.GONE);
            resetAdvance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initialize() {
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object bean) {
                // An empty intent with RESULT_OK lets the starting activity see in
                // onActivityResult that the record changed.
                OAAttendanceSignResetActivity.this.setResult(RESULT_OK,new Intent());
                finish();
            }

            @Override
            public void onFailure(String errorCode, int callbackType) {
                ToastUtil.show(OAAttendanceSignResetActivity.this, errorCode);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Unlike the other options, this one makes the request before dismissing the dialog
            // and uses literal yes/no labels instead of string resources.
            case R.id.resetOk:
                new CustomDialog.Builder(this).setTitle("确认判定为正常？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every option sends the same identifying fields (member, set type, pid,
                        // current status and the record's year, month and day) and differs only in
                        // the two trailing codes; for normal they are "1" and "1".
                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(), bean.getStatus(),bean.getYear(),bean.getMouth(),bean.getDay(), "1","1");
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resetLate:
                 new CustomDialog.Builder(this).setTitle("确认判定为迟到？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Late sends "2" with "1" as the trailing codes.
                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(), bean.getStatus(),bean.getYear(),bean.getMouth(),bean.getDay(), "2", "1");
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resetAdvance:
                 new CustomDialog.Builder(this).setTitle("确认判定为早退？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Early leave sends "3" with "1" as the trailing codes.
                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(), bean.getStatus(),bean.getYear(),bean.getMouth(),bean.getDay(), "3", "1");
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resetError:
                new CustomDialog.Builder(this).setTitle("确认判定为旷工？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Absent sends "6" with "2", so it is the only option whose second code is
                        // not "1".
                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(), bean.getStatus(),bean.getYear(),bean.getMouth(),bean.getDay(), "6", "2");
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            // Closing sets no result, so the caller gets the default cancelled result.
            case R.id.resetClose:
                finish();
                break;
            default:
                break;
        }
    }
}
