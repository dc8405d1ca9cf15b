/*
 * Lets the user rename a department, pick its person in charge, or delete it, starting from the
 * department passed in as "extra:bean". initialize fills the fields from that bean and keeps its
 * id and charger id. Complete sends an edit request and delete sends a delete request after a
 * confirmation dialog. Either success returns RESULT_OK and closes the screen so the caller can
 * reload. Picking a leader opens SelectChargeActivity for request 263, and its result replaces
 * mCharger_id and the shown leader name.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OADeleteDepartmentBiz;
import com.app.zsha.oa.biz.OAEditDepartmentBiz;
import com.app.zsha.oa.widget.tree.DepartmentListBean;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

public class DepartmentSetActivity extends BaseActivity implements View.OnClickListener, OAEditDepartmentBiz.OnEditListener, OADeleteDepartmentBiz.OnDeleteListener {

    // Views
    private EditText mEtName;
    private TextView mTvParent, mTvLeader, mBtnDelete;
    private LinearLayout mBtnLeader;

    private DepartmentListBean mDepartmentListBean;
    // Biz
    private OAEditDepartmentBiz mEditDepartmentBiz;
    private OADeleteDepartmentBiz mDeleteDepartmentBiz;

    /**
     * Stays 0 when no bean arrives, and delete checks this value.
     */
    private int mId;
    /**
     * Starts as the bean's charger id and is replaced by the pick from request 263; the edit
     * request always sends whichever is current.
     */
    private String mCharger_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.oa_department_set_activity);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.department_set)
                .setRightText(R.string.complete)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.department_et_name);
        mTvParent = (TextView) findViewById(R.id.department_tv_parent);
        mBtnLeader = (LinearLayout) findViewById(R.id.department_btn_leader);
        mBtnLeader.setOnClickListener(this);
        mTvLeader = (TextView) findViewById(R.id.department_tv_leader);
        mBtnDelete = (TextView) findViewById(R.id.department_btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        Bundle bundle = getIntent().getExtras();
        // Without extras the fields stay empty and the two request objects are not created.
        if (bundle == null) return;

        mDepartmentListBean = bundle.getParcelable("extra:bean");
        if (mDepartmentListBean != null) {
            mId = mDepartmentListBean.id;
            mCharger_id = mDepartmentListBean.charger_id;
            String title = mDepartmentListBean.title;
            if (!TextUtils.isEmpty(title)) {
                mEtName.setText(title);
                mEtName.setSelection(title.length());
            }
            String charger = mDepartmentListBean.charger;
            if (!TextUtils.isEmpty(charger)) {
                mTvLeader.setText(charger);
            }
            int parentId = mDepartmentListBean.parent_id;
            // A parent id of 0 gets the fixed top-level label; otherwise the parent name is shown
            // only when present.
            if (parentId == 0) {
                mTvParent.setText("顶级部门");
            } else {
                String parentName = mDepartmentListBean.parent_name;
                if (!TextUtils.isEmpty(parentName)) mTvParent.setText(parentName);
            }
        }
        mEditDepartmentBiz = new OAEditDepartmentBiz(this);
        mDeleteDepartmentBiz = new OADeleteDepartmentBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The name is trimmed, so a name of only spaces counts as empty and no request is
                // sent.
                String name = mEtName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    mEditDepartmentBiz.request(String.valueOf(mId), name, mCharger_id);
                } else {
                    ToastUtil.show(this, "部门名称不能为空");
                }
                break;
            case R.id.department_btn_delete:
                // An id of 0 gets a toast and no dialog, so no delete request is sent for it.
                if (mId == 0) {
                    ToastUtil.show(this, "该部门为默认部门，不能删除");
                    return;
                }
                showDeleteDialog();
                break;
            case R.id.department_btn_leader:
                startActivityForResult(SelectChargeActivity.class, 263);
                break;
            default:
                break;
        }
    }


    private void showDeleteDialog() {
        new CustomDialog.Builder(this)
                .setMessage("确定要删除该部门吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is sent only from the confirm button; cancel just
                        // closes the dialog.
                        mDeleteDepartmentBiz.request(String.valueOf(mId));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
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
        Intent intent = new Intent();
        // Returns the deleted department's id under "deletepart" together with RESULT_OK.
        intent.putExtra("deletepart", mId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleteFailure(String errorMsg, int errorCode) {
        ToastUtil.show(this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 263:
                // The picked member's id becomes the new charger id; a missing name shows as an
                // empty label.
                OAMemberListBean bean = data.getParcelableExtra("extra:bean");
                mCharger_id = bean.id;
                String leaderName = TextUtils.isEmpty(bean.name) ? "" : bean.name;
                mTvLeader.setText(leaderName);
                break;
        }
    }
}
