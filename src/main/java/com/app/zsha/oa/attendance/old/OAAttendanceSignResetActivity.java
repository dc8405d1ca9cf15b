/*
 * Lets a user manually re-judge one attendance record passed in as an OAAttendanceRecordListBean.
 * findView reads the record and, based on its status, shows either the late option or the
 * early-leave option. Each option opens a confirmation dialog and then calls changeSignRecord with
 * the record's fields plus a pair of codes fixed for that button. On success the screen returns
 * RESULT_OK to its caller and closes.
 */
package com.app.zsha.oa.attendance.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.app.zsha.utils.ToastUtil;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.utils.CustomDialog;

/**
 * Every button handler reads the bean set in findView and the biz created in initialize, so both
 * must be ready before any click.
 */
public class OAAttendanceSignResetActivity extends BaseActivity implements View.OnClickListener {

    private OAAttendanceBiz oaAttendanceBiz;
    private OAAttendanceRecordListBean bean;
    /**
     * Exactly one of these two options is visible, chosen by the record's status.
     */
    private View resetLate,resetAdvance;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oaattendance_sign_reset);
        // Applied after setContentView; it makes the window match its parent in both directions
        // instead of taking whatever size it would otherwise get.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // The record is needed for setup: its status is read just below, and every request sends
        // its fields.
        bean = (OAAttendanceRecordListBean) getIntent().getParcelableExtra("RecordListBean");

        findViewById(R.id.resetOk).setOnClickListener(this);
        findViewById(R.id.resetError).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.resetLate).setOnClickListener(this);
        findViewById(R.id.resetAdvance).setOnClickListener(this);
        resetLate=findViewById(R.id.resetLate);
        resetAdvance=findViewById(R.id.resetAdvance);
        // A status of "1" shows only the late option; any other status shows only the early-leave
        // option.
        if (bean.getStatus().equals("1")) {
            resetLate.setVisibility(View.VISIBLE);
            resetAdvance.setVisibility(View.GONE);
        } else {
            resetLate.setVisibility(View.GONE);
            resetAdvance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initialize() {
        // Success reports RESULT_OK to the launching screen and closes. A failure keeps the screen
        // open and shows the error message.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object object) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(OAAttendanceSignResetActivity.this, message);
            }
        });
    }

    /**
     * The four judgement buttons differ only in their dialog title and the last two codes they
     * send; the seven record fields are passed unchanged from the bean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetOk:
                new CustomDialog.Builder(this).setTitle("确认判定为正常？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sends "1", "1". Unlike the other three buttons, this dialog
                                // sends the request before dismissing and uses literal 是/否 button
                                // labels.
                                oaAttendanceBiz.changeSignRecord(
                                        bean.getMember_id(),
                                        bean.getSet_type(),
                                        bean.getPid(),
                                        bean.getStatus(),
                                        bean.getYear(),
                                        bean.getMouth(),
                                        bean.getDay(),
                                        "1", "1");
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.resetError:
                new CustomDialog.Builder(this).setTitle("确认判定为旷工？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends "6", "2", the only pair here whose second code is not "1".
                                oaAttendanceBiz.changeSignRecord(
                                        bean.getMember_id(),
                                        bean.getSet_type(),
                                        bean.getPid(),
                                        bean.getStatus(),
                                        bean.getYear(),
                                        bean.getMouth(),
                                        bean.getDay(),
                                        "6", "2");
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.resetLate:
                new CustomDialog.Builder(this).setTitle("确认判定为迟到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends "2", "1"; it is reachable only when the status is "1".
                                oaAttendanceBiz.changeSignRecord(
                                        bean.getMember_id(),
                                        bean.getSet_type(),
                                        bean.getPid(),
                                        bean.getStatus(),
                                        bean.getYear(),
                                        bean.getMouth(),
                                        bean.getDay(),
                                        "2", "1");
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.resetAdvance:
                new CustomDialog.Builder(this).setTitle("确认判定为早退？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends "3", "1"; it is reachable only when the status is not "1".
                                oaAttendanceBiz.changeSignRecord(
                                        bean.getMember_id(),
                                        bean.getSet_type(),
                                        bean.getPid(),
                                        bean.getStatus(),
                                        bean.getYear(),
                                        bean.getMouth(),
                                        bean.getDay(),
                                        "3", "1");
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.cancel:
                // Closes without calling setResult, so the caller gets the activity's default
                // result instead of RESULT_OK.
                finish();
                break;
        }
    }

}
