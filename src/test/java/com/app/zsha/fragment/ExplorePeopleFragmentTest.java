package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExplorePeopleFragmentTest {

    @Test
    public void nearbyPeopleAreSoughtAroundTheDefaultPlaceThenAroundTheFix() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_PERSON_LIST, Backend.ok("[{\"member_id\":\"7\",\"nickname\":\"Lee\","
                + "\"latitude\":\"24.45\",\"longitude\":\"118.07\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExplorePeopleFragment fragment = new ExplorePeopleFragment(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.settle();
        assertEquals("24.456648", Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getString("lat"));

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setCity("上海市");
        fragment.onLocationChanged(fix);
        Backend.settle();
        assertEquals("31.2", Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getString("lat"));
        assertEquals(0, Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getInt("page"));
    }
}
