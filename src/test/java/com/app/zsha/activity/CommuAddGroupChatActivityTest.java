/*
 * Drives the group chat picker and the group announcement screen. Each picker test logs in, queues
 * a friend list and usually a create-group reply, and starts the picker with extra:is_new_group.
 * It then ticks rows through views taken from the adapter, taps txt_right, and inspects either the
 * create-group request body or the chat intent that follows. The last test connects the IM client,
 * publishes an announcement, and reads the message that was posted into the group conversation.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 20: create a group chat from friends; publish a group announcement into the group. */
@RunWith(RobolectricTestRunner.class)
public class CommuAddGroupChatActivityTest {

    @Test
    public void twoPickedFriendsMakeANewGroupWhoseChatOpens() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok(CommunicationContactsActivityTest.FRIENDS));
        Backend.answer(HttpConstants.CREATE_GROUP, Backend.ok("{\"id\":\"3003\",\"name\":\"李四、王五\"}"));
        Intent start = new Intent(App.getInstance(), CommuAddGroupChatActivity.class).putExtra("extra:is_new_group", true);
        CommuAddGroupChatActivity activity = Robolectric.buildActivity(CommuAddGroupChatActivity.class, start).setup().get();
        Backend.settle();

        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Row 0 is left alone and every row from 1 on is ticked, which with the shared two-friend
        // list gives the two member ids asserted below.
        for (int i = 1; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
        }
        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();

        JSONArray ids = Backend.body(HttpConstants.CREATE_GROUP).getJSONArray("member_ids");
        assertEquals(2, ids.length());
        // The chat opens through an intent whose data ends in group and carries the new group's id
        // 3003 as targetId.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("group", chat.getData().getLastPathSegment());
        assertEquals("3003", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aPickedRowReusedForTheNextFriendKeepsTheFirstPick() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok(CommunicationContactsActivityTest.FRIENDS));
        Backend.answer(HttpConstants.CREATE_GROUP, Backend.ok("{\"id\":\"3003\",\"name\":\"李四、王五\"}"));
        CommuAddGroupChatActivity activity = Robolectric.buildActivity(CommuAddGroupChatActivity.class,
                new Intent(App.getInstance(), CommuAddGroupChatActivity.class).putExtra("extra:is_new_group", true)).setup().get();
        Backend.settle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row 1 is ticked, and then the same view is passed back as convertView for row 2, the way
        // a scrolling list reuses rows.
        View row = list.getAdapter().getView(1, null, list);
        ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
        row = list.getAdapter().getView(2, row, list); // the list shows the next friend in the same row
        ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();

        // Both 2002 and 2003 must be sent in that order, so the tick made on the reused view has
        // to stay with the first friend.
        assertEquals("[\"2002\",\"2003\"]", Backend.body(HttpConstants.CREATE_GROUP).getJSONArray("member_ids").toString());
    }

    @Test
    public void aNewGroupIsNamedAfterItsMembersAsTheyAreShown() throws Exception {
        Session.logIn();
        // The server lists the friend without a name ahead of the one with a name, yet the group
        // name must follow the order in which friends are shown.
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok("[{\"member_id\":\"2004\",\"nickname\":\"Cat\",\"name\":\"\"},"
                + "{\"member_id\":\"2003\",\"nickname\":\"Bob\",\"name\":\"李四\"}]"));
        CommuAddGroupChatActivity activity = Robolectric.buildActivity(CommuAddGroupChatActivity.class,
                new Intent(App.getInstance(), CommuAddGroupChatActivity.class).putExtra("extra:is_new_group", true)).setup().get();
        Backend.settle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox)).setChecked(true);
        }
        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();

        // A friend with a name appears as nickname(name) and one without as the bare nickname, and
        // these are joined with 、 in display order.
        assertEquals("Bob(李四)、Cat", Backend.body(HttpConstants.CREATE_GROUP).getString("name"));
    }

    @Test
    public void aGroupFromAPrivateChatTriedAgainAfterAFailureSendsTheMemberOnce() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok("[{\"member_id\":\"2004\",\"nickname\":\"Cat\",\"name\":\"\"}]"));
        // Two replies are queued: the first create fails with code 101 and the second succeeds, so
        // the picker is confirmed twice.
        Backend.answer(HttpConstants.CREATE_GROUP, Backend.fail(101, "创建失败"), Backend.ok("{\"id\":\"3003\",\"name\":\"Cat、Bob\"}"));
        // Member 2003, the private chat partner, comes in through the extras and must be added
        // alongside the friends that were ticked.
        Intent start = new Intent(App.getInstance(), CommuAddGroupChatActivity.class).putExtra("extra:is_new_group", true)
                .putExtra("extra:member_id", "2003").putExtra("extra:member_name", "Bob");
        CommuAddGroupChatActivity activity = Robolectric.buildActivity(CommuAddGroupChatActivity.class, start).setup().get();
        Backend.settle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox)).setChecked(true);

        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();
        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();

        // The retry must carry 2004 and then 2003, once each, so the failed first try must not
        // have left a second copy of the partner.
        assertEquals("[\"2004\",\"2003\"]", Backend.body(HttpConstants.CREATE_GROUP).getJSONArray("member_ids").toString());
    }

    @Test
    public void friendsAreListedInTheOrderOfTheLettersTheyAreShownUnder() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok("[{\"member_id\":\"2004\",\"nickname\":\"Cat\",\"name\":\"\"},"
                + "{\"member_id\":\"2003\",\"nickname\":\"Bob\",\"name\":\"李四\"}]"));
        CommuAddGroupChatActivity activity = Robolectric.buildActivity(CommuAddGroupChatActivity.class,
                new Intent(App.getInstance(), CommuAddGroupChatActivity.class).putExtra("extra:is_new_group", true)).setup().get();
        Backend.settle();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        // The friend the server sent second is expected at index 1, so the list is reordered by
        // the letter each friend is shown under.
        assertEquals("Bob", ((CommunicationUser) adapter.getItem(1)).getNickname());
    }

    @Test
    public void anAdminPublishesTheFirstAnnouncementAndItIsPostedToTheGroup() throws Exception {
        Session.logIn();
        // The IM client is connected as the logged-in member so that the announcement can be
        // posted into the group conversation read below.
        RongIMClient.getInstance().connect(Session.MEMBER_ID, null);
        // A null detail means the group has no announcement yet.
        Backend.answer(HttpConstants.ANNOUN_DETAIL, Backend.ok("null"));
        Backend.answer(HttpConstants.RELEASE_ANNOUN, Backend.ok("[]"));
        Intent start = new Intent(App.getInstance(), CommunicationGroupAnnouncementActivity.class)
                .putExtra("extra:group_id", "3003").putExtra("extra:is_member", true);
        CommunicationGroupAnnouncementActivity activity =
                Robolectric.buildActivity(CommunicationGroupAnnouncementActivity.class, start).setup().get();
        Backend.settle();

        ((EditText) activity.findViewById(R.id.group_et_complete)).setText("周五开会");
        activity.findViewById(R.id.right_tv).performClick();
        Backend.settle();

        assertEquals("周五开会", Backend.body(HttpConstants.RELEASE_ANNOUN).getString("content"));
        Conversation group = RongIMClient.getInstance().getConversationList().get(0);
        assertEquals(Conversation.ConversationType.GROUP, group.getConversationType());
        // The posted group message puts @所有人 and a newline in front of the announcement text.
        assertEquals("@所有人\n周五开会", ((TextMessage) group.getMessages().get(0).getContent()).getContent());
        // RESULT_OK tells the caller that the announcement was published.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
