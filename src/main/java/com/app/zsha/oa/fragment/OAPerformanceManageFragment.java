package com.app.zsha.oa.fragment;

/**
 * 绩效管理页（有权限者）：即绩效首页，排行、均值与历史第一。
 */
public class OAPerformanceManageFragment extends OAPerformanceIndexFragment {
}
