/*
 * One Robolectric test opens a tracker's business screen with a user id extra, then checks the
 * list requests it sends and the rows its fragments show. Every recorded request to the
 * member-business path is parsed, and each must carry member_id 1001. Taken together, their type
 * values must be exactly 1 and 2. Each status fragment must then show the one row of the
 * registered reply.
 */
package com.app.zsha.oa.newcrm.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.newcrm.fragment.OANewCRMStatusBussinessFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OANewCRMPersonBusinessActivityTest {

    @Test
    public void aTrackersOngoingAndCompletedBusinessLoad() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_CRM_BUSINESSLISTBYMEMBER, Backend.ok("[{\"id\":\"8\",\"name\":\"Deal\",\"customer_name\":\"Wang\"}]"));
        OANewCRMPersonBusinessActivity activity = Robolectric.buildActivity(OANewCRMPersonBusinessActivity.class,
                new Intent().putExtra("extra:user_id", "1001").putExtra("extra:customername", "Tester")).setup().get();
        Backend.settle();

        Set<String> types = new HashSet<>();
        for (RecordedRequest request : Backend.sent()) {
            if (request.getPath().endsWith(HttpConstants.OA_CRM_BUSINESSLISTBYMEMBER)) {
                // The recorded body is an Okio buffer that reading consumes, so it is cloned first
                // to keep it readable.
                JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
                assertEquals("1001", body.getString("member_id"));
                types.add(body.getString("type"));
            }
        }
        // Comparing as a set ignores order and repeats, but any type other than 1 and 2, or a
        // missing one, fails the check.
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2")), types);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OANewCRMStatusBussinessFragment) {
                // The fragment's root view is the RecyclerView itself, hence the direct cast.
                assertEquals(1, ((RecyclerView) fragment.getView()).getAdapter().getItemCount());
            }
        }
    }
}
