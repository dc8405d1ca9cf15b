/*
 * The support-library divider decoration under the same simple name, with no behaviour added.
 */
package com.app.zsha.widget;

import android.content.Context;

/**
 * 列表分割线（系统 listDivider）
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
