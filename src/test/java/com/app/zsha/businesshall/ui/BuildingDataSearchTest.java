/*
 * Drives BuildingDataDetailActivity under Robolectric with canned answers for the building-total
 * endpoint. It checks that typing in the search box sends the keyword and that the rows shown
 * follow the latest answer. Each test logs in, queues answers before the step that triggers a
 * request, then settles before asserting. The same endpoint returns both the unit list
 * (store_total_list) and search results (search_list), so the order in which answers are queued
 * decides what each keystroke or cleared box receives.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 140: each keystroke's search answer replaces the results shown, and the units shown after it. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDataSearchTest {

    @Test
    public void searchResultsFollowTheLastAnswer() throws Exception {
        Session.logIn();
        // The detail built at setup gets this answer, which holds only the totals.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"A_total_area\":\"1200\",\"A_total_unit\":\"15\"}"));
        BuildingDataDetailActivity detail = Robolectric.buildActivity(BuildingDataDetailActivity.class,
                new Intent().putExtra("select_position", 2)).setup().get();
        Backend.settle();
        // This is queued after the first settle, so only the keystrokes below get the one-member
        // search list, and both "张" and "张三" receive it.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"search_list\":[{\"member_id\":\"m9\",\"region\":\"A\","
                + "\"floor\":\"3\",\"unit\":\"2\",\"name\":\"张三\"}]}"));
        EditText search = detail.findViewById(R.id.tvSearch);
        search.setText("张");
        Backend.settle();
        search.setText("张三");
        Backend.settle();
        // The body is read from the latest request to the endpoint, so the keyword must be the
        // final text rather than the first keystroke.
        assertEquals("张三", Backend.body("Company/MyStore/getBuildTotal").getString("keyword"));
        // The answer holds one match, so exactly one row is expected; rows kept from the first
        // keystroke would raise the count to 2.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aClearedSearchShowsTheUnitsOnceAndTheLastOpensItsOwner() throws Exception {
        Session.logIn();
        String units = "{\"store_total_list\":[{\"member_id\":\"m1\",\"floor\":\"1\",\"unit\":\"1\"},"
                + "{\"member_id\":\"m2\",\"floor\":\"1\",\"unit\":\"2\"}]}";
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok(units));
        BuildingDataDetailActivity detail = Robolectric.buildActivity(BuildingDataDetailActivity.class,
                new Intent().putExtra("select_position", 1)).setup().get();
        Backend.settle();
        // An empty search list leaves "王" with no matches.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"search_list\":[]}"));
        EditText search = detail.findViewById(R.id.tvSearch);
        search.setText("王");
        Backend.settle();
        // Clearing the box asks the endpoint again, so the two-unit list is queued once more; the
        // count that follows must be 2, not 4.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok(units));
        search.setText("");
        Backend.settle();
        RecyclerView rows = detail.findViewById(R.id.store_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Measuring and laying out make the RecyclerView bind view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // Position 1 is the second unit, m2, and its click must start an activity carrying that
        // member_id.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("m2", shadowOf(detail).getNextStartedActivity().getStringExtra("member_id"));
    }

    @Test
    public void aUnitWithNoCompanyDoesNotShowTheCompaniesOfTheUnitBefore() throws Exception {
        Session.logIn();
        BuildingDataDetailActivity detail = Robolectric.buildActivity(BuildingDataDetailActivity.class,
                new Intent().putExtra("select_position", 1)).setup().get();
        Backend.settle();
        EditText search = detail.findViewById(R.id.tvSearch);
        RecyclerView rows = detail.findViewById(R.id.search_recycler_view);
        // The first search returns one member with one company in company_list, bound into the row
        // at position 0.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"search_list\":[{\"member_id\":\"m1\",\"name\":\"王一\","
                + "\"company_list\":[{\"company_id\":\"501\",\"company_name\":\"星河律所\"}]}]}"));
        search.setText("王");
        Backend.settle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // The second member has no company_list, and the row at position 0 is bound again, so
        // whatever the first bind wrote must not stay.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"search_list\":[{\"member_id\":\"m2\",\"name\":\"李二\"}]}"));
        search.setText("李");
        Backend.settle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        TextView companies = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.company_name);
        // An empty company text shows that 王一's company was not carried over into 李二's row.
        assertEquals("", companies.getText().toString());
    }

    @Test
    public void aUnitOfALaterDetailOpensItsOwnOwner() throws Exception {
        Session.logIn();
        // The detail opens on two units, owned by m1 and m2.
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"store_total_list\":[{\"member_id\":\"m1\",\"floor\":\"1\","
                + "\"unit\":\"1\"},{\"member_id\":\"m2\",\"floor\":\"1\",\"unit\":\"2\"}]}"));
        BuildingDataDetailActivity detail = Robolectric.buildActivity(BuildingDataDetailActivity.class,
                new Intent().putExtra("select_position", 1)).setup().get();
        Backend.settle();
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"search_list\":[]}"));
        EditText search = detail.findViewById(R.id.tvSearch);
        search.setText("李");
        Backend.settle();
        // the box emptied: the detail comes again, now with 1-2 alone
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"store_total_list\":[{\"member_id\":\"m2\",\"floor\":\"1\",\"unit\":\"2\"}]}"));
        search.setText("");
        Backend.settle();
        RecyclerView rows = detail.findViewById(R.id.store_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        // Position 0 now holds the only unit, owned by m2; getting m1 here would mean the click
        // read the first detail's list.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("m2", shadowOf(detail).getNextStartedActivity().getStringExtra("member_id"));
    }
}
