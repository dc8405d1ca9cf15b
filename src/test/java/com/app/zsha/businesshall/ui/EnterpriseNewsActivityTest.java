/*
 * Opens EnterpriseNewsActivity, which sends memberLog requests for its two tabs. The tests check
 * those requests, the company tab's rows, the building tab's empty text, and that pulling to
 * refresh asks again. Requests are read from the backend's record after settling.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the company's and the building's dynamics, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseNewsActivityTest {

    @Test
    public void bothTabsAskForTheirDynamicsAndTheCompanysAreListed() throws Exception {
        Session.logIn();
        Backend.answer("Member/Member/memberLog", Backend.ok("[{\"avator\":\"\",\"name\":\"张三\",\"remark\":\"加入了公司\","
                + "\"time\":\"1700000000\"}]"));
        EnterpriseNewsActivity news = Robolectric.buildActivity(EnterpriseNewsActivity.class).setup().get();
        Backend.settle();
        Set<Integer> sorts = new HashSet<>();
        // Each memberLog body must carry the session's company id, and the sort_type values go
        // into a set, so the order of the two tab requests does not matter.
        for (RecordedRequest request : Backend.sent()) {
            if (request.getPath().endsWith("Member/Member/memberLog")) {
                // The body is cloned before reading because readUtf8 consumes the buffer; without
                // the clone, a later read of the same request would find it empty.
                JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
                assertEquals(Session.COMPANY_ID, body.getString("company_id"));
                sorts.add(body.getInt("sort_type"));
            }
        }
        assertTrue(sorts.contains(1) && sorts.contains(2));

        ListView rows = ((PullToRefreshListView) news.findViewById(R.id.list_view)).getRefreshableView();
        // Header views come before the first data row in the adapter, so the header count is the
        // index of the first record.
        Object record = rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("张三", ((com.app.zsha.oa.bean.OAOperationRecordBean) record).getName());
        TextView name = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.name_tv);
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void anEmptyBuildingTabSaysSoOnItsOwnPage() {
        Session.logIn();
        // Two answers in sequence: one record for the first request and an empty list for the
        // second, which the second fragment must show as its empty text.
        Backend.answer("Member/Member/memberLog", Backend.ok("[{\"name\":\"张三\",\"time\":\"1700000000\"}]"), Backend.ok("[]"));
        EnterpriseNewsActivity news = Robolectric.buildActivity(EnterpriseNewsActivity.class).setup().get();
        Backend.settle();
        TextView empty = news.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.first_empty_text);
        assertEquals("您暂无任何动态消息", empty.getText().toString());
    }

    @Test
    public void pullingTheCompanysDynamicsDownAsksForThemAgain() throws Exception {
        Session.logIn();
        Backend.answer("Member/Member/memberLog", Backend.ok("[{\"name\":\"张三\",\"time\":\"1700000000\"}]"));
        EnterpriseNewsActivity news = Robolectric.buildActivity(EnterpriseNewsActivity.class).setup().get();
        Backend.settle();
        // The number of requests sent so far, so the refresh can be shown to add exactly one.
        int asked = Backend.sent().size();
        ((PullToRefreshListView) news.findViewById(R.id.list_view)).setRefreshing();
        Backend.settle();
        assertEquals(asked + 1, Backend.sent().size());
        // The latest memberLog body has sort_type 1, which ties the refresh to the company tab.
        assertEquals(1, new JSONObject(Backend.sent("Member/Member/memberLog").getBody().clone().readUtf8()).getInt("sort_type"));
    }
}
