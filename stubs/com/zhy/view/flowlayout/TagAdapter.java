// Stand-in for hongyang's FlowLayout (not served): makes the tag views of a TagFlowLayout from a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private Runnable onChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    /** Makes the layout build its tag views again from the list. */
    public void notifyDataChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
