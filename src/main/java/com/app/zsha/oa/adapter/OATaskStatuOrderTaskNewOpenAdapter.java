/*
 * Variant that sets mOpen before any bind, so every group's tasks are listed under its header. It
 * uses the one-argument constructor, so canIndex stays false.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 按等级分组的工单，各组的工单直接列出
 */
public class OATaskStatuOrderTaskNewOpenAdapter extends OATaskStatuOrderTaskNewAdapter {

    public OATaskStatuOrderTaskNewOpenAdapter(Context context) {
        super(context);
        mOpen = true;
    }
}
