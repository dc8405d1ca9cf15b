/*
 * Opens a 24-hour time picker at the current time as soon as it is constructed, and reports the
 * chosen time as zero-padded HH:mm text, together with the view passed in, to a listener set
 * afterwards.
 */
package com.app.zsha.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerUtils {

    private OnTimeListener mOnTimeListener;

    public interface OnTimeListener {
        void onTime(View v, String time);
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        mOnTimeListener = onTimeListener;
    }

    public TimePickerUtils(final View v, Context context) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                            int minute) {
                        // Pads each part to two digits, e.g. 9 and 5 give "09:05"; the listener is
                        // read only when the user confirms, so setting it right after construction
                        // works, and with none set the choice is dropped.
                        String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                        String minutes = minute < 10 ? ":0" + minute : ":" + minute;
                        if (mOnTimeListener != null)
                            mOnTimeListener.onTime(v, hour + minutes);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                true).show();

    }
}
