package com.app.zsha.oa.fragment;

/**
 * 集团审批统计：与审批统计相同的排行与进度
 */
public class OAApproverGroupStatisticalFragment extends OAApproverStatisticalFragment {
}
