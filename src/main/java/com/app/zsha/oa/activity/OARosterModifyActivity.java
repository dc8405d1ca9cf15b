package com.app.zsha.oa.activity;

/**
 * 花名册管理（部门的增删改与负责人）：即 DepartmentListActivity
 */
public class OARosterModifyActivity extends DepartmentListActivity {
}
