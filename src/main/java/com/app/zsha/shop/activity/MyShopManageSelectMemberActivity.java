package com.app.zsha.shop.activity;

/**
 * 选择店铺成员（审批人）：与考勤选人相同，已选的人由 "extra:list" 带入
 */
public class MyShopManageSelectMemberActivity extends MyShopAttendanceSelectMemberActivity {
}
