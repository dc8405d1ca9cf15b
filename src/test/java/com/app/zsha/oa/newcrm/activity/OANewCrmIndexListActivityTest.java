/*
 * Robolectric tests drive the CRM index screen and the screens it leads to: customer detail, a
 * member's business, the business search, the add-customer form with its source picker, follow-ups
 * and customer reminders. The open helper logs in, answers the four index endpoints and builds the
 * index with permission off. Its argument becomes the department_leader flag, and page finds a
 * fragment's list. A screen reached by a tap is built from the intent that tap started, so extras
 * flow as they would on a device, and results return through receiveResult. Later tests check
 * paging, layout on a phone screen, and searches that come back empty or refused.
 */
package com.app.zsha.oa.newcrm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OACRMNewMessageListActivity;
import com.app.zsha.oa.newcrm.fragment.OACrmBusinessManagementFragment;
import com.app.zsha.oa.newcrm.fragment.OACrmMyIndexFragment;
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
public class OANewCrmIndexListActivityTest {

    /**
     * leader is written straight into the member-level reply as department_leader, so tests can
     * compare 0 with 1. The customer reply carries one customer with id 11, and the business reply
     * carries one row with trackerId 1001.
     */
    private OANewCrmIndexListActivity open(int leader) {
        Session.logIn();
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"department_leader\":" + leader + ",\"department_id\":\"4\"}"));
        Backend.answer(HttpConstants.OA_CRM_GET_CUSTOMER, Backend.ok("{\"list\":[{\"id\":\"11\",\"name\":\"Wang\",\"status\":1,"
                + "\"tracker_name\":\"Tester\"}],\"total_count\":0}"));
        Backend.answer(HttpConstants.OA_CRM_MYCUSTOMERRED, Backend.ok("{\"bus_red\":0,\"cus_red\":1}"));
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS, Backend.ok("[{\"name\":\"Deal\",\"customer_name\":\"Wang\","
                + "\"trackerId\":\"1001\",\"memberName\":\"Tester\"}]"));
        OANewCrmIndexListActivity activity = Robolectric.buildActivity(OANewCrmIndexListActivity.class,
                new Intent().putExtra("extra:permission", false)).setup().get();
        Backend.settle();
        return activity;
    }

    /**
     * Returns the list inside the first attached fragment of the given type. That list is either
     * the fragment's root view or, when the root is a group, the group's child at index 1. Returns
     * null when no such fragment is attached.
     */
    private ListView page(OANewCrmIndexListActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                View view = fragment.getView();
                return view instanceof ListView ? (ListView) view : (ListView) ((android.view.ViewGroup) view).getChildAt(1);
            }
        }
        return null;
    }

    @Test
    public void aMemberSeesTheirOwnCustomersAndOpensOne() throws Exception {
        OANewCrmIndexListActivity activity = open(0);
        // With extra:permission false, the customer request must send is_permission as "0".
        assertEquals("0", Backend.body(HttpConstants.OA_CRM_GET_CUSTOMER).getString("is_permission"));
        assertEquals(View.GONE, activity.findViewById(R.id.bottome_ll).getVisibility());
        ListView customers = page(activity, OACrmMyIndexFragment.class);
        assertEquals(1, customers.getAdapter().getCount());
        // Clicking the only row must open the detail screen with the customer's id 11 under the
        // extra:user_id key.
        customers.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OANewCRMDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("extra:user_id"));
    }

    @Test
    public void aDepartmentLeaderManagesTheBusinessOfTheirMembers() throws Exception {
        OANewCrmIndexListActivity activity = open(1);
        assertEquals(View.GONE, activity.findViewById(R.id.totalTabLay).getVisibility());
        ListView business = page(activity, OACrmBusinessManagementFragment.class);
        // The business row's trackerId 1001 must become the person screen's extra:user_id.
        business.performItemClick(null, 0, 0);
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(OANewCRMPersonBusinessActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("1001", person.getStringExtra("extra:user_id"));
        assertTrue(Backend.sent(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS) != null);
    }

    @Test
    public void aManagerSearchesAllBusinessAndOpensItsTracker() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS, Backend.ok("[{\"name\":\"Deal\",\"customer_name\":\"Wang\","
                + "\"trackerId\":\"1001\",\"memberName\":\"Tester\"}]"));
        OANewCrmIndexListActivity activity = Robolectric.buildActivity(OANewCrmIndexListActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        // Switching to the customer tab brings in the business-management fragment, and the first
        // child of its list's parent is the search entry tapped below.
        activity.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        ((ViewGroup) page(activity, OACrmBusinessManagementFragment.class).getParent()).getChildAt(0).performClick(); // 搜索客户
        // The search screen is built from the intent the index started, so the permission extra
        // reaches its request, which must carry is_permission "1".
        OACRMSearchCustomerNameActivity search = Robolectric.buildActivity(OACRMSearchCustomerNameActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.etSearch)).setText("Wang");
        search.findViewById(R.id.sureTv).performClick();
        Backend.settle();
        assertEquals("1", Backend.body(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS).getString("is_permission"));
        ((ListView) search.findViewById(R.id.all_people_list)).performItemClick(null, 0, 0);
        Intent person = shadowOf(search).getNextStartedActivity();
        assertEquals(OANewCRMPersonBusinessActivity.class.getName(), person.getComponent().getClassName());
    }

    /** The add-customer form's row with this hint or text. */
    private static TextView field(Activity activity, String hint) {
        // Only the direct children of the content root's first child are scanned, in order, and
        // the first match wins. A null hint becomes the string "null" through String.valueOf.
        // Because the text is matched as well as the hint, a row is found by its hint even after
        // text is filled in, and the save button is found by its label.
        ViewGroup form = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof TextView && (hint.equals(String.valueOf(((TextView) child).getHint()))
                    || hint.contentEquals(((TextView) child).getText()))) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void aNewCustomerTakesTheSourcePickedFromTheSourceList() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_SOURCE, Backend.ok("[{\"id\":\"7\",\"source_name\":\"Fair\"}]"));
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_ADD, Backend.ok("\"\""));
        OANewCRMAddCustomerActivity add = Robolectric.buildActivity(OANewCRMAddCustomerActivity.class).setup().get();
        // Tapping the source row must start the picker for a result with extra:from_where 0.
        field(add, "请选择客户来源").performClick();
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(0, request.getIntExtra("extra:from_where", -1));

        // The picker is built from that request intent, and clicking adapter position 1 picks the
        // one source and finishes the picker.
        OANewCrmSelectTypeActivity pick = Robolectric.buildActivity(OANewCrmSelectTypeActivity.class, request).setup().get();
        Backend.settle();
        ((PullToRefreshListView) pick.findViewById(R.id.lv_content)).getRefreshableView().performItemClick(null, 1, 0);
        assertTrue(pick.isFinishing());
        // receiveResult hands the picker's result intent back to the form as an activity result,
        // and the source row must then show the name Fair.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("Fair", field(add, "请选择客户来源").getText().toString());

        field(add, "请输入客户姓名").setText("Li");
        field(add, "保存").performClick();
        Backend.settle();
        // The save request must carry the picked source's id 7 rather than its name, and the form
        // must finish after the add reply.
        assertEquals("7", Backend.body(HttpConstants.OA_CRM_CUSTOMER_ADD).getString("source_id"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aBusinessWithManyFollowUpsKeepsItsAddButtonOnAPhonesScreen() throws Exception {
        Session.logIn();
        // Twelve follow-ups make the list longer than a phone screen.
        Backend.answer(HttpConstants.OA_CRM_GET_FOLLOWUP_LIST, Backend.ok("[" + String.join(",", Collections.nCopies(12,
                "{\"member_name\":\"张三\",\"content\":\"电话沟通\",\"add_time\":\"1765500000\"}")) + "]"));
        OANewCRMFollowupActivity follow = Robolectric.buildActivity(OANewCRMFollowupActivity.class, new Intent()
                .putExtra("extra:id", "81").putExtra("extra:info", true)).setup().get();
        Backend.settle();
        Screen.layOut(follow.findViewById(android.R.id.content));
        View add = follow.findViewById(R.id.head_business_add_tv);
        // The add button must keep a real height and end no lower than 470 after layout; the
        // failure message shows that height.
        assertTrue(add.getHeight() + "dp", add.getHeight() > 0 && add.getBottom() <= 470);
    }

    @Test
    public void aSecondPageOfCustomerRemindersComesBelowTheFirst() {
        Session.logIn();
        // Two replies in order with one reminder each, and onPullUpToRefresh(null) below fetches
        // the second.
        Backend.answer(HttpConstants.OA_CRM_GET_CUSTOMER_MESSAGELIST, Backend.ok("[{\"type\":\"430\",\"content\":\"One\"}]"),
                Backend.ok("[{\"type\":\"430\",\"content\":\"Two\"}]"));
        OACRMNewMessageListActivity messages = Robolectric.buildActivity(OACRMNewMessageListActivity.class).setup().get();
        Backend.settle();
        messages.onPullUpToRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv)).getRefreshableView();
        // Two rows show that the second page was appended below the first instead of replacing it;
        // header and footer rows are subtracted from the adapter count.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void pullingUpACustomersBusinessesAddsTheirNextPage() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_GET_CUSTOMER_DETAIL, Backend.ok("{\"id\":\"11\",\"name\":\"Wang\",\"business_list\":[{\"id\":\"81\",\"name\":\"Deal\"}]}"),
                Backend.ok("{\"id\":\"11\",\"name\":\"Wang\",\"business_list\":[{\"id\":\"82\",\"name\":\"Deal 2\"}]}"));
        OANewCRMDetailActivity detail = Robolectric.buildActivity(OANewCRMDetailActivity.class,
                new Intent().putExtra("extra:user_id", "11")).setup().get();
        Backend.settle();
        PullToRefreshListView rows = detail.findViewById(R.id.crm_list);
        // Layout has to happen before the touches so the list has a size to drag within.
        Screen.layOut(detail.findViewById(android.R.id.content));
        // a finger drags the list up past its last row
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 3050, 0));
        // Each move is 300 pixels higher and 10 ms later: i=1 puts the finger at y 2750 and i=10
        // at y 50, a 3000-pixel drag that ends where the UP event lifts it.
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10, android.view.MotionEvent.ACTION_MOVE, 10, 3050 - 300 * i, 0));
        }
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 50, 0));
        Backend.settle();
        // The drag must load page 2, and that page's one business must be added to the first,
        // giving two rows.
        assertEquals(2, Backend.body(HttpConstants.OA_CRM_GET_CUSTOMER_DETAIL).getInt("page"));
        ListView list = rows.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aBusinessSearchWithNoHitsKeepsItsSearchBoxInView() {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS, Backend.ok("[]"));
        OACRMSearchCustomerNameActivity search = Robolectric.buildActivity(OACRMSearchCustomerNameActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("无");
        search.findViewById(R.id.sureTv).performClick();
        Backend.settle();
        Screen.layOut(search.findViewById(android.R.id.content));
        int[] empty = new int[2];
        // getLocationInWindow fills in the empty view's x and y in the window; its y must not sit
        // above the search box's bottom edge, and the failure message shows that y.
        search.findViewById(R.id.oa_empty_view).getLocationInWindow(empty);
        assertTrue(empty[1] + "", empty[1] >= search.findViewById(R.id.etSearch).getBottom());
    }

    @Test
    public void aBusinessSearchWithNoHitsDropsTheEarlierHits() {
        Session.logIn();
        // Two replies in order: one hit for the first search and none for the second.
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS, Backend.ok("[{\"name\":\"Deal\",\"customer_name\":\"Wang\","
                + "\"trackerId\":\"1001\",\"memberName\":\"Tester\"}]"), Backend.ok("[]"));
        OACRMSearchCustomerNameActivity search = Robolectric.buildActivity(OACRMSearchCustomerNameActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("Wang");
        search.findViewById(R.id.sureTv).performClick();
        Backend.settle();
        ((EditText) search.findViewById(R.id.etSearch)).setText("无");
        search.findViewById(R.id.sureTv).performClick();
        Backend.settle();
        // The empty second answer must clear the list rather than leave the first search's hit.
        assertEquals(0, ((ListView) search.findViewById(R.id.all_people_list)).getAdapter().getCount());
    }

    @Test
    public void aBusinessSearchTheServerRefusesSaysWhy() {
        Session.logIn();
        // The refusal's message must appear as a toast.
        Backend.answer(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS, Backend.fail(400, "无权查看商机"));
        OACRMSearchCustomerNameActivity search = Robolectric.buildActivity(OACRMSearchCustomerNameActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("华东");
        search.findViewById(R.id.sureTv).performClick();
        Backend.settle();
        assertTrue(ShadowToast.showedToast("无权查看商机"));
    }
}
