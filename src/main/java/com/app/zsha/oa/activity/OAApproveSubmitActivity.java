package com.app.zsha.oa.activity;

/**
 * 旧版"提交审批"的入口：与按表单发起相同，转到审批首页
 */
public class OAApproveSubmitActivity extends ApproveReleaseActivity {
}
