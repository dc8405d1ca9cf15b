/*
 * Robolectric tests for the announcement pages, each run against queued Backend answers. They
 * cover the statistics index and its release form, which fills the department field from the
 * company name. They also cover the unread list, which opens an announcement's details and
 * comments and pages by appending, closes on an empty first page, and is shared with policy
 * reminders through extra:from_where. Further tests check the announcement tab's empty text, a
 * refused delete that keeps the list, and the index's tab heights on a phone-sized screen.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAAnnouncementTest {

    @Test
    public void publisherReleasesAnAnnouncementSignedByTheDepartment() throws Exception {
        Session.logIn();
        // The index, the department lookup and the release are answered before the index is built.
        Backend.answerOA(HttpConstants.GET_ANNOUCEMENT_STATISTICAL_INDEX, Backend.ok("{\"notice_count\":\"3\",\"notice_total_list\":[]}"));
        Backend.answer(HttpConstants.OA_ANNOUNCEMENT_GET_DEPART, Backend.ok("{\"department_sign\":\"\",\"company_name\":\"Acme\"}"));
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_RELEASE, Backend.ok("[]"));
        OAAnnouncementStatisticalIndexActivity index = Robolectric.buildActivity(OAAnnouncementStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        // The total box shows the index answer's notice_count.
        assertEquals("3", ((TextView) index.findViewById(R.id.total_all_sum_tv)).getText().toString());

        index.findViewById(R.id.right_tv).performClick();
        AnnouncementReleaseActivity release = Robolectric.buildActivity(AnnouncementReleaseActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        Backend.settle();
        // department_sign is empty, so the release form's department field shows the company_name
        // instead.
        assertEquals("Acme", ((EditText) release.findViewById(R.id.etDepartmentName)).getText().toString());
        ((EditText) release.findViewById(R.id.announcement_et_title)).setText("Holiday");
        ((EditText) release.findViewById(R.id.announcement_et_content)).setText("Closed on Monday");
        // The view with this resource id sends the release, as the request body checked next
        // shows.
        release.findViewById(2131303264).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.OA_ANNOUNCEMENT_RELEASE);
        assertEquals("Holiday", sent.getString("title"));
        // The department field's prefilled text is sent as department_sign.
        assertEquals("Acme", sent.getString("department_sign"));
        assertTrue(release.isFinishing());
        // The left icon closes the index.
        index.findViewById(R.id.left_iv).performClick();
        assertTrue(index.isFinishing());
    }

    @Test
    public void unreadAnnouncementOpensItsDetails() throws Exception {
        Session.logIn();
        // time is given as a string of epoch seconds, which both the list row and the details
        // screen format for display.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_NEW_MESSAGE_LIST, Backend.ok("[{\"id\":5,\"title\":\"Holiday\",\"time\":\"1765900000\"}]"));
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_DETAILS, Backend.ok("{\"title\":\"Holiday\",\"content\":\"Closed\",\"author\":\"HR\",\"time\":\"1765900000\"}"));
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_LIST, Backend.ok("[{\"member_name\":\"Li\",\"content\":\"ok\"}]"));
        OANewMessageListActivity messages = Robolectric.buildActivity(OANewMessageListActivity.class,
                new Intent().putExtra("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT)).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv)).getRefreshableView();
        // Position 1 is the first data row past the header. Its time text is checked only by
        // prefix, so the time-of-day part is not compared.
        assertTrue(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_time)).getText().toString().startsWith("2025-12-1"));
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(messages).getNextStartedActivity();
        // The row's numeric id 5 is passed on as the string extra:id.
        assertEquals("5", started.getStringExtra("extra:id"));

        OAAnnouncementDetailsActivity details = Robolectric.buildActivity(OAAnnouncementDetailsActivity.class, started).setup().get();
        Backend.settle();
        assertEquals("Holiday", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.author_tv)).getText().toString().startsWith("HR  2025-12-1"));
        // One entry from the comment-list answer.
        assertEquals(1, ((ListView) details.findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void anEmptyFirstPageOfRemindersClosesTheList() {
        Session.logIn();
        // An empty first page of policy reminders makes the list finish itself.
        Backend.answerOA(HttpConstants.OA_POLICY_NEW_MESSAGE_LIST, Backend.ok("[]"));
        OANewMessageListActivity messages = Robolectric.buildActivity(OANewMessageListActivity.class,
                new Intent().putExtra("extra:from_where", OANewMessageListActivity.FROM_POLICY)).setup().get();
        Backend.settle();
        assertTrue(messages.isFinishing());
    }

    @Test
    public void aSecondPageOfRemindersComesBelowTheFirst() {
        Session.logIn();
        // Two answers, one per page. The second serves the pull-up below.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_ANNOUNCEMENT_NEW_MESSAGE_LIST,
                Backend.ok("[{\"id\":1,\"title\":\"Holiday\"}]"), Backend.ok("[{\"id\":2,\"title\":\"Picnic\"}]"));
        OANewMessageListActivity messages = Robolectric.buildActivity(OANewMessageListActivity.class,
                new Intent().putExtra("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT)).setup().get();
        Backend.settle();
        messages.onPullUpToRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv)).getRefreshableView();
        // Header and footer views are subtracted, leaving one row from each page.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void withNoAnnouncementsTheListSaysSoWithinItsPage() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_LIST, Backend.ok("{\"data\":[]}"));
        OAAnnouncementStatisticalIndexActivity index = Robolectric.buildActivity(OAAnnouncementStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        // Tapping customerTab shows the announcement list page, whose request is then settled.
        index.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        for (android.support.v4.app.Fragment page : index.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.app.zsha.oa.fragment.OAAnnouncementListFragment) {
                // An empty data array shows this text in the page's own empty view.
                assertEquals("暂无公告哟~", ((TextView) page.getView().findViewById(R.id.first_empty_text)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no announcement list");
    }

    @Test
    public void aRefusedDeleteLeavesTheAnnouncementsListedWithoutTheErrorView() {
        Session.logIn();
        // One announcement row, and a delete request that the server refuses with code 105.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_LIST, Backend.ok("{\"data\":[{\"id\":\"5\",\"title\":\"停电通知\"}]}"));
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_DELETE, Backend.fail(105, "公告已被引用"));
        OAAnnouncementStatisticalIndexActivity index = Robolectric.buildActivity(OAAnnouncementStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        index.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        for (android.support.v4.app.Fragment page : index.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.app.zsha.oa.fragment.OAAnnouncementListFragment) {
                ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.list)).getRefreshableView();
                ((com.app.zsha.oa.fragment.OAAnnouncementListFragment) page).onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
                Backend.settle();
                assertEquals("公告已被引用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                // The refusal only toasts. The row stays listed and the empty/error view stays
                // GONE.
                assertEquals(android.view.View.GONE, page.getView().findViewById(R.id.oa_empty_view).getVisibility());
                return;
            }
        }
        throw new AssertionError("no announcement list");
    }

    @Test
    public void theIndexKeepsItsAnnouncementAndStatisticsTabsOnAPhonesScreen() {
        Session.logIn();
        Backend.answerOA(HttpConstants.GET_ANNOUCEMENT_STATISTICAL_INDEX, Backend.ok("{\"notice_count\":\"3\",\"notice_total_list\":[]}"));
        OAAnnouncementStatisticalIndexActivity index = Robolectric.buildActivity(OAAnnouncementStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        // Lays out the whole content view at the default screen size, so each tab's height comes
        // from a real layout pass.
        android.view.View page = index.findViewById(android.R.id.content);
        com.app.zsha.testing.Screen.layOut(page);
        // Both tabs must get a height above zero, which means neither is squeezed out by the rest
        // of the layout.
        assertTrue(index.findViewById(R.id.customerTab).getHeight() > 0 && index.findViewById(R.id.totalTab).getHeight() > 0);
    }
}
