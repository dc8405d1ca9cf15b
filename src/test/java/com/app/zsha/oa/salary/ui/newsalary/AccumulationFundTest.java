package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Housing fund (job 117): the company's ratios load and enable adding bases; saving needs a chosen ratio. */
@RunWith(RobolectricTestRunner.class)
public class AccumulationFundTest {

    @Test
    public void theRatiosLoadAndSavingNeedsAChoice() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("{\"com_company_pay\":\"8\",\"com_member_pay\":\"8\","
                + "\"all_fund_members\":\"7\",\"lists\":[]}"));
        OAJobSalarySetAccumulationFundActivity screen = Robolectric.buildActivity(OAJobSalarySetAccumulationFundActivity.class)
                .setup().get();
        Backend.settle();
        assertEquals("8%", ((TextView) screen.findViewById(R.id.set_salary_edit)).getText().toString());
        assertTrue(screen.findViewById(R.id.add_base_number_layout).isEnabled());

        int before = Backend.sent().size();
        screen.findViewById(R.id.addGGJBtn).performClick();
        assertEquals("请选择缴存比例", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.sent().size());
    }
}
