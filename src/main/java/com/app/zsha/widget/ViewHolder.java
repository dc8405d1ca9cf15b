/*
 * Caches a row view's children by id in a SparseArray kept as that row's tag, so repeated lookups
 * skip findViewById.
 */
package com.app.zsha.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内控件缓存：按 id 取子控件，缓存在行的 tag 中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must be unset or already this SparseArray; any other tag makes this cast
        // fail.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
