/*
 * Robolectric tests for the company news screens: the news list, the release form it opens,
 * deletion by long press, and the new-messages link. Each test logs in through Session, answers
 * the OA endpoints through Backend, and builds the activity with the permission extra set. It then
 * calls Backend.settle after every step that sends a request, before checking the result. The
 * release test passes the Intent the list started into the release activity, so the two screens
 * are checked as one flow.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
public class OAEventActivityTest {

    @Test
    public void publisherListsAndPublishesNews() throws Exception {
        Session.logIn();
        // The single item's time is a seconds timestamp in a string, and is_new is set so the row
        // has new-item data to render.
        Backend.answerOA(HttpConstants.OA_EVENTS_LIST, Backend.ok("{\"count\":\"0\",\"data\":[{\"id\":\"7\",\"title\":\"Opening\",\"time\":\"1765900000\",\"is_new\":1}]}"));
        Backend.answerOA(HttpConstants.OA_EVENTS_RELEASE, Backend.ok("[]"));
        OAEventActivity events = Robolectric.buildActivity(OAEventActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        PullToRefreshListView list = events.findViewById(R.id.list);
        // The adapter count includes the list's header views, so subtracting them leaves the data
        // rows; the one answered item must give exactly one.
        assertEquals(1, list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount());
        // The first data row sits at the position right after the headers. The test builds it
        // directly instead of laying out the list.
        android.view.View row = list.getRefreshableView().getAdapter().getView(list.getRefreshableView().getHeaderViewsCount(), null, list);
        // The time must be formatted into a date that starts with the expected prefix, which only
        // holds if the string is read as seconds.
        assertTrue(((TextView) row.findViewById(R.id.item_time)).getText().toString().startsWith("2025-12-1"));

        events.findViewById(R.id.right_tv).performClick();
        Intent started = shadowOf(events).getNextStartedActivity();
        // The release form is built from the Intent the list actually started, so any extras the
        // list puts on it reach the form.
        OAEventReleaseActivity release = Robolectric.buildActivity(OAEventReleaseActivity.class, started).setup().get();
        ((EditText) release.findViewById(R.id.announcement_et_title)).setText("Picnic");
        ((EditText) release.findViewById(R.id.announcement_et_content)).setText("Saturday");
        // The submit control is looked up by a raw resource id, not through R.
        release.findViewById(2131303264).performClick();
        Backend.settle();
        // The request is read back under the full path with OA_PATH, the same endpoint answered
        // for release above.
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.OA_EVENTS_RELEASE);
        assertEquals("Picnic", sent.getString("title"));
        // Besides the title, the status the form sends is fixed at "2".
        assertEquals("2", sent.getString("status"));
        assertTrue(release.isFinishing());
        // The form must finish with RESULT_OK, so the list that started it can tell a publish
        // happened.
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
    }

    @Test
    public void aRefusedDeleteLeavesTheNewsListedWithoutTheErrorView() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_EVENTS_LIST, Backend.ok("{\"count\":\"0\",\"data\":[{\"id\":\"7\",\"title\":\"Opening\",\"time\":\"1765900000\"}]}"));
        // Deletion is refused with code 105 and a message, and that message must reach the user
        // unchanged.
        Backend.answerOA(HttpConstants.OA_EVENTS_DELETE, Backend.fail(105, "新闻已被引用"));
        OAEventActivity events = Robolectric.buildActivity(OAEventActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        android.widget.ListView list = ((PullToRefreshListView) events.findViewById(R.id.list)).getRefreshableView();
        // The long press is called directly, at the first data position after the headers, with a
        // null row view.
        events.onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        // The long press opens a confirmation dialog, and the delete request is sent only after
        // its positive button is pressed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("新闻已被引用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the refusal the item stays listed, so the empty view must remain hidden.
        assertEquals(android.view.View.GONE, events.findViewById(R.id.oa_empty_view).getVisibility());
    }

    @Test
    public void aPublisherOpeningTheNewMessagesKeepsHisRight() {
        Session.logIn();
        OAEventActivity events = Robolectric.buildActivity(OAEventActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        // No list answer is needed here, because only the new-messages tip is clicked and only the
        // Intent it starts is checked.
        events.findViewById(R.id.announcement_new_tips_tv).performClick();
        Intent messages = shadowOf(events).getNextStartedActivity();
        assertEquals(OANewMessageListActivity.FROM_NEWS, messages.getIntExtra("extra:from_where", 0));
        // The publisher permission has to carry over to the messages screen as extra:is_member set
        // to true.
        assertTrue(messages.getBooleanExtra("extra:is_member", false));
    }
}
