package com.app.zsha.oa.activity;

/**
 * 名册中某一部门的子部门与成员：即 OARosterNewDepartmentActivity（同样读取 departmentbean、extra:permission、extra:from_where）
 */
public class NewRosterDepartmentActivity extends OARosterNewDepartmentActivity {
}
