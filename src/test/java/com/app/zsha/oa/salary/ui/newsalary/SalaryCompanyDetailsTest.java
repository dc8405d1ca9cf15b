package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Company payroll (job 113): a month's unpaid payroll is asked for and shown with its total by department. */
@RunWith(RobolectricTestRunner.class)
public class SalaryCompanyDetailsTest {
    private static final String LIST = "api/salary/getCompanySalaryApproveList";

    @Test
    public void theMonthsPayrollIsShown() throws Exception {
        Session.logIn();
        Backend.answer(LIST, Backend.ok("{\"company_total\":\"30000\",\"list\":[{\"department_name\":\"Sales\","
                + "\"department_salary\":\"30000\",\"members\":[{\"member_id\":\"7\"}]}]}"));
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11").putExtra("issueType", 0);
        OASalaryCompanyDetailsActivity screen = Robolectric.buildActivity(OASalaryCompanyDetailsActivity.class, intent)
                .setup().get();
        Backend.settle();

        JSONObject sent = Backend.body(LIST);
        assertEquals("2", sent.getString("type"));
        assertEquals("11", sent.getString("month"));
        assertEquals("2026年11月份总薪资：30000元", ((TextView) screen.findViewById(R.id.salary_value)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lookSalary).getVisibility());
    }
}
