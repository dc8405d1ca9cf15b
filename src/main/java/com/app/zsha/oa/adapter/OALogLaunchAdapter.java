/*
 * Adds nothing to OALogListAdapter, so its rows are bound exactly the same way.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 我发起的 / 发给我的日志列表，行与日志列表相同
 */
public class OALogLaunchAdapter extends OALogListAdapter {

    public OALogLaunchAdapter(Context context) {
        super(context);
    }
}
