/*
 * Robolectric tests of the department and personal calendar screens against a mocked backend.
 * sentTypes turns each recorded CALENDAR_INDEX request body into a "department_id:type" string,
 * the main check throughout. The tests cover opening a department's period summaries, rebuilding
 * both screens with recreate, the tabs and back button getting laid out, and a confidential level
 * of 3 showing only the personal page.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.SPUtils;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 66: the department and personal calendars and a department's period summary. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * The body is cloned before reading so the recorded buffer stays readable for later calls; a
     * missing department_id gives an empty prefix, as in ":1".
     */
    private static List<String> sentTypes() throws Exception {
        List<String> types = new ArrayList<>();
        for (RecordedRequest request : Backend.sent()) {
            if (request.getPath().endsWith(HttpConstants.CALENDAR_INDEX)) {
                JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
                types.add(body.optString("department_id") + ":" + body.getString("type"));
            }
        }
        return types;
    }

    @Test
    public void aDepartmentOpensItsPeriodSummaries() throws Exception {
        Session.logIn();
        // The canned answer lists a single department with id 31.
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("[{\"id\":\"31\",\"name\":\"研发部\",\"num\":\"4\"}]"));
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Backend.settle();
        assertEquals(0, ((ViewPager) calendar.findViewById(R.id.viewpage)).getCurrentItem());
        // Opening the calendar sends two CALENDAR_INDEX requests while the pager sits on page 0.
        assertEquals(2, sentTypes().size());
        ListView departments = (ListView) calendar.findViewById(R.id.list_view);
        assertEquals(1, departments.getCount());
        // Tapping the only row must start the detail screen with the department name as TITLE.
        departments.performItemClick(null, 0, 0);

        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals("研发部", intent.getStringExtra(com.app.zsha.utils.IntentConfig.TITLE));
        // reset drops the recorded requests, so sentTypes below sees only the detail screen's
        // calls.
        Backend.reset();
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("{\"year\":\"2026\",\"tag\":\"12\",\"total\":[]}"));
        Robolectric.buildActivity(CalendarDepartmentDetailActivity.class, intent).setup();
        Backend.settle();
        List<String> types = sentTypes();
        java.util.Collections.sort(types);
        // The detail screen asks for types 2 to 5 of department 31; sorting removes any dependence
        // on request order.
        assertEquals("[31:2, 31:3, 31:4, 31:5]", types.toString());
    }

    @Test
    public void calendarsRebuiltAfterARotationAskForTheirOwnTypesAgain() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("[]"));
        // recreate rebuilds the activity and its pages, which must send a second pair of requests.
        Robolectric.buildActivity(CalendarActivity.class).setup().recreate(); // before: no empty constructor, a crash
        Backend.settle();
        List<String> types = sentTypes();
        // The first two entries come from the first creation; the rebuilt pages must again ask for
        // types 1 and 2 with no department id.
        assertEquals("[:1, :2]", types.subList(2, types.size()).toString());

        Backend.reset();
        // A null answer means the detail screen must handle empty data and still be rebuilt.
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("null"));
        Robolectric.buildActivity(CalendarDepartmentDetailActivity.class, new Intent()
                .putExtra(com.app.zsha.utils.IntentConfig.ID, "31")).setup().recreate();
        Backend.settle();
        // Skips the four requests of the first creation, leaving those of the rebuilt screen.
        types = sentTypes().subList(4, sentTypes().size());
        java.util.Collections.sort(types);
        assertEquals("[31:2, 31:3, 31:4, 31:5]", types.toString());
    }

    @Test
    public void theCalendarKeepsItsTabsAndBackButtonOnAPhonesScreen() {
        Session.logIn();
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("[]"));
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Backend.settle();
        // Views need a measure and layout pass before their heights can be non-zero.
        Screen.layOut(calendar.getWindow().getDecorView());
        assertTrue(calendar.findViewById(R.id.tablayout).getHeight() > 0);
        assertTrue(calendar.findViewById(R.id.leftImgBtn).getHeight() > 0);
    }

    @Test
    public void aHighConfidentialityLevelShowsOnlyThePersonalCalendar() {
        Session.logIn();
        // A confidential_level of 3 in the preferences must hide the tabs and put the pager on
        // page 1.
        SPUtils.put(App.getInstance(), "confidential_level", 3);
        Backend.answer(HttpConstants.CALENDAR_INDEX, Backend.ok("[]"));
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals(1, ((ViewPager) calendar.findViewById(R.id.viewpage)).getCurrentItem());
        assertEquals(View.GONE, calendar.findViewById(R.id.tablayout).getVisibility());
    }
}
