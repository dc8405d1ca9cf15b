/*
 * Same rows and behavior as the vote list, under a separate type for the management screen.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 投票管理（审核）列表，行与投票列表相同
 */
public class OAVoteManageAdapter extends OAVoteAdapter {

    public OAVoteManageAdapter(Context context) {
        super(context);
    }
}
