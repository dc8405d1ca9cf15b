/*
 * A Robolectric test of the daily health report. It finds the today-declaration form inside the
 * personal health page's child fragments and submits it twice: once empty, which must be rejected
 * without a request, and once with a temperature and the abnormal box, which must send status 2
 * and show the success toast.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.fragment.HealthManagePersonalFragment;
import com.app.zsha.oa.fragment.HealthManagePersonalTodayFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 75: the morning check shows the company's health pages and the staff member declares today's temperature. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportActivityTest {

    /**
     * Searches the activity's fragments for the personal health page and then that page's child
     * fragments for the today page, and returns that page's view. It throws AssertionError when
     * either is absent, so the test fails with a message instead of a null pointer.
     */
    private static View todayForm(HealthReportActivity health) {
        for (Fragment page : health.getSupportFragmentManager().getFragments()) {
            if (page instanceof HealthManagePersonalFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof HealthManagePersonalTodayFragment) {
                        return child.getView();
                    }
                }
            }
        }
        throw new AssertionError("no declaration page");
    }

    @Test
    public void todaysDeclarationIsSentOnlyWithATemperature() throws Exception {
        Session.logIn();
        // Answers the day's totals the report page requests, queued before the activity is built.
        Backend.answer(HttpConstants.GET_HEALTH_TO_DAY_TOTAL, Backend.ok("{\"total\":3,\"reported\":1,\"abnormal\":0}"));
        Backend.answer(HttpConstants.SET_HEALTHRE_CORD, Backend.ok("\"ok\""));
        HealthReportActivity health = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        Backend.settle();
        View form = todayForm(health);

        // A submit with no temperature entered stops at the "please enter temperature" toast, and
        // no record request is recorded.
        form.findViewById(R.id.submit_tv).performClick();
        Backend.settle();
        assertEquals("请输入体温", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.SET_HEALTHRE_CORD));

        ((EditText) form.findViewById(R.id.temperature_et)).setText("37.8");
        // Clicking the abnormal box makes the record go out with status 2, as asserted below.
        form.findViewById(R.id.abnormal_cb).performClick();
        form.findViewById(R.id.submit_tv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.SET_HEALTHRE_CORD);
        assertEquals("37.8", sent.getString("temperature"));
        assertEquals(2, sent.getInt("status"));
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
    }
}
