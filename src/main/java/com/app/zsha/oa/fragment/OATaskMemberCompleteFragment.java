/*
 * Reuses the member pass list, with request status "2" and the label "已完成" set in the constructor.
 */
package com.app.zsha.oa.fragment;

/**
 * 成员已完成、待审核（状态 2）的工单
 */
public class OATaskMemberCompleteFragment extends OATaskMemberPassFragment {

    public OATaskMemberCompleteFragment() {
        mRequestStatus = "2";
        mLabel = "已完成";
    }
}
