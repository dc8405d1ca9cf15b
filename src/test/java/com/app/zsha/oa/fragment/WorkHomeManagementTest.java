/*
 * Opens MainActivity2 as the founder of a company with an unexpired package, and checks that
 * clicking the top card on the work home starts OAManageActivity. The four queued answers cover
 * what the work home loads on opening: the index info, the company info, the user's permission
 * groups and the member level. The founder group sits in myallgroup while mygroup stays empty.
 */
package com.app.zsha.oa.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OAManageActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 63: the company card at the top of the work home opens company management. */
@RunWith(RobolectricTestRunner.class)
public class WorkHomeManagementTest {

    @Test
    public void theTopCardOpensCompanyManagement() {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"2001\",\"type\":3,\"companyId\":\"2001\","
                + "\"storeId\":\"3001\",\"name\":\"Acme\",\"join_type\":\"1\",\"status\":\"1\"}"));
        Backend.answer(HttpConstants.COMPANY_INDES, Backend.ok("{\"store_id\":\"3001\",\"company_id\":\"2001\","
                + "\"store_name\":\"Acme\",\"combo_info\":{\"combo_id\":\"101\",\"is_expire\":0}}"));
        // The founder group is given only in myallgroup, so the management entry has to work from
        // that list.
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"myallgroup\":[{\"id\":\"1\",\"name\":\"创始人\"}],"
                + "\"mygroup\":[],\"myjobclass\":[]}"));
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"1\",\"department_id\":\"0\"}"));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Backend.settle();

        main.findViewById(R.id.llTop).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(OAManageActivity.class.getName(), manage.getComponent().getClassName());
        // The first extra:list entry handed to company management is expected to be "1".
        assertEquals("1", manage.getStringArrayListExtra("extra:list").get(0));
    }
}
