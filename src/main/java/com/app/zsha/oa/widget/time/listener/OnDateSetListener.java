/*
 * Callback given the dialog and the chosen time in milliseconds.
 */
package com.app.zsha.oa.widget.time.listener;

import com.app.zsha.oa.widget.time.OATimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(OATimePickerDialog timePickerView, long millseconds);
}
