/*
 * Tests the work order message box, backed by OA request 10691, whose answer holds new_count and
 * new_message. Pull-down and load-more are fired by reading the SmartRefreshLayout's private
 * listener fields through reflection and calling the listeners. These tests therefore depend on
 * the fields keeping the names mRefreshListener and mLoadMoreListener. The tests script answers in
 * the order the screen's requests use them.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The work orders' message box (消息盒子). */
@RunWith(RobolectricTestRunner.class)
public class OATaskMessageBoxActivityTest {

    /**
     * The empty first answer shows the emloyeeview empty text. The second answer, scripted before
     * the pull-down, holds one message and must hide that text.
     */
    @Test
    public void aPullDownThatBringsMessagesHidesTheEmptyText() throws Exception {
        Session.logIn();
        Backend.answerOA("10691", Backend.ok("{\"new_count\":0,\"new_message\":[]}"));
        OATaskMessageBoxActivity screen = Robolectric.buildActivity(OATaskMessageBoxActivity.class).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emloyeeview).getVisibility());
        Backend.answerOA("10691", Backend.ok("{\"new_count\":1,\"new_message\":[{\"id\":\"1\",\"title\":\"工单\",\"body\":\"内容\",\"time\":\"1700000000\"}]}"));
        SmartRefreshLayout layout = screen.findViewById(R.id.srl_refresh);
        Field refresh = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((OnRefreshListener) refresh.get(layout)).onRefresh(layout);
        Backend.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.emloyeeview).getVisibility());
    }

    /**
     * The first answer has one unread and one read message. The second answer, used by the reload
     * after the opened message returns, has only read messages and new_count 0. The first row's
     * head must then read 历史消息, including its trailing space.
     */
    @Test
    public void aReloadWithEveryMessageReadHeadsThemAsHistoryAgain() {
        Session.logIn();
        String read = "{\"id\":\"2\",\"title\":\"工单\",\"body\":\"旧的\",\"read\":1,\"time\":\"1700000000\",\"source_id\":\"502\"}";
        Backend.answer(AppConfig.OA_PATH + "10691", Backend.ok("{\"new_count\":1,\"new_message\":[{\"id\":\"1\",\"title\":\"工单\",\"body\":\"新的\","
                + "\"read\":0,\"time\":\"1700000000\",\"source_id\":\"501\"}," + read + "]}"),
                Backend.ok("{\"new_count\":0,\"new_message\":[" + read + "," + read + "]}"));
        OATaskMessageBoxActivity screen = Robolectric.buildActivity(OATaskMessageBoxActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = screen.findViewById(R.id.rv_attach_list);
        Screen.layOut(list);
        // Clicking the first row starts another activity. Its intent is handed back with
        // RESULT_CANCELED, which leads to the reload.
        list.getChildAt(0).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        Backend.settle();
        Screen.layOut(list);
        TextView head = list.getChildAt(0).findViewById(R.id.newMessageNumberTv);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals("历史消息 ", head.getText().toString());
    }

    /**
     * The answers are the first load, page 1, a 400 failure, then a good page. The third load-more
     * must ask for page 2 again, so a failure leaves the page number unchanged.
     */
    @Test
    public void aLaterPageThatFailedIsAskedForAgainOnTheNextLoadMore() throws Exception {
        Session.logIn();
        String page = Backend.ok("{\"new_count\":0,\"new_message\":[{\"id\":\"1\",\"title\":\"工单\",\"body\":\"内容\",\"time\":\"1700000000\"}]}");
        Backend.answer(AppConfig.OA_PATH + "10691", page, page, Backend.fail(400, "网络错误"), page);
        OATaskMessageBoxActivity screen = Robolectric.buildActivity(OATaskMessageBoxActivity.class).setup().get();
        Backend.settle();
        SmartRefreshLayout layout = screen.findViewById(R.id.srl_refresh);
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true);
        for (int i = 0; i < 3; i++) { // page 1, page 2 (fails), then page 2 again
            ((OnLoadMoreListener) loadMore.get(layout)).onLoadMore(layout);
            Backend.settle();
        }
        assertEquals(2, Backend.body(AppConfig.OA_PATH + "10691").getInt("page"));
    }
}
