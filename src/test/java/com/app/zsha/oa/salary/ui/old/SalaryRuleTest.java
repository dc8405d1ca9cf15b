/*
 * Opens the late-rule editor over a rule set parsed from JSON and stored in App with setObject. It
 * edits the tier amounts in the editor's list, submits, and checks the body posted to the company
 * salary path. It also checks the toast shown for an empty amount and that amounts survive row
 * recycling. Two further tests cover the approval-flow screen's demand for an originator and the
 * height of the members pager on a phone-sized screen.
 */
package com.app.zsha.oa.salary.ui.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.SalaryCompany;
import com.google.gson.Gson;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Salary rules (job 115): the late rule, read from the stored rules, is edited and saved as the late tiers.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryRuleTest {
    /**
     * The late field is a JSON array encoded as a string, as the stored rules hold it. It has one
     * tier whose value is "20".
     */
    private static final String RULES = "{\"late\":\"[{\\\"title\\\":\\\"10分钟以内\\\",\\\"value\\\":\\\"20\\\"}]\","
            + "\"absenteeism_num\":\"0\"}";

    /**
     * The order matters. Logging in, registering the answer and storing the rules in App all come
     * before the activity is built, so the screen finds the rules when it sets up. The list is
     * then measured and laid out so the first row's holder exists.
     */
    private OASalaryRuleLateActivity openLateRule() {
        Session.logIn();
        // The save answer is just an empty JSON string wrapped as a success.
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"\""));
        SalaryCompany rules = new Gson().fromJson(RULES, SalaryCompany.class);
        App.getInstance().setObject(rules);
        OASalaryRuleLateActivity screen = Robolectric.buildActivity(OASalaryRuleLateActivity.class).setup().get();
        RecyclerView tiers = screen.findViewById(R.id.rv);
        // measure(0, 0) passes unspecified sizes, and layout gives the list a 1080 by 1920 area so
        // its rows are created and bound.
        tiers.measure(0, 0);
        tiers.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static EditText amount(OASalaryRuleLateActivity screen) {
        RecyclerView tiers = screen.findViewById(R.id.rv);
        // Returns the first tier row's amount field. This relies on the list having been laid out,
        // or the holder lookup gives null.
        return tiers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et);
    }

    @Test
    public void theLateRuleIsSavedAsLateTiers() throws Exception {
        OASalaryRuleLateActivity screen = openLateRule();
        assertEquals("20", amount(screen).getText().toString());
        amount(screen).setText("30");
        screen.findViewById(R.id.tvSubmit).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.SET_COMPANY_SALARY);
        // A type of 1 marks the late rule. The body must carry only the late tiers, with no
        // leave_early key.
        assertEquals(1, sent.getInt("type"));
        assertFalse(sent.has("leave_early"));
        // late goes out as a string holding a JSON array, in the same form it was read, hence the
        // nested parse.
        JSONObject tier = new JSONArray(sent.getString("late")).getJSONObject(0);
        assertEquals("10分钟以内", tier.getString("title"));
        assertEquals("30", tier.getString("value"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTierWithoutAnAmountIsNotSent() throws Exception {
        OASalaryRuleLateActivity screen = openLateRule();
        amount(screen).setText("");
        // Counting the sent requests before the click lets the check prove that this click sent
        // nothing, whatever setup sent earlier.
        int before = Backend.sent().size();
        screen.findViewById(R.id.tvSubmit).performClick();
        Backend.settle();
        assertEquals(before, Backend.sent().size());
        // The toast is a fixed prompt followed by the empty tier's own title.
        assertEquals("请输入10分钟以内", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void lateTiersScrolledPastKeepTheirOwnAmounts() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"\""));
        JSONArray tiers = new JSONArray();
        // Builds 20 tiers titled from 10 to 200 minutes with values "1" to "20", more than one
        // screen can hold.
        for (int i = 1; i <= 20; i++) {
            tiers.put(new JSONObject().put("title", i * 10 + "分钟以内").put("value", String.valueOf(i)));
        }
        SalaryCompany rules = new Gson().fromJson(RULES, SalaryCompany.class);
        // Replaces the single stored tier so the editor opens with all 20.
        rules.late = tiers.toString();
        App.getInstance().setObject(rules);
        OASalaryRuleLateActivity screen = Robolectric.buildActivity(OASalaryRuleLateActivity.class).setup().get();
        Screen.layOut(screen.findViewById(android.R.id.content));
        ((RecyclerView) screen.findViewById(R.id.rv)).scrollBy(0, 5000); // its rows are bound again to later tiers
        screen.findViewById(R.id.tvSubmit).performClick();
        Backend.settle();

        JSONArray sent = new JSONArray(Backend.body(HttpConstants.SET_COMPANY_SALARY).getString("late"));
        for (int i = 1; i <= 20; i++) {
            // Scrolling made rows hold different tiers, yet the tier at index i - 1 must still
            // send its own value i. Each field's text must be kept in its tier, not in the
            // recycled view.
            assertEquals(String.valueOf(i), sent.getJSONObject(i - 1).getString("value"));
        }
    }

    @Test
    public void aFlowWithoutAnOriginatorAsksForOneBeforeSending() throws Exception {
        Session.logIn();
        // The rule set has one checker and no originator. Submitting must stop with the toast and
        // not go on to send.
        App.getInstance().setObject(new Gson().fromJson("{\"checker_members\":[{\"id\":\"8\",\"name\":\"Wang\"}]}", SalaryCompany.class));
        OASalaryRuleCheckActivity screen = Robolectric.buildActivity(OASalaryRuleCheckActivity.class).setup().get();
        screen.findViewById(R.id.submitTv).performClick();
        assertEquals("请添加发起人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMembersPagerIsLaidOutOnAPhonesScreen() throws Exception {
        Session.logIn();
        // Empty lists under list1 and list2 are enough, since only the layout is checked.
        Intent intent = new Intent().putExtra("list1", new ArrayList<SalaryCompany.CityMembersInfoBean>())
                .putExtra("list2", new ArrayList<SalaryCompany.CityMembersInfoBean>());
        OASalaryOwnerShipActivity screen = Robolectric.buildActivity(OASalaryOwnerShipActivity.class, intent).setup().get();
        View content = screen.findViewById(android.R.id.content);
        Screen.layOut(content);
        // A height above zero shows the pager was given room on the screen rather than collapsed.
        assertTrue(screen.findViewById(R.id.view_pager).getHeight() > 0);
    }
}
