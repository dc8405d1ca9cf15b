/*
 * Drives the debug screens in Robolectric: tapping the schedule test button must start
 * DebugScheduleActivity, and on that screen the sign-in button must set the ScheduleView's status
 * to that of SIGN_IN.
 */
package com.app.widget.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.widget.R;
import com.app.widget.schedule.ScheduleStatusEnum;
import com.app.widget.schedule.ScheduleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void theScheduleScreenShowsTheStatusOfTheTappedButton() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.btn_test_schedule).performClick();
        // Robolectric records started activities instead of launching them, so the intent is used
        // below to build the schedule screen by hand.
        Intent schedule = shadowOf(debug).getNextStartedActivity();
        assertEquals(DebugScheduleActivity.class.getName(), schedule.getComponent().getClassName());

        DebugScheduleActivity screen = Robolectric.buildActivity(DebugScheduleActivity.class, schedule).setup().get();
        screen.findViewById(R.id.btn_yiqiandao).performClick();

        // getStatus returns a String, so the enum's status is converted with String.valueOf before
        // comparing.
        assertEquals(String.valueOf(ScheduleStatusEnum.SIGN_IN.getStatus()),
                ((ScheduleView) screen.findViewById(R.id.widget_schedule)).getStatus());
    }
}
