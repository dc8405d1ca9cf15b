/*
 * Inherits all its binding from OAPerformanceMineAdapter, so a member's history rows look the same
 * as the user's own.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 某成员的绩效历史，行同我的绩效
 */
public class OAPerformanceMemberAdapter extends OAPerformanceMineAdapter {

    public OAPerformanceMemberAdapter(Context context) {
        super(context);
    }
}
