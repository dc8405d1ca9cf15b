package com.app.zsha.oa.newcrm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.newcrm.fragment.OACrmBusinessManagementFragment;
import com.app.zsha.oa.newcrm.fragment.OACrmMyIndexFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OANewCrmIndexListActivityTest {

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
        assertEquals("0", Backend.body(HttpConstants.OA_CRM_GET_CUSTOMER).getString("is_permission"));
        assertEquals(View.GONE, activity.findViewById(R.id.bottome_ll).getVisibility());
        ListView customers = page(activity, OACrmMyIndexFragment.class);
        assertEquals(1, customers.getAdapter().getCount());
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
        business.performItemClick(null, 0, 0);
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(OANewCRMPersonBusinessActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("1001", person.getStringExtra("extra:user_id"));
        assertTrue(Backend.sent(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS) != null);
    }
}
