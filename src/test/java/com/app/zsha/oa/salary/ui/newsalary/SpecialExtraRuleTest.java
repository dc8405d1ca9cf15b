/*
 * Covers the special additional deduction screens. The edit screen reads a member's values with
 * type 1, saves them with type 2 on the same path, and then finishes with RESULT_OK. The tab
 * screen is only laid out to check that its tab strip gets a height.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Special additional deductions (job 119): a member's deductions are read, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class SpecialExtraRuleTest {
    private static final String RULE = "Api/salary/setSpecialSalaryExtraRule";

    @Test
    public void theDeductionsAreReadAndSaved() throws Exception {
        Session.logIn();
        // health_special_deduct comes back empty, and the save below must send it as 0.
        Backend.answer(RULE, Backend.ok("{\"data\":{\"children_special_deduct\":\"1000\",\"health_special_deduct\":\"\"}}"));
        Intent intent = new Intent().putExtra("extra:member_id", "7").putExtra("extra:member_name", "Li");
        OASalarySpecialExtraRuleSetActivity screen = Robolectric.buildActivity(OASalarySpecialExtraRuleSetActivity.class, intent)
                .setup().get();
        Backend.settle();
        assertEquals(1, Backend.body(RULE).getInt("type"));
        // Going by the fields sent on save, edt_sun holds children_special_deduct and edt_zufang
        // holds house_rent_special_deduct.
        EditText children = screen.findViewById(R.id.edt_sun);
        assertEquals("1000", children.getText().toString());

        // The save reply is a plain string, and the screen must finish once it arrives.
        Backend.answer(RULE, Backend.ok("\"保存成功\""));
        children.setText("2000");
        ((EditText) screen.findViewById(R.id.edt_zufang)).setText("1500");
        screen.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(RULE);
        assertEquals(2, sent.getInt("type"));
        assertEquals("7", sent.getString("member_id"));
        // The save carries every field, edited or not: the edited 2000 and 1500, plus the empty
        // health field as 0.
        assertEquals(2000, sent.getInt("children_special_deduct"));
        assertEquals(1500, sent.getInt("house_rent_special_deduct"));
        assertEquals(0, sent.getInt("health_special_deduct"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theTabsAreLaidOutOnAPhonesScreen() throws Exception {
        Session.logIn();
        OASalarySpecialExtraRuleActivity screen = Robolectric.buildActivity(OASalarySpecialExtraRuleActivity.class).setup().get();
        Backend.settle();
        View content = screen.findViewById(android.R.id.content);
        Screen.layOut(content);
        assertTrue(screen.findViewById(R.id.mTabLayout).getHeight() > 0);
    }
}
