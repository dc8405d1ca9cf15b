/*
 * Collects an optional text reason plus attached pictures and files for one approval action and
 * submits them in a single request. The launching intent's extras supply the record id, the
 * operation code (1, 2 or 3 pick the agree, reject or transfer wording) and an optional member id.
 * The two upload fragments are added during initialize, and their lists are read only when the
 * user confirms the submit dialog. The isrequest flag stops a new dialog from opening while a
 * request is pending. On success the screen sets RESULT_OK and closes; on failure it shows the
 * message and stays open for a retry.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.biz.OAApproveOperateBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

public class ApproveOpinionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private String mID, reasonStr, mPass_member_id;
    /**
     * Stays -1 when the intent has no extras, so no hint or title is set.
     */
    private int operate = -1;
    private EditText inputContent;
    private TextView tvSubmit;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    /**
     * Set to true just before the request is sent and cleared in both the success and failure
     * callbacks.
     */
    private boolean isrequest = false;//是否正在请求

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_opinion);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
        inputContent = (EditText) findViewById(R.id.inputContent);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no upload fragments are added, so the null checks in the confirm handler
        // fall back to empty lists.
        if (bundle == null) {
            return;
        }
        mID = bundle.getString("extra:id");
        operate = bundle.getInt("extra:approve_opinion");
        // A missing extra becomes an empty string, so the request never receives null for this
        // argument.
        mPass_member_id = bundle.getString("extra:pass_member_id") == null ? ""
                : bundle.getString("extra:pass_member_id");
        // Any other code leaves the hint and title from the layout unchanged.
        if (operate == 1) {
            inputContent.setHint("请输入同意理由(非必填)");
            mTitleBuilder.setTitleText("同意理由");
        } else if (operate == 2) {
            inputContent.setHint("请输入拒绝理由(非必填)");
            mTitleBuilder.setTitleText("拒绝理由");
        } else if (operate == 3) {
            inputContent.setHint("请输入转交理由(非必填)");
            mTitleBuilder.setTitleText("转交理由");
        }
        addPictureFragment();
        addAnnexFragment();
    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.tvSubmit:
                // The reason is optional, so an empty field is sent as an empty string rather than
                // blocking the submit.
                reasonStr = TextUtils.isEmpty(inputContent.getText().toString()) ? "" : inputContent.getText().toString();
                // While a request is in flight, tapping submit does nothing, which prevents
                // duplicate submissions.
                if (!isrequest) {
                    new CustomDialog.Builder(this)
                            .setTitle("确认提交")
                            .setMessage("您将提交审批理由是否继续？")
                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The lists are taken when the user confirms, so they include
                                    // everything added before that tap.
                                    ArrayList pictureList = mPictureFragment != null ? mPictureFragment.getList() : new ArrayList();
                                    ArrayList fileList = mAnnexFragment != null ? mAnnexFragment.getList() : new ArrayList();
                                    isrequest = true;
                                    OAApproveOperateBiz mOAApproveOperateBiz = new OAApproveOperateBiz(new OAApproveOperateBiz.OnApproveOperateListener() {
                                        @Override
                                        public void onOperateOk() {
                                            isrequest = false;
                                            ToastUtil.show(ApproveOpinionActivity.this, "提交成功");
                                            // RESULT_OK tells the launching screen that the
                                            // approval went through.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onOperateFail(String msg, int code) {
                                            // Clearing the flag lets the user submit again without
                                            // retyping, because the screen stays open after a
                                            // failure.
                                            isrequest = false;
                                            ToastUtil.show(ApproveOpinionActivity.this, msg + "");
                                        }
                                    });
                                    // The operation code goes out as a string, e.g. operate 2 is
                                    // sent as "2".
                                    mOAApproveOperateBiz.request(mID, operate + "", reasonStr, mPass_member_id, pictureList, fileList);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
        }
    }
}
