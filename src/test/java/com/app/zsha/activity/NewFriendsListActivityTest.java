/*
 * Tests friend requests and member lookup. NewFriendsListActivity loads requests into a fragment
 * whose list rows accept them. CommunicationAddFriendActivity searches a phone number and opens
 * the member's info, from which the member's workplaces open in RongPersonWorkActivity. Each
 * screen is built from the intent the previous one started, with Backend answering the endpoints
 * and settling before posted bodies are read.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.addressbook.ui.AddressBookMemberInfoActivity;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.fragment.NewFriendFromHuPaFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 19: friend requests are listed and accepted; a friend is found by phone number, and where they work. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsListActivityTest {

    @Test
    public void aRequestFromAnotherMemberIsAcceptedFromTheList() throws Exception {
        Session.logIn();
        // One pending request with id 7, apply_type 1 and apply_status 0; its id must come back as
        // apply_id when it is accepted.
        Backend.answer(HttpConstants.APPLY_FRIEND_LIST, Backend.ok("[{\"id\":\"7\",\"apply_member_id\":\"2002\","
                + "\"nickname\":\"Li\",\"remark\":\"我是李四\",\"apply_type\":1,\"apply_status\":0}]"));
        Backend.answer(HttpConstants.ACCEPT_FRIEND, Backend.ok("[]"));

        NewFriendsListActivity activity = Robolectric.buildActivity(NewFriendsListActivity.class).setup().get();
        Backend.settle();
        // The fragment is found by type among those the activity added. If none matches, hupa
        // stays null and the list lookup below throws.
        NewFriendFromHuPaFragment hupa = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFriendFromHuPaFragment) {
                hupa = (NewFriendFromHuPaFragment) f;
            }
        }
        // Collects the type field of every list request; at least one of them must ask for type
        // "1".
        List<String> types = new ArrayList<>();
        for (RecordedRequest r : Backend.sent()) {
            if (r.getPath().endsWith(HttpConstants.APPLY_FRIEND_LIST)) {
                // okio's readUtf8 drains the buffer it reads, so the recorded body is cloned first
                // and stays readable for later reads.
                types.add(new JSONObject(r.getBody().clone().readUtf8()).getString("type"));
            }
        }
        assertTrue(types.contains("1"));
        ListView list = (ListView) hupa.getView().findViewById(R.id.listview);
        // The adapter builds row 0 directly with no recycled view, so the accept click goes
        // straight to that row's listener.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.accept_btn).performClick();
        Backend.settle();

        assertEquals("7", Backend.body(HttpConstants.ACCEPT_FRIEND).getString("apply_id"));
        // A fresh row is built after the accept reply, so its status text reflects the adapter's
        // updated data.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("已添加", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
    }

    @Test
    public void aPhoneNumberFindsAMemberOrSaysTheyAreAlreadyAFriend() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SEARCH_MEMBER, Backend.ok("{\"code\":\"1\",\"member_id\":\"2002\",\"nickname\":\"Li\"}"));
        CommunicationAddFriendActivity activity = Robolectric.buildActivity(CommunicationAddFriendActivity.class).setup().get();
        EditText number = (EditText) activity.findViewById(R.id.num_cet);

        // The first number is refused before any request is made: no search is recorded, and the
        // toast forbids adding oneself.
        number.setText("13800000000");
        activity.findViewById(R.id.add_tv).performClick();
        assertNull(Backend.sent(HttpConstants.SEARCH_MEMBER));
        assertEquals("不能添加自己到“通讯录”", ShadowToast.getTextOfLatestToast());

        number.setText("13900000000");
        activity.findViewById(R.id.add_tv).performClick();
        Backend.settle();
        // The second number is posted as mobile, and reply code "1" opens the member's info
        // screen.
        assertEquals("13900000000", Backend.body(HttpConstants.SEARCH_MEMBER).getString("mobile"));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressBookMemberInfoActivity.class.getName(), info.getComponent().getClassName());

        // Re-answering the same endpoint with code "2" makes the same search end in the
        // already-a-friend toast instead of a new screen.
        Backend.answer(HttpConstants.SEARCH_MEMBER, Backend.ok("{\"code\":\"2\"}"));
        activity.findViewById(R.id.add_tv).performClick();
        Backend.settle();
        assertEquals("此人已在你的好友列表中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberFoundByPhoneShowsWhereTheyWork() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SEARCH_MEMBER, Backend.ok("{\"code\":\"1\",\"member_id\":\"2007\"}"));
        // The privacy reply sets stranger_to_work to 1 for this member, which is the setting under
        // which the work button is tested.
        Backend.answer(HttpConstants.GET_PRIVACY, Backend.ok("{\"stranger_to_work\":1}"));
        Backend.answer(HttpConstants.GET_MY_WORK_LIST, Backend.ok("[{\"name\":\"钻石科技\",\"type\":3}]"));
        CommunicationAddFriendActivity search = Robolectric.buildActivity(CommunicationAddFriendActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.num_cet)).setText("13900000007");
        search.findViewById(R.id.add_tv).performClick();
        Backend.settle();
        AddressBookMemberInfoActivity member = Robolectric.buildActivity(AddressBookMemberInfoActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Settling lets the info screen finish its loads before its work button is clicked.
        Backend.settle();

        member.findViewById(R.id.user_work_btn).performClick();
        Intent work = shadowOf(member).getNextStartedActivity();
        assertEquals(RongPersonWorkActivity.class.getName(), work.getComponent().getClassName());
        Robolectric.buildActivity(RongPersonWorkActivity.class, work).setup();
        Backend.settle();
        // The workplace screen loads the list for member 2007, the id from the search reply,
        // passed on through the info screen.
        assertEquals("2007", Backend.body(HttpConstants.GET_MY_WORK_LIST).getString("member_id"));
    }

    @Test
    public void aClosedShopWhereAMemberWorksOnlyToastsThatItIsClosed() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_WORK_LIST, Backend.ok("[{\"name\":\"关门小店\",\"storeId\":\"31\",\"type\":1,\"status\":0}]"));
        // Started directly with extra:member_id, skipping the search; the only workplace is a shop
        // with status 0.
        RongPersonWorkActivity work = Robolectric.buildActivity(RongPersonWorkActivity.class,
                new Intent().putExtra("extra:member_id", "2007")).setup().get();
        Backend.settle();
        ListView list = (ListView) work.findViewById(R.id.edit_shop_listview);
        // A click on row 0 with no view must only show the closed-shop toast and start no screen.
        list.performItemClick(null, 0, 0);
        assertEquals("该店铺已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(work).getNextStartedActivity());
    }
}
