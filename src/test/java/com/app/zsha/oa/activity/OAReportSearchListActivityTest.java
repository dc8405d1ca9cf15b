/*
 * Checks that the report search pages its results. A search for 周报 loads the first page from
 * OA_REPORT_LIST, and a pull-up must then ask for page 2, sent as the string 2.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAReportSearchListActivityTest {

    @Test
    public void pullingUpBelowTheFirstPageAsksForPageTwo() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_REPORT_LIST, Backend.ok("{\"data\":[{\"id\":\"1\",\"title\":\"周报1\"}]}"));
        OAReportSearchListActivity search = Robolectric.buildActivity(OAReportSearchListActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.txtfind)).setText("周报");
        search.findViewById(R.id.bt_find).performClick();
        Backend.settle();
        // The activity's pull-up handler is called directly with a null view, which skips the
        // gesture.
        search.onPullUpToRefresh(null);
        Backend.settle();
        assertEquals("2", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_REPORT_LIST).getString("page"));
    }
}
