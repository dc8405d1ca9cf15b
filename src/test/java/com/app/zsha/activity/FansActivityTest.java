package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: a member's follows and fans; the fans tab asks for the other list. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Test
    public void theFollowsAreListedAndTheFansTabLoadsTheFans() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GETFANSLIST, Backend.ok("[{\"member_id\":\"2002\",\"nickname\":\"Wang\"},"
                + "{\"member_id\":\"2003\",\"nickname\":\"Ai\"}]"));
        Intent start = new Intent(App.getInstance(), FansActivity.class).putExtra("extra:member_id", "2002");
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, start).setup().get();
        Backend.settle();

        assertEquals("1", Backend.body(HttpConstants.GETFANSLIST).getString("type"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contact_list);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tvTab2).performClick();
        Backend.settle();
        assertEquals("2", Backend.body(HttpConstants.GETFANSLIST).getString("type"));
        assertEquals("2002", Backend.body(HttpConstants.GETFANSLIST).getString("member_id"));
    }
}
