/*
 * Tests for the company's class screens. One answers an empty rest-time list and a sign list with
 * company_is_set 0, then expects the prompt dialog's confirm to open the class management screen.
 * The other opens the class picker for one day, taps the first class and submits, confirms the
 * dialog, and expects setRestTime to carry that class's id and the server's refusal to be toasted.
 * Each test logs in, registers Backend replies before building the activity and settles before
 * reading dialogs or posted bodies.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 84: 签到管理 (考勤), the day's classes of the company. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceSignIndexActivityTest {

    @Test
    public void aCompanyWithNoClassesYetIsAskedToSetThem() {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/getCompanyRestTime", Backend.ok("{\"detail\":[]}"));
        Backend.answer("Api/AttendanceNew/getDaySignList", Backend.ok("{\"company_is_set\":0,\"sign_list\":[]}"));
        OAAttendanceSignIndexActivity index = Robolectric.buildActivity(OAAttendanceSignIndexActivity.class,
                new Intent().putExtra("extra:permission", true).putExtra("extra:type_id", -1)).setup().get();
        Backend.settle();
        // The prompt is shown only after the list reply has settled, which is why settle comes
        // first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(OAAttendanceManageClassActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassSetForADayThatTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/getSignTime", Backend.ok("{\"sign_rule\":[{\"id\":\"12\",\"name\":\"早班\",\"ban_type\":\"1\"}]}"));
        Backend.answer("Api/AttendanceNew/setRestTime", Backend.fail(101, "该日已排班"));
        // The day is passed as string extras for year, month and day, together with pageType 4.
        Intent day = new Intent().putExtra("pageType", 4).putExtra("extra:year", "2026").putExtra("extra:month", "12").putExtra("extra:day", "25");
        OAAttendanceSelectedClassListActivity picker = Robolectric.buildActivity(OAAttendanceSelectedClassListActivity.class, day).setup().get();
        Backend.settle();
        RecyclerView rows = picker.findViewById(R.id.rv);
        rows.measure(0, 0);
        // Layout creates the row view holders before the first row is tapped.
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        // Submitting shows a confirm dialog first; setRestTime is sent only after its confirm and
        // the settle that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        // set_id is the id of the class picked from the getSignTime reply.
        assertEquals("12", Backend.body("Api/AttendanceNew/setRestTime").getString("set_id"));
        assertEquals("该日已排班", ShadowToast.getTextOfLatestToast());
    }
}
