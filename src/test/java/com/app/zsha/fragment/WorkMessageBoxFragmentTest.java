/*
 * Robolectric tests for WorkMessageBoxFragment. They cover what tapping a message does, how the
 * empty notice reacts to a refresh, and paging after a failed page. The openMessageFrom helper
 * loads one report message, taps its row, and checks that the message was marked read before the
 * caller looks at the result. host is kept in a field so that each test can inspect the activity
 * the helper built.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OAReportDetailsActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WorkMessageBoxFragmentTest {

    private FragmentActivity host;

    /**
     * companyId sets the message's company, so one message can belong to the session's company or
     * to another one; the tapped row is returned.
     */
    private View openMessageFrom(String companyId) throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.WORK_MESSAGE_BOX, Backend.ok("{\"new_count\":1,\"message_list\":[{\"id\":\"8\","
                + "\"type\":\"404\",\"title\":\"Daily report\",\"body\":\"done\",\"company_id\":\"" + companyId
                + "\",\"source_id\":\"31\",\"time\":\"1700000000\"}]}"));
        // Marking as read is answered with an empty JSON string, so the tap can go on to its next
        // step.
        Backend.answer(HttpConstants.SET_WORK_MESSAGE_READ, Backend.ok("\"\""));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WorkMessageBoxFragment(null)).commitNow();
        Backend.settle();
        assertEquals(0, Backend.body(HttpConstants.WORK_MESSAGE_BOX).getInt("page"));

        RecyclerView list = host.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The list was laid out at 480 by 800, so row 0 has a bound view holder to click.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Backend.settle();
        // The read request names the tapped message by its id, 8.
        assertEquals("8", Backend.body(HttpConstants.SET_WORK_MESSAGE_READ).getString("id"));
        return row;
    }

    @Test
    public void aReportMessageOpensTheReport() throws Exception {
        openMessageFrom(Session.COMPANY_ID);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OAReportDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the message's source_id, 31, as its id extra.
        assertEquals("31", next.getStringExtra("extra:id"));
    }

    @Test
    public void aMessageOfAnotherCompanyLeavesTheBoxToSwitchCompany() throws Exception {
        openMessageFrom("9999");
        // When the message's company is not the session's, the host activity finishes instead of
        // opening the report.
        assertTrue(host.isFinishing());
    }

    @Test
    public void aPullDownThatBringsMessagesHidesTheEmptyText() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.WORK_MESSAGE_BOX, Backend.ok("{\"new_count\":0,\"message_list\":[]}"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WorkMessageBoxFragment(null)).commitNow();
        Backend.settle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_empty).getVisibility()); // 暂无消息

        Backend.answer(HttpConstants.WORK_MESSAGE_BOX, Backend.ok("{\"new_count\":1,\"message_list\":[{\"id\":\"8\","
                + "\"type\":\"404\",\"title\":\"Daily report\",\"body\":\"done\",\"company_id\":\"2001\",\"time\":\"1700000000\"}]}"));
        SmartRefreshLayout layout = host.findViewById(R.id.SmartRefreshLayout);
        // The refresh listener is read from SmartRefreshLayout's private field and called
        // directly, which runs a refresh without faking a drag gesture.
        Field refresh = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((OnRefreshListener) refresh.get(layout)).onRefresh(layout);
        Backend.settle();
        // Once a refresh brings a message, the empty notice is hidden again.
        assertEquals(View.GONE, host.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        String page = "{\"new_count\":0,\"message_list\":[{\"id\":\"%d\",\"type\":\"404\",\"title\":\"Daily report\","
                + "\"body\":\"done\",\"company_id\":\"2001\",\"time\":\"1700000000\"}]}";
        // The answers then go on with page 1 holding message 2, a refusal for page 2, and page 2's
        // retry holding message 3.
        Backend.answer(HttpConstants.WORK_MESSAGE_BOX, Backend.ok(String.format(page, 1)), Backend.ok(String.format(page, 1)), // page 0, twice at the start
                Backend.ok(String.format(page, 2)), Backend.fail(400, "服务器忙"), Backend.ok(String.format(page, 3)));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WorkMessageBoxFragment(null)).commitNow();
        Backend.settle();
        View layout = host.findViewById(R.id.SmartRefreshLayout);
        Screen.pullUp(layout); // page 1
        Backend.settle();
        Screen.pullUp(layout); // page 2, refused
        Backend.settle();

        Screen.pullUp(layout);
        Backend.settle();
        // The third pull-up asks for page 2 again, so the refusal did not move the page counter.
        assertEquals(2, Backend.body(HttpConstants.WORK_MESSAGE_BOX).getInt("page"));
    }
}
