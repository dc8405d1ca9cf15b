/*
 * Robolectric tests for NearbyPublicCameraFragment. A location fix is delivered by calling
 * onLocationChanged, and the tests check the camera list request and the rows shown. The rows are
 * counted on the wrapped ListView with its header and footer views left out. The tests cover
 * filtering of offline cameras, reuse of a loaded list on a second fix, appending of a next page,
 * and a keyword search that finds nothing.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbyPublicCameraFragmentTest {

    /**
     * A fixed position with error code 0, so the fragment treats it as a successful fix.
     */
    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        location.setErrorCode(0);
        return location;
    }

    /**
     * Counts the recorded requests whose path ends with the nearby-camera list path, so that a
     * repeat request would show up as a second one.
     */
    private static int listRequests() {
        int count = 0;
        for (RecordedRequest request : Backend.sent()) {
            count += request.getPath().endsWith(HttpConstants.GET_NEARBY_CAMERA_LIST) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void afterTheFixOnlyOnlineCamerasShowAndALaterFixUsesTheCache() throws Exception {
        Session.logIn();
        // The camera token is answered as well, since the fragment may ask for it while it sets
        // up.
        Backend.answer(HttpConstants.GET_CAMERA_TOKEN, Backend.ok("{\"accessToken\":\"ez-token\"}"));
        // Two stores with one device each: A1 has status 1 and B2 has status 0, and only the first
        // should appear.
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST, Backend.ok("["
                + "{\"store_name\":\"Gate\",\"devicelist\":[{\"deviceSerial\":\"A1\",\"status\":1,\"cameraInfo\":[]}]},"
                + "{\"store_name\":\"Yard\",\"devicelist\":[{\"deviceSerial\":\"B2\",\"status\":0,\"cameraInfo\":[]}]}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearbyPublicCameraFragment fragment = new NearbyPublicCameraFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.settle();

        fragment.onLocationChanged(fix());
        Backend.settle();
        assertEquals("31.2", Backend.body(HttpConstants.GET_NEARBY_CAMERA_LIST).getString("lat"));
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // Adapter count minus header and footer views gives the camera rows: one, because B2 was
        // left out.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // A second identical fix should reuse the loaded cameras instead of sending the list
        // request again.
        fragment.onLocationChanged(fix());
        Backend.settle();
        // Only one list request was ever recorded, and the single row is still there.
        assertEquals(1, listRequests());
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void theNextPageOfCamerasIsAddedBelowTheFirst() throws Exception {
        Session.logIn();
        // Two answers: page 0 holds store Gate and page 1 holds store Hall.
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST,
                Backend.ok("[{\"store_name\":\"Gate\",\"devicelist\":[{\"deviceSerial\":\"A1\",\"status\":1,\"cameraInfo\":[]}]}]"),
                Backend.ok("[{\"store_name\":\"Hall\",\"devicelist\":[{\"deviceSerial\":\"C3\",\"status\":1,\"cameraInfo\":[]}]}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearbyPublicCameraFragment fragment = new NearbyPublicCameraFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onLocationChanged(fix());
        Backend.settle();
        // Calling the fragment's end-of-list callback directly asks for the next page.
        fragment.onLastItemVisible(); // the list scrolled to its end
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.GET_NEARBY_CAMERA_LIST).getInt("page"));
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // Gate and Hall are both listed, so page 1 was added below page 0 and did not replace it.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aSearchThatFindsNoCameraEmptiesTheList() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_CAMERA_LIST,
                Backend.ok("[{\"store_name\":\"Gate\",\"devicelist\":[{\"deviceSerial\":\"A1\",\"status\":1,\"cameraInfo\":[]}]}]"),
                Backend.ok("[]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearbyPublicCameraFragment fragment = new NearbyPublicCameraFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onLocationChanged(fix());
        Backend.settle();

        ((EditText) host.findViewById(R.id.filter_edit)).setText("Lobby");
        host.findViewById(R.id.iv_search_ear).performClick();
        Backend.settle();
        assertEquals("Lobby", Backend.body(HttpConstants.GET_NEARBY_CAMERA_LIST).getString("keyword"));
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.refresh_list_view)).getRefreshableView();
        // The empty second answer clears the earlier row instead of leaving the old results on
        // screen.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
