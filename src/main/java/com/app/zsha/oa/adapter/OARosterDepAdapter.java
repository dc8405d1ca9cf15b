/*
 * Takes the parent adapter's rows and changes only their left padding, so one class serves both
 * the top-level department list and an indented child list, chosen with setChild.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 名册部门列表（SelectTopDepartmentAdapter 的行）；子部门列表缩进显示
 */
public class OARosterDepAdapter extends SelectTopDepartmentAdapter {

    /**
     * When true, every row gets a 24dp left inset. When false, the inset goes back to zero.
     */
    private boolean mChild;

    public OARosterDepAdapter(Context context) {
        super(context);
    }

    public void setChild(boolean child) {
        mChild = child;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Padding is applied on every bind, not only on inflation, so a recycled row always gains
        // or loses the inset. For example, 24 × density 2.0 gives 48 px, and the int cast drops
        // any fractional pixel.
        view.setPadding(mChild ? (int) (24 * view.getResources().getDisplayMetrics().density) : 0,
                view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }
}
