/*
 * Tests the member chooser for one department. It lists the department's members from request
 * 1024. Clicking a member's inquire button starts the sign query, which asks request 1034 for that
 * member's records over the start and end strings the chooser was given.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 91: a department's members are listed and one member's sign records are queried for the period. */
@RunWith(RobolectricTestRunner.class)
public class OAChooseMemberActivityTest {

    @Test
    public void aMembersSignRecordsAreQueriedForThePeriod() throws Exception {
        Session.logIn();
        // Answers for request codes 1024 and 1034 under the OA path; the member list holds m1 and
        // m2.
        Backend.answerOA("1024", Backend.ok("[{\"id\":\"m1\",\"name\":\"张三\"},{\"id\":\"m2\",\"name\":\"李四\"}]"));
        Backend.answerOA("1034", Backend.ok("[]"));
        OADepartmentListBean department = new OADepartmentListBean();
        department.id = "d9";
        // The chooser gets a status, department d9 and the period strings it must pass on.
        Intent open = new Intent().putExtra("extra:status", 1).putExtra("extra:bean", department)
                .putExtra("extra:start_time", "2026-12-01").putExtra("extra:end_time", "2026-12-15");
        OAChooseMemberActivity choose = Robolectric.buildActivity(OAChooseMemberActivity.class, open).setup().get();
        Backend.settle();
        assertEquals("d9", Backend.body(AppConfig.OA_PATH + "1024").getString("department_id"));

        ListView list = (ListView) choose.findViewById(R.id.list);
        // Row 1 is 李四, m2; clicking its inquire button starts the query screen, titled with the
        // member's name.
        list.getAdapter().getView(1, null, list).findViewById(R.id.inquire_tv).performClick();
        Intent query = shadowOf(choose).getNextStartedActivity();
        assertEquals("李四", query.getStringExtra("extra:title"));
        // The query activity is built from the started intent, so it sees only the extras the
        // chooser passed.
        Robolectric.buildActivity(OASignQueryActivity.class, query).setup();
        Backend.settle();
        JSONObject sent = Backend.body(AppConfig.OA_PATH + "1034");
        // The member id and both period strings must reach the query request unchanged from the
        // chooser's extras.
        assertEquals("m2", sent.getString("member_ids"));
        assertEquals("2026-12-01", sent.getString("start_time"));
        assertEquals("2026-12-15", sent.getString("end_time"));
    }
}
