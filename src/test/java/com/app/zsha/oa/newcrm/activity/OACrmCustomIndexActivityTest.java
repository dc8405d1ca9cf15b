/*
 * Robolectric tests check the all-customers screen, its filter panel and its name search when the
 * server refuses or pages its answers. Each test logs in, queues replies per endpoint path with
 * Backend, and builds the screen through setup. It then settles before checking toasts, the filter
 * lists or the last customer-list request. getMoreData is called directly in place of a pull-up
 * gesture, and replies queued together for one path are expected to be used in the order listed.
 */
package com.app.zsha.oa.newcrm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 131: all customers (客户 → 全部客户) and their filter panel. */
@RunWith(RobolectricTestRunner.class)
public class OACrmCustomIndexActivityTest {

    @Test
    public void refusedCategoriesStillLetTheScreenBeLeft() {
        Session.logIn();
        // The categories request is refused with code 101, and its message must show as a toast.
        Backend.answer("Api/Customer/getCustomerCategory", Backend.fail(101, "无权查看客户类别"));
        ActivityController<OACrmCustomIndexActivity> customers = Robolectric.buildActivity(OACrmCustomIndexActivity.class).setup();
        Backend.settle();
        assertTrue(ShadowToast.showedToast("无权查看客户类别"));
        // Tearing the activity down after the refusal must finish without throwing; reaching the
        // end is the whole pass condition.
        customers.pause().stop().destroy();
    }

    @Test
    public void aRefusedGroupOfTheFilterCanStillBePicked() {
        Session.logIn();
        Backend.answer("Api/Customer/getCustomerCategory", Backend.ok("[]"));
        Backend.answer("Api/Customer/getCustomerIntention", Backend.fail(101, "无权查看业务意向"));
        OACrmCustomIndexActivity customers = Robolectric.buildActivity(OACrmCustomIndexActivity.class).setup().get();
        Backend.settle();
        ListView groups = customers.findViewById(R.id.group_type_lv);
        // Clicking the group at position 1 goes ahead even though its intentions request was
        // refused, and the second-level list must still hold one entry.
        groups.performItemClick(null, 1, 1);
        assertEquals(1, ((ListView) customers.findViewById(R.id.group_second_type_lv)).getAdapter().getCount());
    }

    @Test
    public void aNameTypedButNotSearchedIsNotPagedOnAPullUp() {
        Session.logIn();
        OACrmCustomIndexSearchActivity search = Robolectric.buildActivity(OACrmCustomIndexSearchActivity.class).setup().get();
        Backend.settle();
        ((EditText) search.findViewById(R.id.searchContentEt2)).setText("丙");
        // No search has been confirmed yet, so paging must send no customer-list request, and
        // Backend.sent returns null for that path.
        search.getMoreData(); // the list pulled up before 确定
        Backend.settle();
        assertNull(Backend.sent("Api/Customer/getCustomerList"));
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // Replies in order: a first page with one customer, a refused page 2, then an empty page.
        Backend.answer("Api/Customer/getCustomerList", Backend.ok("{\"list\":[{\"id\":\"11\",\"name\":\"甲客户\",\"status\":1}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"list\":[]}"));
        OACrmCustomIndexActivity customers = Robolectric.buildActivity(OACrmCustomIndexActivity.class).setup().get();
        Backend.settle();
        customers.getMoreData(); // the list pulled up: page 2, refused
        Backend.settle();
        customers.getMoreData();
        Backend.settle();
        // The retry must ask for page 2 again; a page counter that advanced on the refusal would
        // send 3 instead.
        assertEquals(2, Backend.body("Api/Customer/getCustomerList").getInt("page"));
    }

    @Test
    public void aValuePickedAfterTheFilterIsResetIsACategory() throws Exception {
        Session.logIn();
        // One category with id 5 and one tracker with id 1001 are served, so the last request
        // shows which of the two lists a pick came from.
        Backend.answer("Api/Customer/getCustomerCategory", Backend.ok("[{\"id\":\"5\",\"category_name\":\"大客户\"}]"));
        Backend.answer("Api/Customer/getTrackerList", Backend.ok("[{\"tracker_id\":\"1001\",\"tracker_name\":\"王五\"}]"));
        OACrmCustomIndexActivity customers = Robolectric.buildActivity(OACrmCustomIndexActivity.class).setup().get();
        Backend.settle();
        ((ListView) customers.findViewById(R.id.group_type_lv)).performItemClick(null, 3, 3); // 负责人
        // After the reset, the following settle sends the reset's own request, so the body checked
        // at the end belongs to the pick alone.
        customers.findViewById(R.id.clear_search_tv).performClick(); // 重置
        Backend.settle(); // its own request goes out first
        ((ListView) customers.findViewById(R.id.group_second_type_lv)).performItemClick(null, 1, 1);
        Backend.settle();
        // After the reset, the second-level list must show categories again, so the pick at
        // position 1 sends category_id 5 rather than a tracker id.
        assertEquals("5", Backend.body("Api/Customer/getCustomerList").getString("category_id"));
    }

    @Test
    public void aRefusedNextPageKeepsTheCustomersListedAndSaysWhy() {
        Session.logIn();
        // Only two replies are registered: page 1 with one customer, then a refused page 2.
        Backend.answer("Api/Customer/getCustomerList", Backend.ok("{\"list\":[{\"id\":\"11\",\"name\":\"甲客户\",\"status\":1}]}"),
                Backend.fail(400, "服务器忙"));
        OACrmCustomIndexActivity customers = Robolectric.buildActivity(OACrmCustomIndexActivity.class).setup().get();
        Backend.settle();
        customers.getMoreData(); // the list pulled up: page 2, refused
        Backend.settle();
        assertTrue(ShadowToast.showedToast("服务器忙"));
        // The empty view must stay hidden because the first page's customer is still listed after
        // the refusal.
        assertEquals(View.GONE, customers.findViewById(R.id.oa_empty_view).getVisibility());
    }
}
