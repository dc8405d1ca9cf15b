/*
 * Only forwards the context to ApproveFormListAdapter; nothing is overridden.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 审批首页的表单宫格：与表单名称列表相同
 */
public class OAApproveAdapter extends ApproveFormListAdapter {

    public OAApproveAdapter(Context context) {
        super(context);
    }
}
