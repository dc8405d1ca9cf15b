/*
 * Collects a written explanation and optional pictures for an attendance exception, then submits
 * them once the user confirms in a dialog. findView reads the group bean, status, mac and
 * coordinates from the launch intent. initialize attaches the picture fragment and builds the
 * request callbacks. On confirm, an overtime status goes to signOvertimeSign with the first
 * picture and the location. Any other status is packed into a JSON object and sent through
 * setSignRecord. Either success closes the screen, and the setSignRecord path also flags the
 * attendance list to reload.
 */
package com.app.zsha.oa.attendance.old;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.dialog.RequestLoadingDialog;
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceExceptionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private UploadPictureFragment mPictureFragment;

    private OAAttendanceBiz oaAttendanceBiz;

    private String explain = "";

    private boolean isOverWork = false;
    /**
     * mac, lat and lng are only read by the overtime path; the ordinary exception path sends no
     * location.
     */
    private String mac = "";
    private double lat = 0;
    private double lng = 0;

    private EditText exceptionContent;
    private OAAttendenceGropBean groupBean;
    /**
     * Sent as a string in both submit paths, for example 1 becomes "1"; it defaults to 0 when the
     * intent has no "status" extra.
     */
    private int status;

    private View sendEditLay;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceStateerialization) {
        setContentView(R.layout.oa_activity_attendance_exception);

        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("异常报备").build();
    }

    /**
     * Called from initialize, so mPictureFragment stays null until then; its getList() supplies
     * the picture paths at submit time.
     */
    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    @Override
    protected void findView() {
        // These extra keys must match the ones the launching screen puts, otherwise the defaults
        // (0 and 0d) are used.
        groupBean = getIntent().getParcelableExtra("gropBean");
        status = getIntent().getIntExtra("status", 0);
        mac = getIntent().getStringExtra("mac");
        lat = getIntent().getDoubleExtra("lat", 0d);
        lng = getIntent().getDoubleExtra("lng", 0d);
        // status values above 2 are overtime sign-ins
        isOverWork = status > 2;
        exceptionContent = findViewById(R.id.exceptionContent);
        sendEditLay = findViewById(R.id.sendEditLay);
        sendEditLay.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        addPictureFragment();
        // On success the static isRefresh flag makes the attendance fragment reload before this
        // screen closes; on failure only a toast appears and the screen stays open for another
        // try.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {

            @Override
            public void onSuccess(Object entity) {
                OAAttendanceFragment.isRefresh = true;
                finish();
            }

            @Override
            public void onFailure(String error, int id) {
                ToastUtil.show(OAAttendanceExceptionActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendEditLay:
                // Blank text is rejected before the confirm dialog opens, so neither submit path
                // ever runs with an empty explanation.
                if (TextUtils.isEmpty(exceptionContent.getText().toString())) {
                    ToastUtil.show(this, "请填写内容！");
                    return;
                }
                new CustomDialog.Builder(this)
                        .setTitle("确认提交？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isOverWork) {
                                    submitOverWork();
                                    return;
                                } else {
                                    // The payload shape is
                                    // {"info":"text","img":[{"img":"path1"},{"img":"path2"}]};
                                    // with no pictures only "info" is present.
                                    JSONObject out_content = new JSONObject();
                                    if (!TextUtils.isEmpty(exceptionContent.getText().toString())) {
                                        try {
                                            out_content.put("info", exceptionContent.getText().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The "img" key is added only when at least one picture path
                                    // exists.
                                    if (mPictureFragment.getList().size() > 0) {
                                        JSONArray attendanceImgs = new JSONArray();
                                        for (String path : mPictureFragment.getList()) {
                                            JSONObject attendanceObj = new JSONObject();
                                            try {
                                                attendanceObj.put("img", path);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            attendanceImgs.put(attendanceObj);
                                        }
                                        if (attendanceImgs.length() > 0) {
                                            try {
                                                out_content.put("img", attendanceImgs);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The literal "3" is passed next to the group id and type,
                                    // together with the status as a string; the result arrives in
                                    // the callbacks built in initialize.
                                    oaAttendanceBiz.setSignRecord(groupBean.getId(), groupBean.getType(), "3", status + "", out_content);
                                }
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
                break;
        }
    }

    private void submitOverWork() {
        RequestLoadingDialog loadingDialog = new RequestLoadingDialog(this);
        // Only the first picture is sent on the overtime path; an empty string is sent when there
        // are none.
        String imgId = mPictureFragment.getList().size() > 0 ? mPictureFragment.getList().get(0) : "";

        DbResponse4OaAttendance.INSTANCE.signOvertimeSign(
                3,
                status + "",
                groupBean.getId(),
                groupBean.getStime(),
                groupBean.getEtime(),
                imgId,
                exceptionContent.getText().toString(),
                mac,
                lat,
                lng,
                loadingDialog,
                () -> {
                    // Returns null to satisfy the callback's return type; the screen simply closes
                    // when the overtime request completes.
                    finish();
                    return null;
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the result for request code 328: a grant retries takePhoto on the fragment, and
        // a denial shows a toast; an empty result array does nothing.
        if (requestCode == 328 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                com.app.zsha.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }

    }

}
