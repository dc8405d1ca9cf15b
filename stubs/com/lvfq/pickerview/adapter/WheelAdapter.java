// Stand-in for the lvfq PickerView module (not served): the items a WheelView shows.
package com.lvfq.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(T o);
}
