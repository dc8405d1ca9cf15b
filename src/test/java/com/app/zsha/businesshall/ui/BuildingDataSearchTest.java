package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 140: each keystroke's search answer replaces the results shown. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDataSearchTest {

    @Test
    public void searchResultsFollowTheLastAnswer() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"A_total_area\":\"1200\",\"A_total_unit\":\"15\"}"));
        BuildingDataDetailActivity detail = Robolectric.buildActivity(BuildingDataDetailActivity.class,
                new Intent().putExtra("select_position", 2)).setup().get();
        Backend.settle();
        Backend.answer("Company/MyStore/getBuildTotal", Backend.ok("{\"search_list\":[{\"member_id\":\"m9\",\"region\":\"A\","
                + "\"floor\":\"3\",\"unit\":\"2\",\"name\":\"张三\"}]}"));
        EditText search = detail.findViewById(R.id.tvSearch);
        search.setText("张");
        Backend.settle();
        search.setText("张三");
        Backend.settle();
        assertEquals("张三", Backend.body("Company/MyStore/getBuildTotal").getString("keyword"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount());
    }
}
