// Stand-in for the lvfq PickerView module (not served): the kinds of time picker, handed on to the app's
// Util.alertTimerPicker, which shows the picker.
package com.lvfq.pickerview;

public class TimePickerView {
    public enum Type {
        ALL, YEAR
    }
}
