/*
 * Covers the contacts screen and the stranger and blacklist screens. The contacts tests queue the
 * friend list and related replies, start the screen and settle. They then read the title, the
 * unread badge, the local contact cache, the customer service row and the friend rows. Search
 * tests type into filter_edit and lay the window out again so the filtered rows exist. Stranger
 * tests seed the local stranger cache first, so they can check it is shown at start and replaced
 * by the server's answer.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the friends list of the contacts screen, kept in the local cache; job 22: strangers and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationContactsActivityTest {
    /**
     * Two friends, one real-named with auth 1 and one without; the group chat tests reuse this
     * list.
     */
    static final String FRIENDS = "[{\"member_id\":\"2002\",\"nickname\":\"Li\",\"name\":\"李四\",\"auth\":1,\"is_auth_look\":1},"
            + "{\"member_id\":\"2003\",\"nickname\":\"Wang\",\"name\":\"王五\",\"auth\":0,\"is_auth_look\":0}]";

    @Test
    public void theContactsShowTheFriendsTheNewRequestCountAndOpenAFriendsPage() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok(FRIENDS));
        Backend.answer(HttpConstants.GET_UNREAD_COUNT, Backend.ok("{\"count\":\"3\"}"));
        Backend.answer(HttpConstants.REPAIRS_MANAGER_LIST, Backend.ok("{\"list\":[{\"id\":\"81\",\"name\":\"客服小张\"}]}"));

        CommunicationContactsActivity activity = Robolectric.buildActivity(CommunicationContactsActivity.class).setup().get();
        Backend.settle();

        assertEquals("通讯录(2)", ((TextView) activity.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.unread_tv)).getText().toString());
        // The friend list must also be saved into the local contacts cache under the logged-in
        // member.
        assertEquals(2, App.getInstance().getDao().getCommunicationContacts(Session.MEMBER_ID).size());
        RecyclerView service = activity.findViewById(R.id.mRecyclerView);
        // The RecyclerView is measured and laid out at 1080 by 1920 so that its first view holder
        // exists to be read.
        service.measure(0, 0);
        service.layout(0, 0, 1080, 1920);
        assertEquals("客服小张", ((TextView) service.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // There are three rows for two friends because the header takes position 0, so position 2
        // is friend 2003, whose page must open.
        assertEquals(3, list.getCount());
        list.performItemClick(null, 2, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalMainPageAcivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2003", page.getStringExtra(IntentConfig.MEMBER_ID));
    }

    @Test
    public void strangersComeFromTheCacheFirstAndTheBlacklistShowsItsEmptyText() {
        Session.logIn();
        // The cache is seeded before the screen starts, and no stranger-list reply is queued here,
        // so the one row shown comes from the cache.
        App.getInstance().getDao().updataStrangerContacts(Session.MEMBER_ID, "[{\"member_id\":\"2004\",\"nickname\":\"Zhao\"}]");

        CommunicationStrangerActivity strangers = Robolectric.buildActivity(CommunicationStrangerActivity.class).setup().get();
        assertEquals(1, ((ListView) strangers.findViewById(R.id.listview)).getCount());
        assertEquals(View.GONE, strangers.findViewById(R.id.blank_tv).getVisibility());

        Backend.answer(HttpConstants.GET_BLACK_LIST, Backend.ok("[]"));
        CommunicationBlackListActivity blacklist = Robolectric.buildActivity(CommunicationBlackListActivity.class).setup().get();
        Backend.settle();
        // An empty blacklist must leave zero rows and make blank_tv visible.
        assertEquals(0, ((ListView) blacklist.findViewById(R.id.refresh_list_view)).getCount());
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.blank_tv).getVisibility());
    }

    @Test
    public void aRealNamedFriendsRowFoundBySearchAppliesForNoOne() {
        Session.logIn();
        // The logged-in member is marked as authenticated for this case, alongside friends who
        // have auth 1.
        DaoSharedPreferences.getInstance().setIsAuth(1);
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok("[{\"member_id\":\"2002\",\"nickname\":\"Amy\",\"name\":\"王明\",\"auth\":1,\"is_auth_look\":0},"
                + "{\"member_id\":\"2003\",\"nickname\":\"Bob\",\"name\":\"李四\",\"auth\":1,\"is_auth_look\":1}]"));
        CommunicationContactsActivity activity = Robolectric.buildActivity(CommunicationContactsActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(activity.getWindow().getDecorView());

        ((EditText) activity.findViewById(R.id.filter_edit)).setText("李");
        Screen.layOut(activity.getWindow().getDecorView());
        TextView auth = ((ListView) activity.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.item_auth);
        assertEquals("已实名", auth.getText().toString());
        // performClick returns false when no click listener is set, so the 已实名 label must not
        // react to a tap.
        assertFalse(auth.performClick());
    }

    @Test
    public void strangersNoLongerListedByTheServerLeaveTheList() {
        Session.logIn();
        App.getInstance().getDao().updataStrangerContacts(Session.MEMBER_ID, "[{\"member_id\":\"2004\",\"nickname\":\"Zhao\"}]");
        // The server's empty stranger list must replace the cached stranger, leaving no rows and
        // making blank_tv visible.
        Backend.answer(HttpConstants.GET_STRANGER_LIST, Backend.ok("[]"));

        CommunicationStrangerActivity strangers = Robolectric.buildActivity(CommunicationStrangerActivity.class).setup().get();
        Backend.settle();
        assertEquals(0, ((ListView) strangers.findViewById(R.id.listview)).getCount());
        assertEquals(View.VISIBLE, strangers.findViewById(R.id.blank_tv).getVisibility());
    }

    @Test
    public void theHeaderIsNoRowAListTapTakesAsAContact() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok(FRIENDS));
        CommunicationContactsActivity activity = Robolectric.buildActivity(CommunicationContactsActivity.class).setup().get();
        Backend.settle();
        ((EditText) activity.findViewById(R.id.filter_edit)).setText("钱");
        ListView list = (ListView) activity.findViewById(R.id.list);
        // a phone's list hands a tap on a row to onItemClick only when the row is enabled: before, a tap on
        // 暂无联系人 (the header's, left when a search finds no one) reached it and crashed on the header's null contact
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTxt).getVisibility());
        assertFalse(list.getAdapter().isEnabled(0));
    }
}
