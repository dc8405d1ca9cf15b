/*
 * Reports the chosen time in milliseconds with its dialog, and reports a dismissal separately.
 */
package com.app.zsha.oa.widget.time.listener;

import com.app.zsha.oa.widget.time.NewTimePickerDialog;

public interface OnNewDateSetListener {
    void onDateSet(NewTimePickerDialog timePickerView, long millseconds);

    void onDateDismiss();
}
