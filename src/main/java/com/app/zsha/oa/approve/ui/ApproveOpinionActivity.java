/*
 * Collects an optional reason, photos and attachments for one approval action and submits them.
 * initialize reads the approval id, an action code and an optional pass-member id from the
 * launching extras. It sets the hint and title for codes 1, 2 and 3, then adds the picture and
 * attachment fragments. The submit button opens a confirmation dialog; confirming gathers the
 * fragments' lists and sends everything through OAApproveOperateBiz. On success the activity
 * returns RESULT_OK and finishes; on failure it stays open and shows the returned message.
 */
package com.app.zsha.oa.approve.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAApproveOperateBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import java.util.ArrayList;

public class ApproveOpinionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private EditText inputContent;
    private TextView tvSubmit;
    /**
     * Stays -1 until initialize reads the extras; the value is sent to the request as a decimal
     * string, e.g. 2 becomes "2".
     */
    private int operate = -1;
    private String mID, reasonStr;
    private UploadPictureFragment mPictureFragment;//上传图片
    private UploadAnnexFragment mAnnexFragment;//上传附件
    private String mPass_member_id;
    /**
     * True from the moment the request is sent until either callback runs; while true, the submit
     * button opens no new dialog.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only the layout is set here; findView looks the views up, and initialize needs them to
        // exist before it sets hints and titles.
        setContentView(R.layout.oa_activity_approve_opinion);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        // Registering this activity as the left listener is what lets onClick handle the left_tv
        // id by going back.
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);
        inputContent = (EditText) findViewById(R.id.inputContent);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 权限的回调结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限名称数组
     * @param grantResults 是否同意授权各个权限的数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 328 is handled, and only the first grant result is checked. If it is
        // granted and the picture fragment exists, the photo is taken; a denied or empty result
        // shows a toast instead.
        switch (requestCode) {
            //相机权限
            case 328:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPictureFragment != null) {
                        mPictureFragment.takePhoto();
                    }
                } else {
                    ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras initialize returns before adding the fragments, so a later submit sends
        // empty picture and attachment lists and a null id.
        if (bundle == null) {
            return;
        }
        mID = bundle.getString("extra:id");
        // Bundle.getInt returns 0 for a missing key; no branch below matches 0, so the hint and
        // title keep whatever the layout set.
        operate = bundle.getInt("extra:approve_opinion");
        // A missing pass-member id becomes an empty string, so the request always gets a non-null
        // value here.
        mPass_member_id = bundle.getString("extra:pass_member_id") == null ? "" : bundle.getString("extra:pass_member_id");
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
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;

            case R.id.tvSubmit:
                // The reason is optional: an empty field is sent as an empty string rather than
                // blocking submission.
                reasonStr = TextUtils.isEmpty(inputContent.getText().toString()) ? "" : inputContent.getText().toString();
                if (!isrequest) {
                    new CustomDialog.Builder(this)
                            .setTitle("确认提交")
                            .setMessage("您将提交审批理由是否继续？")
                            .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The lists are read only when the user confirms, so they
                                    // include every picture and attachment picked up to that
                                    // moment. A missing fragment yields an empty list.
                                    final ArrayList<String> mPictureList = mPictureFragment != null ? mPictureFragment.getList() : new ArrayList<String>();
                                    final ArrayList<OAAnnexBean> mAnnexList = mAnnexFragment != null ? mAnnexFragment.getList() : new ArrayList<OAAnnexBean>();
                                    isrequest = true;
                                    // The six leading empty strings fill request parameters this
                                    // screen does not use. The argument order must match
                                    // OAApproveOperateBiz.request, where
                                    // ApproveOpinionBackActivity fills those same positions with
                                    // real values.
                                    new OAApproveOperateBiz(new OAApproveOperateBiz.OnApproveOperateListener() {
                                        @Override
                                        public void onOperateOk() {
                                            isrequest = false;
                                            com.app.library.utils.ToastUtil.show(ApproveOpinionActivity.this, "提交成功");
                                            // RESULT_OK lets the caller's onActivityResult tell a
                                            // successful submit apart from a back press.
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onOperateFail(String message, int code) {
                                            isrequest = false;
                                            com.app.library.utils.ToastUtil.show(ApproveOpinionActivity.this, "" + message);
                                        }
                                    }).request("", "", "", "", "", "", mID, operate + "", reasonStr, mPass_member_id, mPictureList, mAnnexList);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
                break;
        }

    }
}
