/*
 * Checks that the nearby-companies request sent at start-up uses the coordinates held in the
 * LocationUtils singleton, then resets them.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.LocationUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyIndexSearch2ActivityTest {

    @Test
    public void theNearbyCompaniesAreAskedForAroundTheLocationTheAppHolds() throws Exception {
        Session.logIn();
        // where the 附近 tab's location fix leaves the user's position
        LocationUtils.getInstance().setLatitude(24.456648);
        LocationUtils.getInstance().setLongitude(118.073425);
        // The finally block puts both back to 0, because the singleton is static and would
        // otherwise carry this position into later tests.
        try {
            Backend.answer(HttpConstants.GET_NEARBY_COMPANY_LIST, Backend.ok("[]"));
            Robolectric.buildActivity(CompanyIndexSearch2Activity.class).setup();
            Backend.settle();

            JSONObject sent = Backend.body(HttpConstants.GET_NEARBY_COMPANY_LIST);
            // lat and lng are sent as strings with exactly the digits that were set.
            assertEquals("24.456648", sent.getString("lat"));
            assertEquals("118.073425", sent.getString("lng"));
        } finally {
            LocationUtils.getInstance().setLatitude(0);
            LocationUtils.getInstance().setLongitude(0);
        }
    }
}
