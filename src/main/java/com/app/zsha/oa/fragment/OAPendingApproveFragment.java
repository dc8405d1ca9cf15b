/*
 * Reuses the unapproved list from OAUnApproveFragment; status() returns "1" so that requests fetch
 * the handled state instead.
 */
package com.app.zsha.oa.fragment;

/**
 * 已处理的审批：与待审批列表相同，按状态 "1" 取数
 */
public class OAPendingApproveFragment extends OAUnApproveFragment {

    public static OAPendingApproveFragment newInstance() {
        return new OAPendingApproveFragment();
    }

    @Override
    protected String status() {
        return String.valueOf(1);
    }
}
