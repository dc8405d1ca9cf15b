/*
 * Checks that the joined-companies fragment inside MyMasterSelectActivity keeps its rows when a
 * pull-down arrives while a next-page load is still in flight. The test finds the fragment through
 * the activity's fragment manager and calls its paging and refresh callbacks directly. It then
 * checks the row count, the first row and the page of the next request.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.MyMasterSelectActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The joined tab of the company picker (job 56). */
@RunWith(RobolectricTestRunner.class)
public class MyJoinOAListFragmentTest {

    /**
     * Builds one full page of 20 companies whose ids run from first to first + 19; for example,
     * page(20) gives ids 20 to 39.
     */
    private static String page(int first) {
        StringBuilder rows = new StringBuilder();
        for (int i = first; i < first + 20; i++) {
            rows.append(i == first ? "" : ",").append("{\"id\":\"").append(i).append("\",\"name\":\"Co ").append(i).append("\"}");
        }
        return Backend.ok("[" + rows + "]");
    }

    @Test
    public void aPullDownWhileTheNextPageLoadsKeepsTheRowsLoadedBefore() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, page(0));
        MyMasterSelectActivity picker = Robolectric.buildActivity(MyMasterSelectActivity.class).setup().get();
        Backend.settle();
        MyJoinOAListFragment joined = null;
        // The activity adds several fragments; the loop keeps the one that is a
        // MyJoinOAListFragment.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyJoinOAListFragment) {
                joined = (MyJoinOAListFragment) f;
            }
        }
        // The first page fills all 20 rows.
        assertEquals(20, joined.mMyShops.size());

        Backend.answer(HttpConstants.GET_MYSTORE_LIST, page(20));
        joined.onLastItemVisible(); // page 1 goes out
        joined.onRefresh(null);     // pulled down before it is back
        Backend.settle();
        // The in-flight page 1 was still appended, giving 20 + 20 = 40 rows. The earlier refresh
        // did not clear them, because row 0 still has id 0.
        assertEquals(40, joined.mMyShops.size());
        assertEquals("0", joined.mMyShops.get(0).id);
        joined.onLastItemVisible();
        Backend.settle();
        // Paging goes on from where it stood, so the next scroll to the end asks for page 2.
        assertEquals(2, Backend.body(HttpConstants.GET_MYSTORE_LIST).getInt("page"));
    }
}
