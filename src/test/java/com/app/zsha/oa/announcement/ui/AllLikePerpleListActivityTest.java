/*
 * Tests the likes list of one announcement: the first load, a pull-up for the next page, and a
 * pull-down refresh, against replies that succeed, come back empty or are refused with status 400.
 * Backend.answer is given several replies per endpoint, which the tests expect to be used in
 * order, one per request, so a first load can be followed by a scripted refresh or page. Screens
 * are laid out with the Screen helpers before a pull so the gesture has sizes to work with.
 */
package com.app.zsha.oa.announcement.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 150: who liked a property announcement, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class AllLikePerpleListActivityTest {

    @Test
    public void anEmptyNextPageKeepsTheLikersListed() throws Exception {
        Session.logIn();
        StringBuilder page = new StringBuilder();
        // Builds ten entries, m0 to m9, with a comma before each but the first, making one full
        // page of 10.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"member_id\":\"m").append(i).append("\",\"nickname\":\"甲\"}");
        }
        Backend.answer("api/wuye/likesList", Backend.ok("{\"total_count\":10,\"data\":[" + page + "]}"));
        AllLikePerpleListActivity list = Robolectric.buildActivity(AllLikePerpleListActivity.class,
                new Intent().putExtra("extra:id", 8)).setup().get();
        Backend.settle();
        // The next page comes back empty while total_count stays 10.
        Backend.answer("api/wuye/likesList", Backend.ok("{\"total_count\":10,\"data\":[]}"));
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The pull-up asks for page 1, the page after the first load.
        assertEquals(1, Backend.body("api/wuye/likesList").getInt("page"));
        // The empty page adds nothing and removes nothing: all 10 rows stay.
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility()); // no 暂无点赞 over the rows
    }

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // Two replies: the first load gets the one liker, and the later pull-down is refused.
        Backend.answer("api/wuye/likesList", Backend.ok("{\"total_count\":1,\"data\":[{\"member_id\":\"m1\",\"nickname\":\"甲\"}]}"),
                Backend.fail(400, "服务器忙"));
        AllLikePerpleListActivity screen = Robolectric.buildActivity(AllLikePerpleListActivity.class,
                new Intent().putExtra("extra:id", 8)).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.mSmartRefreshLayout);
        // The whole window is laid out so the pull-down gesture has heights to move through.
        Screen.layOut(screen.getWindow().getDecorView());
        View rows = screen.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // State None means the refresh was closed even on failure, so a new pull-down can start.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aPullDownThatFindsNoLikersLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        Backend.answer("api/wuye/likesList", Backend.ok("{\"total_count\":1,\"data\":[{\"member_id\":\"m1\",\"nickname\":\"甲\"}]}"),
                Backend.ok("{\"total_count\":0,\"data\":[]}"));
        AllLikePerpleListActivity screen = Robolectric.buildActivity(AllLikePerpleListActivity.class,
                new Intent().putExtra("extra:id", 8)).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(screen.getWindow().getDecorView());
        View rows = screen.findViewById(R.id.mRecyclerView); // pulled down: the like has been taken back
        Screen.pullDown(rows);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0, ((RecyclerView) rows).getAdapter().getItemCount()); // 甲 no longer listed under 暂无点赞
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/likesList", Backend.ok("{\"total_count\":1,\"data\":[{\"member_id\":\"m1\",\"nickname\":\"甲\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"total_count\":1,\"data\":[]}"));
        AllLikePerpleListActivity list = Robolectric.buildActivity(AllLikePerpleListActivity.class,
                new Intent().putExtra("extra:id", 8)).setup().get();
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry again asks for page 1, so a refused page must not move the page counter on.
        assertEquals(1, Backend.body("api/wuye/likesList").getInt("page"));
    }

    @Test
    public void aRefusedNextPageKeepsTheLikersListed() throws Exception {
        Session.logIn();
        // total_count 2 with one row returned leaves a next page to ask for.
        Backend.answer("api/wuye/likesList", Backend.ok("{\"total_count\":2,\"data\":[{\"member_id\":\"m1\",\"nickname\":\"甲\"}]}"),
                Backend.fail(400, "服务器忙"));
        AllLikePerpleListActivity list = Robolectric.buildActivity(AllLikePerpleListActivity.class,
                new Intent().putExtra("extra:id", 8)).setup().get();
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        // The refused page keeps the one row already shown.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility()); // no 暂无点赞 under 甲
    }
}
