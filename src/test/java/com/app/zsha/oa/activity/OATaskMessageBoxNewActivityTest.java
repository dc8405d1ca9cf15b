/*
 * Tests the message center, whose TabLayout holds three tabs with the interaction tab at index 1,
 * loaded from HD_MESSAGE_BOX. The helper asked counts the requests sent to a path, so the tests
 * can check that an action starts a new load, not only what the screen shows. Pull-down is fired
 * through the layout's private mRefreshListener field, read by reflection.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The message center (消息): work, interaction and order messages. */
@RunWith(RobolectricTestRunner.class)
public class OATaskMessageBoxNewActivityTest {

    /**
     * Counts the requests Backend.sent returns whose path contains the given text; contains, not
     * equals, lets a constant match a path that carries a prefix or a query. Callers take a count
     * before an action and compare it with a count taken after.
     */
    private static int asked(String path) {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest request : Backend.sent()) {
            if (request.getPath().contains(path)) n++;
        }
        return n;
    }

    /**
     * On the interaction tab, 一键已读 followed by the dialog's confirm must send READ_ALL_LOGES with
     * type 2. It must also be followed by exactly one more HD_MESSAGE_BOX request.
     */
    @Test
    public void readingAllInteractionMessagesReloadsThem() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HD_MESSAGE_BOX, Backend.ok("{\"new_count\":1,\"message_list\":[{\"id\":\"3\",\"type\":\"1\","
                + "\"mid\":\"77\",\"content\":\"赞了你\",\"time\":\"1700000000\"}]}"));
        Backend.answer(HttpConstants.READ_ALL_LOGES, Backend.ok("\"\""));
        OATaskMessageBoxNewActivity screen = Robolectric.buildActivity(OATaskMessageBoxNewActivity.class).setup().get();
        Backend.settle();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 互动消息
        int before = asked(HttpConstants.HD_MESSAGE_BOX);

        screen.findViewById(R.id.tv_all_label).performClick(); // 一键已读
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 确定
        Backend.settle();

        assertEquals("2", Backend.body(HttpConstants.READ_ALL_LOGES).getString("type"));
        assertEquals(before + 1, asked(HttpConstants.HD_MESSAGE_BOX));
    }

    @Test
    public void aPullDownThatBringsInteractionMessagesHidesTheEmptyText() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HD_MESSAGE_BOX, Backend.ok("{\"new_count\":0,\"message_list\":[]}"));
        OATaskMessageBoxNewActivity screen = Robolectric.buildActivity(OATaskMessageBoxNewActivity.class).setup().get();
        Backend.settle();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 互动消息
        // Fragment index 1 is taken as the interaction tab's fragment, and the empty view and the
        // refresh layout are looked up inside its view.
        View tab = screen.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility()); // 暂无消息

        Backend.answer(HttpConstants.HD_MESSAGE_BOX, Backend.ok("{\"new_count\":1,\"message_list\":[{\"id\":\"3\",\"type\":\"1\","
                + "\"mid\":\"77\",\"content\":\"赞了你\",\"time\":\"1700000000\"}]}"));
        SmartRefreshLayout layout = tab.findViewById(R.id.smartRefreshLayout);
        Field refresh = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((OnRefreshListener) refresh.get(layout)).onRefresh(layout);
        Backend.settle();
        assertEquals(View.GONE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * recreate destroys and rebuilds the activity. The rebuilt activity must still have three tabs
     * and must load messages again.
     */
    @Test
    public void aMessageCenterRebuiltAfterARotationShowsItsMessagesAgain() {
        Session.logIn();
        Backend.answer(HttpConstants.HD_MESSAGE_BOX, Backend.ok("{\"new_count\":1,\"message_list\":[{\"id\":\"3\",\"type\":\"1\","
                + "\"mid\":\"77\",\"content\":\"赞了你\",\"time\":\"1700000000\"}]}"));
        ActivityController<OATaskMessageBoxNewActivity> controller = Robolectric.buildActivity(OATaskMessageBoxNewActivity.class).setup();
        Backend.settle();
        int before = asked(HttpConstants.HD_MESSAGE_BOX);

        controller.recreate(); // the phone turned: the fragment manager builds the three tabs again
        Backend.settle();

        assertEquals(3, ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabCount());
        // Only asks for at least one new request, not a fixed number of them.
        assertTrue(asked(HttpConstants.HD_MESSAGE_BOX) > before);
    }
}
