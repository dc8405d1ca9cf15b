package com.app.zsha.oa.activity;

/**
 * 工单详情中的进度报告：同进度报告列表（按 IntentConfig.ID 的工单）。
 */
public class OACompanyTaskDetailsReportActivity extends OATaskReportProgressActivity {
}
