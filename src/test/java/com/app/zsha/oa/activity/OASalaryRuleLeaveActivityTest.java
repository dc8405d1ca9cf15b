/*
 * Builds a leave-early rule with twenty tiers and stores it on App as the SalaryCompany that the
 * screen reads. It then checks, after confirming, that every tier's value sent to
 * SET_COMPANY_SALARY survived scrolling.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The leave-early rule: its tiers, read from the stored rules, are saved as they stand.
 */
@RunWith(RobolectricTestRunner.class)
public class OASalaryRuleLeaveActivityTest {

    /**
     * Tier i has the title i*10 followed by 分钟以内 and the value i, so tier 3 is 30分钟以内 with value
     * 3.
     */
    @Test
    public void tiersScrolledPastKeepTheirOwnAmounts() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"\""));
        JSONArray tiers = new JSONArray();
        for (int i = 1; i <= 20; i++) {
            tiers.put(new JSONObject().put("title", i * 10 + "分钟以内").put("value", String.valueOf(i)));
        }
        SalaryCompany rules = new SalaryCompany();
        rules.leave_early = tiers.toString();
        App.getInstance().setObject(rules);
        OASalaryRuleLeaveActivity screen = Robolectric.buildActivity(OASalaryRuleLeaveActivity.class).setup().get();
        // Layout gives the RecyclerView a height, so only some rows exist and scrolling reuses
        // them.
        Screen.layOut(screen.findViewById(android.R.id.content));
        ((RecyclerView) screen.findViewById(R.id.rv)).scrollBy(0, 5000); // its rows are bound again to later tiers
        screen.findViewById(R.id.tvSure).performClick();
        Backend.settle();

        // leave_early is sent as a JSON string and parsed back here. The tier at index i-1 must
        // still hold value i, so a reused row that writes its amount into a later tier breaks this
        // test.
        JSONArray sent = new JSONArray(Backend.body(HttpConstants.SET_COMPANY_SALARY).getString("leave_early"));
        for (int i = 1; i <= 20; i++) {
            assertEquals(String.valueOf(i), sent.getJSONObject(i - 1).getString("value"));
        }
    }
}
