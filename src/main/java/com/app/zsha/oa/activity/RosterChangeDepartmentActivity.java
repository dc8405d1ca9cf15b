/*
 * Reuses the department picker to move one roster member to another department. initialize reads
 * the member and passes its department name to the parent as extra:department, so the current
 * department is ticked, then lets the parent load the list. A tap saves through OAEditMemberBiz,
 * and on success the edit callback closes the screen with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.library.utils.ToastUtil;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OAEditMemberBiz;

/**
 * 【OA】花名册：成员调部门。extra "people"（NewRosterPeopleSortModel）为要调的成员；选中一个部门
 * （第一行“不分配部门”为移出部门）后，用 OA_EDIT_MEMBER 保存，成功后关闭，花名册在 onResume 中刷新。
 */
public class RosterChangeDepartmentActivity extends SelectDepartment2Activity implements OAEditMemberBiz.OnEditListener {

    private NewRosterPeopleSortModel mPeople;

    @Override
    protected void initialize() {
        mPeople = getIntent().getParcelableExtra("people");
        if (mPeople != null) {
            // Must run before super.initialize, which reads extra:department from this intent.
            getIntent().putExtra("extra:department", mPeople.department_name);
        }
        super.initialize();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no member there is nothing to edit, so the screen just closes.
        if (mPeople == null) {
            finish();
            return;
        }
        OADepartmentListBean department = mDepartments.get(position);
        // The null first row maps to id "0", which the save request sends to remove the member
        // from any department.
        String departmentId = department == null ? "0" : department.id;
        // Picking the member's current department, compared by id, is refused without sending a
        // request.
        if (departmentId != null && departmentId.equals(mPeople.department_id)) {
            ToastUtil.show(this, "该成员已在此部门");
            return;
        }
        new OAEditMemberBiz(this).request(String.valueOf(mPeople.id), mPeople.name, mPeople.phone,
                departmentId, mPeople.tag);
    }

    @Override
    public void onEditSuccess() {
        ToastUtil.show(this, "部门变更成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEditFailure(String msg, int code) {
        // On failure the screen stays open, so another department can be chosen.
        ToastUtil.show(this, msg);
    }
}
