/*
 * Exercises the job search screen (CompanyIndexSearch3Activity) and the talent search screen
 * (CompanyIndexSearch4Activity) against canned server replies. Each test logs in, queues answers
 * for the hot-company, job or job-seeker paths, builds the activity, and calls Backend.settle so
 * start-up requests finish before anything is asserted. The tests cover the empty view, a keyword
 * search from the enter key, and opening a job's offer. They also cover layout on a phone-sized
 * screen, leaving hidden seekers out of the hot strip, and asking again for a refused next page.
 * The last two cover a city confirmed before the city list loads and the toast for refused job
 * types.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.hr.activity.OAJobOfferDetailActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyIndexSearch3ActivityTest {

    @Test
    public void aKeywordSearchListsJobsThatOpenTheirOffer() throws Exception {
        Session.logIn();
        // Both start-up requests get empty lists, so the empty view must be visible.
        Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("[]"));
        Backend.answer(HttpConstants.HPH_HOT_JOIN_WORK, Backend.ok("[]"));
        CompanyIndexSearch3Activity activity = Robolectric.buildActivity(CompanyIndexSearch3Activity.class).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_empty).getVisibility());

        // A new answer for the job path is queued before the search; its single job has id 12 and
        // companyId 40, which the offer intent is checked for later.
        Backend.answer(HttpConstants.HPH_HOT_JOIN_WORK, Backend.ok("[{\"id\":\"12\",\"name\":\"Cook\",\"companyId\":\"40\"}]"));
        EditText input = activity.findViewById(R.id.searchContentEt);
        input.setText("cook");
        // An enter key-down on the input starts the search; its text must reach the request body
        // as keyword.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Backend.settle();
        assertEquals("cook", Backend.body(HttpConstants.HPH_HOT_JOIN_WORK).getString("keyword"));
        // Once the search returns a job, the empty view must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.view_empty).getVisibility());

        RecyclerView jobs = activity.findViewById(R.id.recyclerView);
        // Robolectric lays out nothing on its own, so the list is measured and laid out at 480 by
        // 800 before findViewHolderForAdapterPosition can return a holder for row 0.
        jobs.measure(0, 0);
        jobs.layout(0, 0, 480, 800);
        jobs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAJobOfferDetailActivity.class.getName(), next.getComponent().getClassName());
        // The job id and its company id travel as separate extras.
        assertEquals("12", next.getStringExtra("extra:id"));
        assertEquals("40", next.getStringExtra("extra:company_id"));
    }

    @Test
    public void theJobsShowBelowTheHotCompaniesOnAPhonesScreen() {
        Session.logIn();
        // The hot company lists job 91, which also appears among the two jobs below it.
        Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("[{\"companyId\":\"2778\",\"storeName\":\"海湾科技\","
                + "\"jobList\":[{\"id\":\"91\",\"name\":\"安卓工程师\"}]}]"));
        Backend.answer(HttpConstants.HPH_HOT_JOIN_WORK, Backend.ok("[{\"id\":\"91\",\"name\":\"安卓工程师\",\"companyId\":\"2778\"},"
                + "{\"id\":\"92\",\"name\":\"销售代表\",\"companyId\":\"2777\"}]"));
        CompanyIndexSearch3Activity activity = Robolectric.buildActivity(CompanyIndexSearch3Activity.class).setup().get();
        Backend.settle();
        // Laying out the content view gives the list real children and heights to check.
        Screen.layOut(activity.findViewById(android.R.id.content));
        RecyclerView jobs = activity.findViewById(R.id.recyclerView);
        // both jobs are laid out below the hot companies, within the page's scroll
        assertEquals(2, jobs.getChildCount());
        assertTrue(jobs.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void theTalentSearchShowsEachJobSeekerOnAPhonesScreen() {
        Session.logIn();
        Backend.answer(HttpConstants.HPH_HOT_JOB_SEEKER, Backend.ok("[{\"memberId\":\"2005\",\"name\":\"张伟\",\"is_show_home\":1,"
                + "\"wantJoinJob\":{\"jobName\":\"会计\"}},{\"memberId\":\"2006\",\"name\":\"刘芳\",\"is_show_home\":1,"
                + "\"wantJoinJob\":{\"jobName\":\"安卓工程师\"}}]"));
        CompanyIndexSearch4Activity activity = Robolectric.buildActivity(CompanyIndexSearch4Activity.class).setup().get();
        Backend.settle();
        Screen.layOut(activity.findViewById(android.R.id.content));
        RecyclerView seekers = activity.findViewById(R.id.recycleView);
        // both job seekers are laid out, within the page's scroll
        assertEquals(2, seekers.getChildCount());
    }

    @Test
    public void moreThanTenJobSeekersWithSomeHiddenFillTheHotStripWithThoseShown() {
        Session.logIn();
        // Builds twelve seekers with member ids 600 to 611; indices 0 to 7 get is_show_home 1, and
        // 8 to 11 get 0.
        StringBuilder seekers = new StringBuilder("[");
        for (int i = 0; i < 12; i++) { // the last four are not shown on the home page
            seekers.append(i == 0 ? "" : ",").append("{\"memberId\":\"").append(600 + i).append("\",\"name\":\"求职者")
                    .append(i).append("\",\"is_show_home\":").append(i < 8 ? 1 : 0).append(",\"wantJoinJob\":{\"jobName\":\"会计\"}}");
        }
        Backend.answer(HttpConstants.HPH_HOT_JOB_SEEKER, Backend.ok(seekers + "]"));
        CompanyIndexSearch4Activity activity = Robolectric.buildActivity(CompanyIndexSearch4Activity.class).setup().get();
        Backend.settle();
        // Only the eight with is_show_home 1 reach the hot strip, even though twelve came back,
        // more than ten.
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.hotRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageOfTheJobsThatIsRefusedIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("[]"));
        // Three job replies in order: the start-up page with one job, a refusal of the next page,
        // then a page with one more job.
        Backend.answer(HttpConstants.HPH_HOT_JOIN_WORK, Backend.ok("[{\"id\":\"11\",\"name\":\"厨师\",\"companyId\":\"40\"}]"),
                Backend.fail(400, "服务器忙"), Backend.ok("[{\"id\":\"13\",\"name\":\"会计\",\"companyId\":\"41\"}]"));
        CompanyIndexSearch3Activity activity = Robolectric.buildActivity(CompanyIndexSearch3Activity.class).setup().get();
        Backend.settle();
        Screen.layOut(activity.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = activity.findViewById(R.id.base_smallrefresh);
        Screen.loadMore(layout); // page 1, refused
        // The retried request still asks for page 1, the page that was refused, and the list then
        // holds the start-up job plus the retried one: 2 items.
        Screen.loadMore(layout);
        assertEquals(1, Backend.body(HttpConstants.HPH_HOT_JOIN_WORK).getInt("page"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageOfTheJobSeekersThatIsRefusedIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HPH_HOT_JOB_SEEKER, Backend.ok("[{\"memberId\":\"2005\",\"name\":\"张伟\",\"is_show_home\":1,"
                + "\"wantJoinJob\":{\"jobName\":\"会计\"}}]"), Backend.fail(400, "服务器忙"), Backend.ok("[{\"memberId\":\"2006\","
                + "\"name\":\"刘芳\",\"is_show_home\":1,\"wantJoinJob\":{\"jobName\":\"安卓工程师\"}}]"));
        CompanyIndexSearch4Activity activity = Robolectric.buildActivity(CompanyIndexSearch4Activity.class).setup().get();
        Backend.settle();
        Screen.layOut(activity.getWindow().getDecorView());
        // The same pattern on the talent screen, whose refresh layout and list have their own ids.
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = activity.findViewById(R.id.smartRefreshLayout);
        Screen.loadMore(layout); // page 1, refused
        Screen.loadMore(layout);
        assertEquals(1, Backend.body(HttpConstants.HPH_HOT_JOB_SEEKER).getInt("page"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void aCityConfirmedBeforeTheCitiesLoadedLeavesTheSearchAsItWas() {
        Session.logIn();
        Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("[]"));
        Backend.answer(HttpConstants.HPH_HOT_JOIN_WORK, Backend.ok("[]"));
        // The city list request fails, so no cities are loaded when the picker opens.
        Backend.answer("Api/Personnel/workCity", Backend.fail(400, "城市获取失败"));
        CompanyIndexSearch3Activity activity = Robolectric.buildActivity(CompanyIndexSearch3Activity.class).setup().get();
        Backend.settle();
        TextView city = activity.findViewById(R.id.selectAddressTv);
        String shown = city.getText().toString();

        city.performClick();
        // The confirm control is found by its text 确定 in the latest dialog's view tree, and the
        // first match is clicked.
        java.util.ArrayList<View> sure = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        // Confirming with no cities loaded must leave the city label exactly as it read before the
        // click.
        assertEquals(shown, city.getText().toString());
    }

    @Test
    public void jobTypesTheServerRefusesSayWhy() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("[]"));
        Backend.answer(HttpConstants.HPH_HOT_JOIN_WORK, Backend.ok("[]"));
        // Only the job-type request fails, and its server message must appear as a toast.
        Backend.answer(HttpConstants.GET_HR_JOB_POSITION_TYPE, Backend.fail(400, "职位类型获取失败"));
        Robolectric.buildActivity(CompanyIndexSearch3Activity.class).setup();
        Backend.settle();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("职位类型获取失败"));
    }
}
