/*
 * Checks that the department calendar screen, opened with an id and a title, keeps working when
 * the calendar summary comes back as JSON null.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 66: a department period with no summary shows an empty list, not an error. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDepartmentDetailTest {

    @Test
    public void aPeriodWithoutSummaryIsEmpty() throws Exception {
        Session.logIn();
        // The summary route answers with JSON null, which is the empty period this test covers.
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("null"));
        Robolectric.buildActivity(CalendarDepartmentDetailActivity.class, new Intent()
                .putExtra(IntentConfig.ID, "31").putExtra(IntentConfig.TITLE, "研发部")).setup();
        Backend.settle();
        // Four requests in all shows the screen carried on loading after the null summary, and the
        // absence of any toast shows the null was not reported as an error.
        assertEquals(4, Backend.sent().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
