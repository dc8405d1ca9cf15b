/*
 * Checks that tapping the hoped-salary field asks the recruitment-type endpoint for type 1, the
 * salary kind in the inline key, once a session is active and a one-range answer is stubbed.
 */
package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My resume (job 128): a job intention's 期望薪资 is picked from the salary ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class MineResumeAddHopeJobAcitivityTest {

    @Test
    public void theHopedSalaryIsPickedFromTheSalaryRanges() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_HR_JOB_RECRUITMENT_TYPE, Backend.ok("[{\"id\":\"11\",\"name\":\"5k-8k\"}]"));
        Activity hope = Robolectric.buildActivity(MineResumeAddHopeJobAcitivity.class).setup().get();
        hope.findViewById(R.id.hope_salary_tv).performClick();
        // The type request is sent asynchronously; without settling, Backend would hold no body
        // yet.
        Backend.settle();

        assertEquals(1, Backend.body(HttpConstants.GET_HR_JOB_RECRUITMENT_TYPE).getInt("type")); // 1 salary, 2 experience, 3 education
    }
}
