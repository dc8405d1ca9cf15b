/*
 * Builds one member's monthly salary screen from a bean extra against a canned answer and checks
 * the summed deduction. In that answer, the change entry for fines carries a title and content but
 * no fine amount.
 */
package com.app.zsha.oa.salary.ui.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's salary for a month, as the manager sees it: its deductions are listed and summed. */
@RunWith(RobolectricTestRunner.class)
public class SalaryMemberTest {

    @Test
    public void aFineWithChangesButNoAmountAddsNothingToTheDeductions() throws Exception {
        Session.logIn();
        // Both withhold_info and change_info are JSON objects encoded as strings inside the
        // answer, hence the doubled escapes. Only a late deduction of 50 is set, and no
        // fine_salary amount exists at all.
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"5000\",\"withhold_info\":\"{\\\"late_salary\\\":\\\"50\\\"}\","
                + "\"change_info\":\"{\\\"fine_salary\\\":[{\\\"title\\\":\\\"改为0\\\",\\\"content\\\":\\\"撤销\\\"}]}\"}"));
        SalaryManageBean.MembersBean member = new SalaryManageBean.MembersBean();
        member.memberId = "7";
        member.name = "Li";
        member.year = "2025";
        member.mouth = "3";
        OASalaryMemberActivity screen = Robolectric.buildActivity(OASalaryMemberActivity.class,
                new Intent().putExtra("extra:bean", (Serializable) member)).setup().get();
        // Lets the canned answer reach the screen before its views are read.
        Backend.settle();

        // The total shows negated. The one late deduction of 50 gives "-50", so the fine's change
        // entry must count as zero and not as a number parsed from its text.
        assertEquals("-50", ((TextView) screen.findViewById(R.id.tvOther)).getText().toString());
    }
}
