// Stand-in for the lvfq PickerView module (not served): told when a picker closes, with the picker.
package com.lvfq.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
