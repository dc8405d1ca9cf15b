/*
 * Opens the sign query with a start time, an end time and a member id. OA request 1034 is answered
 * with two days, one holding a sign and one without. The test checks the request's fields and the
 * toast shown for the empty day.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 91: a member's sign records over a period; a day without signs says so. */
@RunWith(RobolectricTestRunner.class)
public class OASignQueryActivityTest {

    @Test
    public void theMembersDaysAreListedAndAnEmptyDaySaysSo() throws Exception {
        Session.logIn();
        Backend.answerOA("1034", Backend.ok("[{\"date\":\"2026-01-05\",\"name\":\"Li\",\"data\":[{\"time\":\"08:55\",\"type\":\"1\"}]},"
                + "{\"date\":\"2026-01-06\",\"name\":\"Li\",\"data\":[]}]"));
        Intent intent = new Intent().putExtra("extra:start_time", "2026-01-01").putExtra("extra:end_time", "2026-01-31")
                .putExtra("extra:id", "1002");
        OASignQueryActivity query = Robolectric.buildActivity(OASignQueryActivity.class, intent).setup().get();
        Backend.settle();
        JSONObject sent = Backend.body(AppConfig.OA_PATH + "1034");
        // The id extra is sent as member_ids, and no type field is sent at all.
        assertEquals("1002", sent.getString("member_ids"));
        assertFalse(sent.has("type"));

        ListView list = ((PullToRefreshListView) query.findViewById(R.id.department_list)).getRefreshableView();
        // ListView positions count header views, so position 2 is meant to land on the day whose
        // data array is empty.
        list.performItemClick(null, 2, 0);
        assertEquals("没有签到信息", ShadowToast.getTextOfLatestToast());
    }
}
