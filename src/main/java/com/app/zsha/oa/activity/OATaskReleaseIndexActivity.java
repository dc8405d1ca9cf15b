package com.app.zsha.oa.activity;

import com.app.zsha.oa.workorder.ui.CreateTaskSelectDialogActivity;

/**
 * 发布工单入口（旧版工单大厅与我的工单）：选择工单类型与等级，同新版的发布选择。
 */
public class OATaskReleaseIndexActivity extends CreateTaskSelectDialogActivity {
}
