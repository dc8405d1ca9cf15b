/*
 * Robolectric tests that script replies for the visitor-pass endpoints with Backend.answer, start
 * a screen, let the queued requests finish with Backend.settle, then check the list or label and
 * the request body last sent. Each test logs in through Session first. Replies must be registered
 * before the activity is built, because setup() already starts the requests.
 */
package com.app.zsha.oa.visitor.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.visitor.old.OAVisitorIndexListActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 155 and 157: a visitor's own passes, and the building's visitors for the property. */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorCheckActivityTest {

    @Test
    public void myValidPassesAreListedAndCounted() {
        Session.logIn();
        Backend.answer("api/wuye/getMyVistorQr", Backend.ok("{\"total_count\":1,\"data\":[{\"id\":\"3\","
                + "\"company_name\":\"测试企业\",\"address\":\"一楼\",\"end_time_format\":\"12-31\"}]}"));
        Backend.answer("api/wuye/getMyDueVistorQr", Backend.ok("{\"total_count\":0,\"data\":[]}"));
        OAVisitorCheckActivity check = Robolectric.buildActivity(OAVisitorCheckActivity.class).setup().get();
        // Without settling, the adapter would be counted before the replies reach it.
        Backend.settle();
        RecyclerView passes = check.findViewById(R.id.rv);
        assertEquals(1, passes.getAdapter().getItemCount());
    }

    @Test
    public void aNextPageOfExpiredPassesThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getMyVistorQr", Backend.ok("{\"total_count\":0,\"data\":[]}"));
        // Three replies are queued for the expired passes: a first page with one record, a 400
        // refusal, then a second record; total_count 2 leaves room for one more page.
        Backend.answer("api/wuye/getMyDueVistorQr", Backend.ok("{\"total_count\":2,\"data\":[{\"id\":\"3\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"total_count\":2,\"data\":[{\"id\":\"4\"}]}"));
        OAVisitorCheckActivity check = Robolectric.buildActivity(OAVisitorCheckActivity.class).setup().get();
        Backend.settle();
        View history = null;
        // The history page is found by type among the activity's fragments; if none matches,
        // history stays null and the pull below throws.
        for (Fragment page : check.getSupportFragmentManager().getFragments()) {
            if (page instanceof OAVisitorCheckHistoryFragment) history = page.getView();
        }
        // The second pull below retries the same request.
        Screen.pullUp(history.findViewById(R.id.srl)); // page 1, refused
        Backend.settle();
        Screen.pullUp(history.findViewById(R.id.srl));
        Backend.settle();
        // The last body asks for page 1 again, so the refused page was not skipped.
        assertEquals(1, Backend.body("api/wuye/getMyDueVistorQr").getInt("page"));
        // Two rows: the record from the first reply and the one from the retry.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void thePropertySeesTodaysVisitors() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getVistorAllList", Backend.ok("{\"total_count\":\"2\",\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}]}"));
        OAVisitorIndexListActivity list = Robolectric.buildActivity(OAVisitorIndexListActivity.class).setup().get();
        Backend.settle();
        // The label embeds total_count, which arrives here as the string "2".
        assertEquals("今日未到访客(2)", ((TextView) list.findViewById(R.id.missed_visitors_tv)).getText().toString());
        // This list's first request asks for page 0.
        assertEquals(0, Backend.body("api/wuye/getVistorAllList").getInt("page"));
    }
}
