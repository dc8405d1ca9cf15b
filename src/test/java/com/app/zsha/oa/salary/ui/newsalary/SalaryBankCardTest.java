/*
 * Drives the salary bank card screen through Robolectric with canned backend replies. The card
 * list reply fills the first tab's list. The second tab's submit, once its dialog is confirmed,
 * sends a reminder carrying the session's company id. The other test only lays the screen out to
 * check that the tab strip gets a height.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Salary cards (job 118): the card lists load with their counts, and unbound members are reminded. */
@RunWith(RobolectricTestRunner.class)
public class SalaryBankCardTest {
    private static final String CARDS = "Api/salary/getCompanySalaryCardList";
    private static final String REMIND = "Api/salary/unbindRemind";

    @Test
    public void cardsAreListedAndUnboundMembersReminded() throws Exception {
        Session.logIn();
        // The reply mixes an int un_set_counts with a string done_set_counts, so the screen's
        // parsing meets both forms; its single data entry is what the item count of 1 below
        // checks.
        Backend.answer(CARDS, Backend.ok("{\"is_co_finacial_bank\":1,\"title_tip\":\"3人未添加\",\"un_set_counts\":3,"
                + "\"done_set_counts\":\"1\",\"data\":[{\"member_id\":\"7\",\"member_name\":\"Li\",\"bankcard\":\"6222\"}]}"));
        Backend.answer(REMIND, Backend.ok("\"\""));
        OASalaryBankCardActivity screen = Robolectric.buildActivity(OASalaryBankCardActivity.class).setup().get();
        Backend.settle();

        assertNotNull(Backend.sent(CARDS));
        // Fragments are taken by index: index 0 must hold the bound card list and index 1 the
        // unbound members, so reordering the tabs breaks both lookups.
        OASalaryBankCardFragment bound = (OASalaryBankCardFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = bound.getView().findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        OASalaryBankCardFragment unbound = (OASalaryBankCardFragment) screen.getSupportFragmentManager().getFragments().get(1);
        unbound.getView().findViewById(R.id.tv_submit).performClick();
        // The dialog is shown through the main looper, so the looper is idled before
        // ShadowDialog.getLatestDialog is asked for it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(REMIND);
        assertEquals(Session.COMPANY_ID, sent.getString("company_id"));
    }

    @Test
    public void theTabsAreLaidOutOnAPhonesScreen() throws Exception {
        Session.logIn();
        OASalaryBankCardActivity screen = Robolectric.buildActivity(OASalaryBankCardActivity.class).setup().get();
        Backend.settle();
        View content = screen.findViewById(android.R.id.content);
        Screen.layOut(content);
        assertTrue(screen.findViewById(R.id.mTabLayout).getHeight() > 0);
    }
}
