/*
 * The callback that NiceDialog passes the inflated layout to, so it can be filled and its clicks
 * bound.
 */
package com.app.zsha.dialog.widget;

/**
 * 弹窗显示时回调，用于填充布局与绑定点击
 */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
