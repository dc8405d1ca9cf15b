package com.app.zsha.oa.activity;

/**
 * 集团审批详情的入口：与审批详情相同
 */
public class ApproveGroupDetailsActivity extends ApproveDetailsActivity {
}
