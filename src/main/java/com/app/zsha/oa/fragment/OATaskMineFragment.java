package com.app.zsha.oa.fragment;

/**
 * 任务首页的“我的任务”标签：我交办的、交办我的、知会我的
 */
public class OATaskMineFragment extends OATaskListFragment {
}
