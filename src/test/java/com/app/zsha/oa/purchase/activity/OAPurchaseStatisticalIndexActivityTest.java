/*
 * Exercises the purchase module's supplier screens under Robolectric with a scripted backend. The
 * tests cover the statistics index with its reminder tip and customer tab, and the add-supplier
 * form's phone check and back button. They also cover the follow-up list's layout and the reminder
 * list's paging. Each test logs in, queues replies keyed by endpoint, builds an activity, and
 * calls Backend.settle so the replies arrive before views are read. Layout checks call
 * Screen.layOut first so views get real sizes.
 */
package com.app.zsha.oa.purchase.activity;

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

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.purchase.fragment.OAPurchaseCustomerFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OAPurchaseStatisticalIndexActivityTest {

    @Test
    public void suppliersAndTheirRemindersShowAndASupplierOpens() throws Exception {
        Session.logIn();
        // unread_count 2 feeds the reminder tip, and the list entry's id 5 is the value the opened
        // detail must receive.
        Backend.answer(HttpConstants.OA_PURCHASE_SUPPLIER_LIST, Backend.ok("{\"unread_count\":2,"
                + "\"list\":[{\"id\":\"5\",\"company_name\":\"ACME\",\"name\":\"Li\"}]}"));
        Backend.answer(HttpConstants.OA_PURCHASE_STATISTICAL_INFO, Backend.ok("{\"customer_count\":\"1\"}"));
        OAPurchaseStatisticalIndexActivity activity = Robolectric.buildActivity(OAPurchaseStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        // The unread count is placed into fixed text, so 2 shows as 您有2条新消息.
        assertEquals("您有2条新消息", ((TextView) activity.findViewById(R.id.crm_index_new_tips_tv)).getText().toString());

        // Switching to the customer tab issues a new supplier list request, whose body must carry
        // is_customer set to 1.
        activity.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        assertEquals("1", Backend.body(HttpConstants.OA_PURCHASE_SUPPLIER_LIST).getString("is_customer"));
        ListView suppliers = null;
        // The list is found by scanning the fragment manager for the customer fragment, whose root
        // view is the ListView; if none is found suppliers stays null and the next check throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OAPurchaseCustomerFragment) {
                suppliers = (ListView) fragment.getView();
            }
        }
        // Each row's item is company_name and name joined by two spaces.
        assertEquals("ACME  Li", suppliers.getAdapter().getItem(0));
        // Clicking position 0 with a null view stands for tapping the first supplier row.
        suppliers.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The tap opens the supplier detail screen and hands it the row's id, 5, as extra:user_id.
        assertEquals(OAPurchaseDetailCustomerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("extra:user_id"));
    }

    @Test
    public void aSupplierWithAWrongPhoneIsNotSent() throws Exception {
        Session.logIn();
        // The form is filled with a three-digit phone number, which the format check must reject.
        OAPurchaseAddCutomerActivity add = Robolectric.buildActivity(OAPurchaseAddCutomerActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.customer_name_et)).setText("ACME");
        ((EditText) add.findViewById(R.id.company_name_et)).setText("Li");
        ((EditText) add.findViewById(R.id.customer_phone_et)).setText("123");
        add.findViewById(R.id.order_next_step_tv).performClick();
        // The rejection shows the app's wrong-format string as a toast.
        assertEquals(add.getString(R.string.zjz_phone_wrong_format_warn), ShadowToast.getTextOfLatestToast());
        // Backend.sent gives null for the endpoint, meaning the add request was never made after
        // the failed check.
        assertNull(Backend.sent(HttpConstants.OA_PURCHASE_ADD_SUPPLIER_CUSTOMER));
        add.findViewById(R.id.left_iv).performClick(); // the title bar's back image
        // The back image finishes the activity rather than only hiding the form.
        assertTrue(add.isFinishing());
    }

    @Test
    public void theNewSuppliersSubmitIsLaidOutOnAPhonesScreen() {
        Session.logIn();
        OAPurchaseAddCutomerActivity add = Robolectric.buildActivity(OAPurchaseAddCutomerActivity.class).setup().get();
        View screen = add.findViewById(android.R.id.content);
        // Screen.layOut measures and lays out the content view; without it every height reads 0
        // and the check below could not pass.
        Screen.layOut(screen);
        // A positive height means the submit button got space in the laid-out form.
        assertTrue(add.findViewById(R.id.order_next_step_tv).getHeight() > 0);
    }

    @Test
    public void anOrderWithManyFollowUpsKeepsItsAddButtonOnAPhonesScreen() throws Exception {
        Session.logIn();
        // Twelve copies of one follow-up, joined by commas inside brackets, form a JSON array long
        // enough to overflow the screen.
        Backend.answer(HttpConstants.OA_PURCHASE_DETAIL_FOLLOWUP_LIST, Backend.ok("[" + String.join(",", Collections.nCopies(12,
                "{\"id\":\"1\",\"member_name\":\"张三\",\"content\":\"已下单\",\"add_time\":\"1765500000\"}")) + "]"));
        OAPurchaseFollowupActivity follow = Robolectric.buildActivity(OAPurchaseFollowupActivity.class, new Intent()
                .putExtra("extra:id", "91").putExtra("extra:info", true)).setup().get();
        Backend.settle();
        Screen.layOut(follow.findViewById(android.R.id.content));
        View add = follow.findViewById(R.id.head_business_add_tv);
        // The add button must keep a height and its bottom must not pass 470, so the long list
        // does not push it off; the failure message reports the height.
        assertTrue(add.getHeight() + "dp", add.getHeight() > 0 && add.getBottom() <= 470);
    }

    @Test
    public void aSecondPageOfSupplierRemindersComesBelowTheFirst() {
        Session.logIn();
        // Two replies queued for one endpoint are served in order: the first page on load, the
        // second on the pull-up.
        Backend.answer(HttpConstants.OA_PURCHASE_NEW_MESSAGE_LIST, Backend.ok("[{\"type\":\"440\",\"content\":\"One\"}]"),
                Backend.ok("[{\"type\":\"440\",\"content\":\"Two\"}]"));
        OAPurchaseNewMessageListActivity messages = Robolectric.buildActivity(OAPurchaseNewMessageListActivity.class).setup().get();
        Backend.settle();
        // Calling onPullUpToRefresh with null loads the next page as a pull-up gesture would.
        messages.onPullUpToRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv)).getRefreshableView();
        // Header and footer views are subtracted from the adapter's count so only reminder rows
        // are counted: one from each page makes 2, so page two was appended, not swapped in.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
