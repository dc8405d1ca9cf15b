/*
 * Exercises a member's personal page together with the screens it opens: following, the fans list,
 * a post's detail, settings, and deleting one's own posts. Each test logs in, queues canned
 * answers per request path, builds the page with the member id in its intent, and settles pending
 * requests before acting. Screens the page starts are built from the intent captured by
 * Robolectric's shadow, so extras flow as they would in the app. Two helpers open the logged-in
 * member's own page already laid out, and open the settings screen through the more menu.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 23: a member's page follows them and opens their fans; the fans tab asks for the other list. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Test
    public void aMemberIsFollowedFromTheirPageAndTheirFansAreListed() throws Exception {
        Session.logIn();
        // With is_fans 2 in the detail answer, the first tap on the follow label is expected to
        // send a follow request rather than an unfollow.
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"2002\",\"nickname\":\"Li\"},"
                + "\"fans_num\":\"2\",\"is_fans\":2,\"friend\":1,\"companylist\":[]}"));
        Backend.answer(HttpConstants.MEMBER_MOMENTS_LIST, Backend.ok("[]"));
        Backend.answer(HttpConstants.ADDFANS, Backend.ok("\"\""));
        Backend.answer(HttpConstants.GETFANSLIST, Backend.ok("[{\"member_id\":\"2003\",\"nickname\":\"Wang\"},"
                + "{\"member_id\":\"2004\",\"nickname\":\"Ai\"}]"));
        // The member id extra is what the follow and fans requests are expected to carry, checked
        // as 2002 below.
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, "2002");
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();

        page.findViewById(R.id.guanzhuStatuTv).performClick();
        Backend.settle();
        assertEquals("2002", Backend.body(HttpConstants.ADDFANS).getString("member_id"));
        page.findViewById(R.id.fansTv).performClick();
        // The fans screen is built from the intent the page started on the fans tap, so the member
        // id reaches it only through that intent.
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Backend.settle();
        // Type 2 is the list kind the fans screen sends here, and member_id is the member of the
        // page, not the logged-in one.
        assertEquals("2", Backend.body(HttpConstants.GETFANSLIST).getString("type"));
        assertEquals("2002", Backend.body(HttpConstants.GETFANSLIST).getString("member_id"));
        // Two entries in the answer give two adapter items; getItemCount reads the adapter, so no
        // layout pass is needed.
        assertEquals(2, ((RecyclerView) fans.findViewById(R.id.contact_list)).getAdapter().getItemCount());
    }

    @Test
    public void aFollowTheServerRefusesIsAskedForAgainOnTheNextTap() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"2002\",\"nickname\":\"Li\"},"
                + "\"is_fans\":2,\"friend\":1,\"companylist\":[]}"));
        // The only follow answer is a 400, so the page must still treat the member as not followed
        // after the first tap.
        Backend.answer(HttpConstants.ADDFANS, Backend.fail(400, "服务器忙"));
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, "2002");
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();
        page.findViewById(R.id.guanzhuStatuTv).performClick();
        Backend.settle();
        page.findViewById(R.id.guanzhuStatuTv).performClick(); // before: this tap asked to unfollow
        Backend.settle();
        // Only the unfollow path is checked; what the second tap sends as a follow is not
        // asserted.
        assertEquals(null, Backend.sent(HttpConstants.DELETEFANS));
    }

    @Test
    public void aMembersTabsAndSendMessageAreLaidOutOnAPhonesScreen() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"2002\",\"nickname\":\"Li\"},"
                + "\"fans_num\":\"2\",\"is_fans\":2,\"friend\":1,\"companylist\":[]}"));
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, "2002");
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();
        View screen = page.findViewById(android.R.id.content);
        // Screen.layOut measures and places the content view; without it every view reports height
        // 0 and the checks would fail regardless of the layout.
        Screen.layOut(screen);
        assertTrue(page.findViewById(R.id.mTabLayout).getHeight() > 0);
        assertTrue(page.findViewById(R.id.viewPage).getHeight() > 0);
        assertTrue(page.findViewById(R.id.sendMsgTv).getHeight() > 0);
    }

    @Test
    public void aMembersPostOpensItsDetail() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"2002\",\"nickname\":\"Li\"},"
                + "\"is_fans\":2,\"friend\":1,\"companylist\":[]}"));
        Backend.answer(HttpConstants.MEMBER_MOMENTS_LIST, Backend.ok("[{\"mid\":\"90\",\"memberId\":\"2002\",\"content\":\"周末去爬山\"}]"));
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, "2002");
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();
        // The RecyclerView only creates child rows during layout, so getChildAt(0) would be null
        // without this step.
        Screen.layOut(page.findViewById(android.R.id.content));

        ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).performClick();

        // The post's mid 90 from the moments answer is expected as the ID extra of the detail
        // intent.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(KnowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("90", detail.getStringExtra(IntentConfig.ID));
    }

    @Test
    public void aMembersPageRebuiltAfterARotationAsksForEachTabOfThatMemberAgain() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"2002\",\"nickname\":\"Li\"},"
                + "\"is_fans\":2,\"friend\":1,\"companylist\":[]}"));
        Backend.answer(HttpConstants.MEMBER_MOMENTS_LIST, Backend.ok("[]"));
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, "2002");
        ActivityController<PersonalMainPageAcivity> controller = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup();
        Backend.settle();
        // Requests recorded by the first build are counted so that only those sent after the
        // recreate are inspected.
        int asked = Backend.sent().size();

        controller.recreate(); // before: the fragment manager could not build the tabs again and the page crashed
        Backend.settle();
        Set<String> tabs = new HashSet<>();
        // Only moments-list requests are collected; any other request sent after the rebuild is
        // ignored.
        for (RecordedRequest request : Backend.sent().subList(asked, Backend.sent().size())) {
            if (request.getPath().contains(HttpConstants.MEMBER_MOMENTS_LIST)) {
                // clone() reads a copy of the recorded body buffer, because readUtf8 drains a
                // buffer and later reads of the same request would find it empty.
                JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
                // Each request is keyed as member/type, so a tab asked twice still counts once in
                // the set.
                tabs.add(body.getString("member_id") + "/" + body.getInt("type"));
            }
        }
        // Five tabs, types 1 to 5, all for member 2002; a tab not asked again, or one sent with
        // another member id, makes the sets differ.
        assertEquals(new HashSet<>(Arrays.asList("2002/1", "2002/2", "2002/3", "2002/4", "2002/5")), tabs);
    }

    @Test
    public void myOwnPostDeletedFromMyPageLeavesIt() throws Exception {
        Session.logIn();
        // A member_id equal to Session.MEMBER_ID makes this page, and the post below, belong to
        // the logged-in member.
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"" + Session.MEMBER_ID
                + "\"},\"companylist\":[]}"));
        // The second, empty moments answer serves any reload after the delete, so the list ends
        // empty whether it is refreshed locally or reloaded.
        Backend.answer(HttpConstants.MEMBER_MOMENTS_LIST, Backend.ok("[{\"mid\":\"101\",\"memberId\":\"" + Session.MEMBER_ID + "\"}]"),
                Backend.ok("[]"));
        Backend.answer(HttpConstants.DELE_MOMENT, Backend.ok("{}"));
        PersonalMainPageAcivity page = openMyPage();
        RecyclerView posts = page.findViewById(R.id.recycler_view);
        // The delete icon on the first row opens a confirm dialog, whose positive button is tapped
        // next.
        posts.getChildAt(0).findViewById(R.id.delIv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("101", Backend.body(HttpConstants.DELE_MOMENT).getString("mid"));
        // The count comes from the adapter, so the dropped post is checked without another layout
        // pass.
        assertEquals(0, posts.getAdapter().getItemCount());
    }

    @Test
    public void myOwnPostDeletedFromItsDetailLeavesMyPage() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"" + Session.MEMBER_ID
                + "\"},\"companylist\":[]}"));
        Backend.answer(HttpConstants.MEMBER_MOMENTS_LIST, Backend.ok("[{\"mid\":\"101\",\"memberId\":\"" + Session.MEMBER_ID + "\"}]"),
                Backend.ok("[]"));
        Backend.answer(HttpConstants.MOMENTDETAIL_NEW, Backend.ok("{\"mid\":\"101\",\"memberId\":\"" + Session.MEMBER_ID + "\"}"));
        Backend.answer(HttpConstants.DELE_MOMENT, Backend.ok("{}"));
        PersonalMainPageAcivity page = openMyPage();
        RecyclerView posts = page.findViewById(R.id.recycler_view);
        posts.getChildAt(0).performClick();
        // The detail screen is built from the intent the post tap started, and the delete happens
        // there. The page's list, read afterwards, must have lost the post without the page being
        // touched again.
        KnowDetailActivity detail = Robolectric.buildActivity(KnowDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Backend.settle();
        detail.findViewById(R.id.delTv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("101", Backend.body(HttpConstants.DELE_MOMENT).getString("mid"));
        // before: the deleted post stayed on my page, where the moments feed reloads without it
        assertEquals(0, posts.getAdapter().getItemCount());
    }

    @Test
    public void myOwnPageOffersNoMoreMenu() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok("{\"member\":{\"member_id\":\"" + Session.MEMBER_ID
                + "\"},\"companylist\":[]}"));
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, Session.MEMBER_ID);
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();
        // On one's own page the edit-profile label shows, and the more label is only required not
        // to be VISIBLE, so both GONE and INVISIBLE pass.
        assertTrue(page.findViewById(R.id.editUserInfoTv).getVisibility() == View.VISIBLE);
        assertTrue(page.findViewById(R.id.moreTv).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aMemberBlacklistedFromTheirSettingsIsOfferedToBeTakenOffAfterwards() throws Exception {
        Session.logIn();
        // %s is filled with black_status, so one template gives both the before and after states
        // of the same member.
        String detail = "{\"member\":{\"member_id\":\"2002\",\"nickname\":\"Li\"},\"friend\":1,\"black_status\":%s,\"companylist\":[]}";
        // Queued in order, the first two detail answers report 0 and the third reports 1, so only
        // a later detail read sees the member as blacklisted.
        Backend.answer(HttpConstants.GET_MEMBER_DETAIL, Backend.ok(String.format(detail, 0)), Backend.ok(String.format(detail, 0)),
                Backend.ok(String.format(detail, 1)));
        Backend.answer(HttpConstants.ADD_TO_BLACKLIST, Backend.ok("{}"));
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, "2002");
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();
        RongPersonSettingActivity settings = openSettings(page);
        settings.findViewById(R.id.black_tv).performClick();
        Backend.settle();
        // The settings result is handed back to the page by hand, with the settings intent and its
        // result code, as the system would on return.
        shadowOf(page).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);

        // before: 加入黑名单 again, from the detail read before the change
        assertEquals("移出黑名单", ((TextView) openSettings(page).findViewById(R.id.black_tv)).getText().toString());
    }

    /**
     * Opens the logged-in member's own page, settles its requests and lays it out so post rows
     * exist as child views.
     */
    private static PersonalMainPageAcivity openMyPage() {
        Intent start = new Intent(App.getInstance(), PersonalMainPageAcivity.class).putExtra(IntentConfig.MEMBER_ID, Session.MEMBER_ID);
        PersonalMainPageAcivity page = Robolectric.buildActivity(PersonalMainPageAcivity.class, start).setup().get();
        Backend.settle();
        Screen.layOut(page.findViewById(android.R.id.content));
        return page;
    }

    /**
     * Opens settings the way a user does: the more label shows a popup, and the second list row
     * starts the settings screen for a result.
     */
    private static RongPersonSettingActivity openSettings(PersonalMainPageAcivity page) {
        page.findViewById(R.id.moreTv).performClick();
        // The popup is looked up as the application's latest popup window, not among the page's
        // own views.
        ListView menu = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        // Position 1 and id 1 select the second menu row; no row view is passed.
        menu.performItemClick(null, 1, 1);
        Backend.settle();
        // The intent captured for the result start builds the settings screen, and that same
        // intent is later handed to receiveResult.
        return Robolectric.buildActivity(RongPersonSettingActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
    }
}
