/*
 * Adds nothing to ApproveListAdapter, so group rows look the same and still show the urge button.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 集团审批列表：与审批列表相同的行
 */
public class ApproveGroupListAdapter extends ApproveListAdapter {

    public ApproveGroupListAdapter(Context context) {
        super(context);
    }
}
