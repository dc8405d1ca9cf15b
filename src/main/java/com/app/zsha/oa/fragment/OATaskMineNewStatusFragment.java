package com.app.zsha.oa.fragment;

/**
 * 我的工单里按状态（进行中、已完成）分等级的工单
 */
public class OATaskMineNewStatusFragment extends OATaskStatusNewFragment {
}
