/*
 * Robolectric test that a join request can be accepted while the stored "originator" flag is true.
 * The list is opened with only a company id and no permission extra. The accept click must send
 * the agree request with the applicant's member id, and then add the applicant to the OA company
 * with their phone.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.db.SPUtils;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 59: the company's founder, as the work home stored the role, accepts a join request opened from a push. */
@RunWith(RobolectricTestRunner.class)
public class OANewPeopleFounderTest {

    @Test
    public void theFounderAcceptsWithoutAPermissionExtra() throws Exception {
        Session.logIn();
        // The flag is stored in shared preferences before the activity is built.
        SPUtils.put(App.getInstance(), "originator", true);
        Backend.answer(HttpConstants.Group_NEW_PEOPLE_LIST, Backend.ok("[{\"member_id\":\"1005\",\"company_id\":\"2001\","
                + "\"name\":\"Wang\",\"phone\":\"13900000000\",\"status\":\"0\"}]"));
        Backend.answer(HttpConstants.Group_agree_OR_refuse, Backend.ok("\"\""));
        Backend.answerOA(HttpConstants.OA_ADD_MEMBER, Backend.ok("\"\""));
        OANewPeopleListActivity activity = Robolectric.buildActivity(OANewPeopleListActivity.class,
                new Intent().putExtra("extra:company_id", "2001")).setup().get();
        Backend.settle();

        // The first fragment holds the pending applications. Measuring and laying out the
        // RecyclerView creates its row views, without which findViewHolderForAdapterPosition
        // returns null.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.people_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.people_agree_tv).performClick();
        Backend.settle();
        // The agree request is read on the bare path and the add-member request on the OA path,
        // matching how each reply was registered.
        assertEquals("1005", Backend.body(HttpConstants.Group_agree_OR_refuse).getString("member_id"));
        assertEquals("13900000000", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_ADD_MEMBER).getString("phone"));
    }
}
