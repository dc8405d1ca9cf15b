package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 86: 时薪规则, the hourly wages a class is given. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceAddClassHourSalayActivityTest {

    @Test
    public void deletingTheLastRuleSaysThereAreNone() throws Exception {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/setSignRestSalaryList", Backend.ok("[{\"id\":\"51\",\"title\":\"加班时薪\",\"salaryHour\":\"30\",\"type\":\"3\"}]"));
        Backend.answer("Api/AttendanceNew/delRestType", Backend.ok("\"ok\""));
        OAAttendanceAddClassHourSalayActivity screen = Robolectric.buildActivity(OAAttendanceAddClassHourSalayActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = screen.findViewById(R.id.rv);
        Screen.layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteClassBtn).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals("51", Backend.body("Api/AttendanceNew/delRestType").getString("id"));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
    }
}
