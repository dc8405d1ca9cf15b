// Stand-in for the lvfq PickerView module (not served): told the index a wheel settles on after a drag.
package com.lvfq.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
