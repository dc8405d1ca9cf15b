/*
 * Robolectric tests cover the yearly turnover-goal screen and the monthly turnover list, answering
 * their endpoints with canned JSON through Backend. One test follows a year row into a second
 * instance of the same activity, built from the intent the row started, so the year travels in
 * extra:year into the months request. Another lays the months screen out to check where the year
 * label sits. The last drives the year picker dialog to check that a row opens with the year the
 * screen shows.
 */
package com.app.zsha.oa.newcrm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.lvfq.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OACRMTurnoverGoalActivityTest {

    @Test
    public void aYearsGoalsOpenMonthByMonth() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_CREATEYEAER, Backend.ok("[{\"year_id\":\"2026\",\"time\":\"2026\",\"turnover\":\"900\"}]"));
        Backend.answer(HttpConstants.OA_CRM_GETTURNOVERLIST, Backend.ok("[{\"month\":\"1\",\"goal\":\"100\",\"turnover\":\"80\"},"
                + "{\"month\":\"2\",\"goal\":\"100\",\"turnover\":\"120\"}]"));
        OACRMTurnoverGoalActivity years = Robolectric.buildActivity(OACRMTurnoverGoalActivity.class).setup().get();
        Backend.settle();
        // getRefreshableView returns the inner ListView, and the click goes to adapter position 1,
        // which the test uses as the only year's row.
        ListView yearRows = ((PullToRefreshListView) years.findViewById(R.id.crm_list)).getRefreshableView();
        yearRows.performItemClick(null, 1, 0);
        Intent next = shadowOf(years).getNextStartedActivity();
        assertEquals("2026", next.getStringExtra("extra:year"));

        // The started intent is reused to build the months screen, so that screen receives exactly
        // the extras the year row set.
        OACRMTurnoverGoalActivity months = Robolectric.buildActivity(OACRMTurnoverGoalActivity.class, next).setup().get();
        Backend.settle();
        assertEquals("2026", Backend.body(HttpConstants.OA_CRM_GETTURNOVERLIST).getString("year"));
        ListView monthRows = ((PullToRefreshListView) months.findViewById(R.id.crm_list)).getRefreshableView();
        // The adapter count includes the header and footer rows placed around the list, so they
        // are subtracted before counting the two months.
        assertEquals(2, monthRows.getAdapter().getCount() - monthRows.getHeaderViewsCount() - monthRows.getFooterViewsCount());
    }

    @Test
    public void aYearsMonthsKeepTheYearPickerOnAPhonesScreen() throws Exception {
        Session.logIn();
        // Twelve copies of one row make the list longer than a phone screen.
        Backend.answer(HttpConstants.OA_CRM_TURNOVER, Backend.ok("[" + String.join(",", Collections.nCopies(12,
                "{\"year_id\":\"2026\",\"month_id\":\"12\",\"time\":\"2026-12\",\"turnover\":\"100.00\"}")) + "]"));
        OACRMTurnoverListActivity months = Robolectric.buildActivity(OACRMTurnoverListActivity.class, new Intent()
                .putExtra("extra:turnover", 1).putExtra("extra:year", "2026")).setup().get();
        Backend.settle();
        Screen.layOut(months.findViewById(android.R.id.content));
        View year = months.findViewById(R.id.right_tv);
        // The year label must get a real height and end no lower than 470 after layout; the
        // failure message shows that height.
        assertTrue(year.getHeight() + "dp", year.getHeight() > 0 && year.getBottom() <= 470);
    }

    @Test
    public void aMonthOfAnotherYearPickedOpensThatYearsDays() {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_TURNOVER, Backend.ok("[{\"month_id\":\"3\",\"time\":\"3月\",\"turnover\":\"500\"}]"));
        OACRMTurnoverListActivity months = Robolectric.buildActivity(OACRMTurnoverListActivity.class, new Intent()
                .putExtra("extra:turnover", 1).putExtra("extra:year", "2026")).setup().get();
        Backend.settle();
        months.findViewById(R.id.right_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(R.id.year);
        // Moving the year wheel back one item picks a year other than the one passed in the
        // intent.
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        // The label is read after the picker is confirmed and the reload settles, so it holds the
        // year now shown. The row opened next must carry that year, not the intent's 2026.
        String picked = ((TextView) months.findViewById(R.id.right_tv)).getText().toString();
        ((PullToRefreshListView) months.findViewById(R.id.crm_list)).getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(picked, shadowOf(months).getNextStartedActivity().getStringExtra("extra:year"));
    }
}
