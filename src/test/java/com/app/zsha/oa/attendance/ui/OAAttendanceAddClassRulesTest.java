/*
 * Both rule screens, the rest-rule list and the hourly-wage list, load from setSignRestSalaryList
 * and delete through delRestType. One helper therefore runs the same delete scenario on each
 * screen. The helper takes the screen class, the single rule's JSON and the id that the delete
 * request must carry.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

/** Job 86: the rules a class is given, 休息规则 (type 2) and 时薪规则 (type 3). */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceAddClassRulesTest {

    @Test
    public void deletingTheLastRestRuleSaysThereAreNone() throws Exception {
        // A rest rule has only an id, a title and type "2".
        deleteTheOnlyRule(OAAttendanceAddClassBreakTheRulesActivity.class, "{\"id\":\"41\",\"title\":\"双休\",\"type\":\"2\"}", "41");
    }

    @Test
    public void deletingTheLastHourlyWageRuleSaysThereAreNone() throws Exception {
        // An hourly-wage rule also carries salaryHour, and its type is "3".
        deleteTheOnlyRule(OAAttendanceAddClassHourSalayActivity.class,
                "{\"id\":\"51\",\"title\":\"加班时薪\",\"salaryHour\":\"30\",\"type\":\"3\"}", "51");
    }

    /** Opens the screen listing one rule, deletes it through its 删除 and the dialog's 确认, and checks the empty view. */
    private static void deleteTheOnlyRule(Class<? extends Activity> screenClass, String rule, String id) throws Exception {
        Session.logIn();
        // The list answer is a bare JSON array holding only the given rule.
        Backend.answer("Api/AttendanceNew/setSignRestSalaryList", Backend.ok("[" + rule + "]"));
        Backend.answer("Api/AttendanceNew/delRestType", Backend.ok("\"ok\""));
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        Backend.settle();
        RecyclerView rows = screen.findViewById(R.id.rv);
        Screen.layOut(rows);
        // The delete button opens a confirmation dialog, and the settle lets that dialog appear
        // before getLatestDialog is called.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteClassBtn).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        // The id sent must be that of the rule that was listed.
        assertEquals(id, Backend.body("Api/AttendanceNew/delRestType").getString("id"));
        // After the delete the adapter is empty and the error view is visible. The screen shows
        // the empty state without reloading the list.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
    }
}
