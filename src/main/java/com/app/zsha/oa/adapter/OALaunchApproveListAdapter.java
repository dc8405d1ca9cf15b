/*
 * Behaves as OAApproveListAdapter with its time mode switched on through setTime(true) at
 * construction.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 我发起的（index 0）与知会我的（index 1）审批列表：按日期显示时间
 */
public class OALaunchApproveListAdapter extends OAApproveListAdapter {

    public OALaunchApproveListAdapter(Context context, int index) {
        super(context);
        setTime(true);
    }
}
