/*
 * Tests the housing-fund screen against a scripted backend where SET_COMPANY_SALARY answers both
 * loads and saves. Replies are therefore queued in the order the screen will ask. The loaded
 * company ratio fills the ratio field. pickTwelvePercent opens the ratio dialog and taps a row,
 * after which the save button sends the chosen ratio. The last test starts from the rules screen,
 * builds the fund screen from the intent it started, saves there, and feeds the fund screen's
 * result back to check the rules screen's tick.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.salary.ui.old.OASalaryRuleActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Housing fund (job 117): the company's ratios load and enable adding bases; 保存 saves a chosen ratio, which 设置相关规则 ticks on return. */
@RunWith(RobolectricTestRunner.class)
public class AccumulationFundTest {
    @Test
    public void theRatiosLoadAndTheChosenOneIsSaved() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("{\"com_company_pay\":\"8\",\"com_member_pay\":\"8\","
                + "\"all_fund_members\":\"7\",\"lists\":[]}"));
        OAJobSalarySetAccumulationFundActivity screen = Robolectric.buildActivity(OAJobSalarySetAccumulationFundActivity.class)
                .setup().get();
        Backend.settle();
        // The company ratio 8 is shown with a percent sign as 8%.
        assertEquals("8%", ((TextView) screen.findViewById(R.id.set_salary_edit)).getText().toString());
        // A loaded reply enables the add-base row.
        assertTrue(screen.findViewById(R.id.add_base_number_layout).isEnabled());

        // Counting requests before the tap lets the check below prove that saving without a picked
        // ratio sends nothing.
        int before = Backend.sent().size();
        TextView save = screen.findViewById(R.id.addGGJBtn);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertEquals("请选择缴存比例", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.sent().size());

        pickTwelvePercent(screen);
        // The save's reply is queued only after the pick, so it is the next one served for this
        // endpoint.
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"\""));
        save.performClick();
        Backend.settle();
        JSONObject sent = null;
        for (RecordedRequest r : Backend.sent()) { // the save, before the reload it starts
            // Each body is read from a clone so the recorded buffer is not consumed; bodies
            // without a type field are passed over.
            JSONObject body = new JSONObject(r.getBody().clone().readUtf8());
            sent = body.has("type") ? body : sent;
        }
        // The save carries type 7 and the picked 12 for both the company's and the member's
        // shares.
        assertEquals(7, sent.getInt("type"));
        assertEquals(12, sent.getInt("com_company_pay"));
        assertEquals(12, sent.getInt("com_member_pay"));
    }

    @Test
    public void aRatioSavedAfterARuleIsDeletedIsNotTakenForTheDelete() throws Exception {
        Session.logIn();
        // made in the test, not in a static field, so the stand-in starts inside the test's sandbox
        String ratios = Backend.ok("{\"com_company_pay\":\"8\",\"com_member_pay\":\"8\",\"lists\":[]}");
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, ratios);
        OAJobSalarySetAccumulationFundActivity screen = Robolectric.buildActivity(OAJobSalarySetAccumulationFundActivity.class)
                .setup().get();
        Backend.settle();
        Backend.answer("Api/Salary/setAcfund", Backend.ok("\"ok\""));
        screen.delete("5"); // a rule's 删除
        // Idling the main looper lets the confirm dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping tv_sure confirms the delete, and the settle runs the queued request on
        // setAcfund.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Clearing toasts means any toast seen next comes from the save.
        ShadowToast.reset();
        pickTwelvePercent(screen);
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"ok\""), ratios); // the save, then the reload
        screen.findViewById(R.id.addGGJBtn).performClick();
        Backend.settle();
        // No toast after the save means its reply did not raise the delete's 删除成功 message again.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the ratio picker and picks its last ratio, 12%. */
    private static void pickTwelvePercent(OAJobSalarySetAccumulationFundActivity screen) {
        screen.findViewById(R.id.set_salary_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the ratio picker shows
        // The picker's RecyclerView is found in the latest dialog, not in the activity.
        RecyclerView ratios = ShadowDialog.getLatestDialog().findViewById(R.id.ggjRecycleView);
        // Measuring and laying out with fixed bounds makes the RecyclerView bind its holders;
        // without this, the holder lookup below returns null.
        ratios.measure(0, 0);
        ratios.layout(0, 0, 1080, 1920);
        // Adapter position 7 is the last ratio, 12%; its title view takes the tap.
        ratios.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_title).performClick();
    }

    @Test
    public void aRatioSavedTicksTheFundRuleWhenTheRulesComeBack() throws Exception {
        Session.logIn();
        // A reply with an empty lists array serves both the rules screen's load and the fund
        // screen's first load.
        String none = Backend.ok("{\"lists\":[]}");
        // the rules, the fund screen, the save, then the fund screen's and the rules' reloads
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, none, none, Backend.ok("\"1\""),
                Backend.ok("{\"com_company_pay\":\"12\",\"com_member_pay\":\"12\",\"lists\":[]}"));
        // The rules screen is built first, so it takes the first queued reply.
        OASalaryRuleActivity rules = Robolectric.buildActivity(OASalaryRuleActivity.class).setup().get();
        Backend.settle();
        rules.findViewById(R.id.rl8).performClick(); // 公积金规则
        // The captured intent is the one the rules screen started for a result; building the fund
        // screen from it passes the same extras.
        ShadowActivity.IntentForResult forFund = shadowOf(rules).getNextStartedActivityForResult();
        OAJobSalarySetAccumulationFundActivity screen = Robolectric.buildActivity(OAJobSalarySetAccumulationFundActivity.class,
                forFund.intent).setup().get();
        Backend.settle();
        pickTwelvePercent(screen);
        // The save takes the "1" reply, and the fund screen's reload gets the 12% ratios.
        screen.findViewById(R.id.addGGJBtn).performClick();
        Backend.settle();
        screen.finish(); // back
        // receiveResult hands the fund screen's result code and intent to the rules screen as a
        // returning result would, which sets off the rules screen's reload.
        shadowOf(rules).receiveResult(forFund.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Backend.settle();
        // The fund rule's checkbox, cb8, must be ticked once the rules screen has processed the
        // result.
        assertTrue(((CheckBox) rules.findViewById(R.id.cb8)).isChecked());
    }
}
