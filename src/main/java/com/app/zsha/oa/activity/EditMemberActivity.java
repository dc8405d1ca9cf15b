/*
 * Edits one member passed in as "extra:bean", showing name and phone and letting the user change
 * the tag and the department. The department is picked through SelectDepartment2Activity for
 * request 259, and its result updates mDepartment_id and the label. Complete sends the member's
 * id, name and phone as received, together with the current department id and tag. Delete asks for
 * confirmation and then sends a delete request, and an edit or delete success returns RESULT_OK
 * and finishes.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OADeleteMemberBiz;
import com.app.zsha.oa.biz.OAEditMemberBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

public class EditMemberActivity extends BaseActivity implements View.OnClickListener, OAEditMemberBiz.OnEditListener,
        OADeleteMemberBiz.OnDeleteListener {

    // Views
    private TextView mTvName, mTvPhone, mTvDepartment;
    private EditText mEtTag;

    // Bean
    private OAMemberListBean mMemberListBean;
    /**
     * Starts as the member's department id and is replaced by request 259's result; it is null
     * when that result carries no department.
     */
    private String mDepartment_id;

    // Biz
    private OAEditMemberBiz mEditMemberBiz;
    private OADeleteMemberBiz mDeleteMemberBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.oa_edit_member_activity);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.edit_member)
                .setRightText(R.string.complete)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mTvName = (TextView) findViewById(R.id.member_tv_name);
        mTvPhone = (TextView) findViewById(R.id.member_tv_phone);
        mTvDepartment = (TextView) findViewById(R.id.member_tv_department);
        mEtTag = (EditText) findViewById(R.id.member_tag_et_department);
        findViewById(R.id.member_btn_department).setOnClickListener(this);
        findViewById(R.id.member_btn_delete).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        mMemberListBean = bundle.getParcelable("extra:bean");
        // Returning here leaves the views empty and the request objects uncreated.
        if (mMemberListBean == null) return;

        mTvName.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
        mTvPhone.setText(TextUtils.isEmpty(mMemberListBean.phone) ? "" : mMemberListBean.phone);
        if (!TextUtils.isEmpty(mMemberListBean.tag)) mEtTag.setText(mMemberListBean.tag);

        mDepartment_id = mMemberListBean.department_id;
        String department = "";
        if (!TextUtils.isEmpty(mMemberListBean.department_title)) department = mMemberListBean.department_title;
        mTvDepartment.setText(department);

        mEditMemberBiz = new OAEditMemberBiz(this);
        mDeleteMemberBiz = new OADeleteMemberBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Name and phone go out as they arrived; only the tag text and the chosen
                // department can change.
                mEditMemberBiz.request(mMemberListBean.id, mMemberListBean.name, mMemberListBean.phone, mDepartment_id, mEtTag.getText().toString());
                break;
            case R.id.member_btn_department:
                Bundle bundle = new Bundle();
                // The current department title is passed so the picker can show it; a department
                // picked later does not update mMemberListBean.
                bundle.putString("extra:department", mMemberListBean.department_title);
                startActivityForResult(SelectDepartment2Activity.class, bundle, 259);
                break;
            case R.id.member_btn_delete:
                showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 259:
                OADepartmentListBean bean = data.getParcelableExtra("extra:bean");
                // A picked department with an empty title keeps the old label but still changes
                // the id.
                if (bean != null) {
                    String charge = bean.title;
                    if (!TextUtils.isEmpty(charge)) mTvDepartment.setText(charge);
                    mDepartment_id = bean.id;
                } else {
                    mDepartment_id = null;
                    mTvDepartment.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEditFailure(String errorMsg, int errorCode) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteFailure(String errorMsg, int errorCode) {
        ToastUtil.show(this, errorMsg);
    }

    private void showDialog() {
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除" + mMemberListBean.name)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the delete request is sent; the screen closes
                        // only once onDeleteSuccess runs.
                        dialog.dismiss();
                        mDeleteMemberBiz.request(mMemberListBean.id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
