/*
 * Hosts the camera map fragment in a bare activity with a logged-in session and stubbed camera
 * endpoints. The fragment first asks for nearby cameras at a default latitude, and asks again
 * around each location it receives through onLocationChanged; a failed location leaves the default
 * in place. Other tests check that the fragment survives activity recreation and that tapping a
 * camera keeps the map, the list and the toggle within the window.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreDetailsFragmentTest {

    @Test
    public void theMapListsOnlineCamerasAroundTheDefaultPlaceThenAroundTheFix() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_CAMERA_TOKEN, Backend.ok("{\"accessToken\":\"ez-token\"}"));
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST, Backend.ok("[{\"nameX\":\"North Gate\",\"distance\":\"120\","
                + "\"latitude\":\"24.45\",\"longitude\":\"118.07\",\"devicelist\":["
                + "{\"deviceSerial\":\"A12345678\",\"status\":1,\"cameraInfo\":[{\"set_name\":\"\",\"channelNo\":1}]},"
                + "{\"deviceSerial\":\"B12345678\",\"status\":0,\"cameraInfo\":[{\"set_name\":\"Off\",\"channelNo\":1}]}]}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExploreDetailsFragment fragment = new ExploreDetailsFragment(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.settle();
        // With no location yet, the request uses the default latitude 24.456648.
        assertEquals("24.456648", Backend.body(HttpConstants.GET_NEARBY_CAMERA_LIST).getString("lat"));
        RecyclerView cameras = host.findViewById(R.id.rv_explore_details);
        // Two devices come back, one with status 1 and one with status 0, and the adapter holds a
        // single item.
        assertEquals(1, cameras.getAdapter().getItemCount());

        // The location is built by hand and passed straight to onLocationChanged, so no location
        // service runs.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setCity("上海市");
        fragment.onLocationChanged(fix);
        Backend.settle();
        // The new request carries the location's latitude as the string "31.2".
        assertEquals("31.2", Backend.body(HttpConstants.GET_NEARBY_CAMERA_LIST).getString("lat"));
    }

    @Test
    public void aFailedFixLeavesTheListAroundTheDefaultPlace() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST, Backend.ok("[]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExploreDetailsFragment fragment = new ExploreDetailsFragment(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.settle();

        AMapLocation failed = new AMapLocation("");
        // A permission error code marks the location as failed, and the next request still uses
        // the default latitude.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        fragment.onLocationChanged(failed);
        Backend.settle();
        assertEquals("24.456648", Backend.body(HttpConstants.GET_NEARBY_CAMERA_LIST).getString("lat"));
    }

    @Test
    public void theMapComesBackWhenItsScreenIsRecreated() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST, Backend.ok("[]"));
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreDetailsFragment(null)).commitNow();
        Backend.settle();
        // recreate() destroys and rebuilds the activity, and the rebuilt fragment manager must
        // still hold an ExploreDetailsFragment in the content container.
        screen.recreate();
        Backend.settle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ExploreDetailsFragment);
    }

    @Test
    public void aTappedCameraShowsTheMapWithItsListAndToggleOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST, Backend.ok("[{\"nameX\":\"North Gate\",\"distance\":\"120\","
                + "\"latitude\":\"24.45\",\"longitude\":\"118.07\",\"devicelist\":["
                + "{\"deviceSerial\":\"A12345678\",\"status\":1,\"cameraInfo\":[{\"id\":\"1\",\"set_name\":\"Gate\",\"channelNo\":1}]}]}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExploreDetailsFragment(null)).commitNow();
        Backend.settle();
        RecyclerView cameras = host.findViewById(R.id.rv_explore_details);
        // The window is laid out before the tap so the camera's view holder exists, and again
        // after it so the map's size and the toggle's position are measured.
        Screen.layOut(host.getWindow().getDecorView());
        cameras.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screen.layOut(host.getWindow().getDecorView());
        View map = host.findViewById(R.id.map_explore_details);
        View toggle = host.findViewById(R.id.isShowMapLayout);
        int[] at = new int[2];
        toggle.getLocationInWindow(at);
        assertEquals(View.VISIBLE, map.getVisibility());
        assertTrue(map.getHeight() > 0);
        assertEquals(1, cameras.getChildCount());
        // The toggle must have a height, and its bottom must lie at or above 470 in window
        // coordinates.
        assertTrue(toggle.getHeight() > 0 && at[1] + toggle.getHeight() <= 470);
    }
}
