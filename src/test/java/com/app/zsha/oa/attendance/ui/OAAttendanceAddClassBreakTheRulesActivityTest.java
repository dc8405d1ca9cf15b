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

/** Job 86: 休息规则, the rest rules a class is given. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceAddClassBreakTheRulesActivityTest {

    @Test
    public void deletingTheLastRuleSaysThereAreNone() throws Exception {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/setSignRestSalaryList", Backend.ok("[{\"id\":\"41\",\"title\":\"双休\",\"type\":\"2\"}]"));
        Backend.answer("Api/AttendanceNew/delRestType", Backend.ok("\"ok\""));
        OAAttendanceAddClassBreakTheRulesActivity screen = Robolectric.buildActivity(OAAttendanceAddClassBreakTheRulesActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = screen.findViewById(R.id.rv);
        Screen.layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteClassBtn).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals("41", Backend.body("Api/AttendanceNew/delRestType").getString("id"));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
    }
}
