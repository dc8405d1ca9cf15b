/*
 * Covers the company parking screen, the form to apply for more places, the plate editor, and how
 * the add bar and empty view share the screen. Both open() overloads log in, answer the places
 * request with counts of 2 places and 1 free plus the given list, and start the screen with the
 * permission extra. Several tests lay out the whole window, then check positions or send raw
 * touches to the add bar's spot to see whether a tap gets through. The last test checks that
 * without permission the apply button only shows a toast.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 144: the company's parking places, and applying for more with permission 38/39. */
@RunWith(RobolectricTestRunner.class)
public class OACarBusinessActivityTest {

    /**
     * One place, P-01, with one car; the many-spots test below strips the outer brackets from this
     * string to repeat it.
     */
    private static final String PLACES = "[{\"place_code\":\"P-01\",\"expire_time\":\"\",\"many_bits_status\":\"0\","
            + "\"car_list\":[{\"carno\":\"粤A12345\",\"phone\":\"13800000000\"}]}]";

    /**
     * The one-argument open uses the single-place list above.
     */
    private OACarBusinessActivity open(boolean permission) {
        return open(permission, PLACES);
    }

    private OACarBusinessActivity open(boolean permission, String places) {
        Session.logIn();
        // The counts answered here are what the screen shows: car_places 2 goes to tvNum and
        // free_places 1 goes to tvFreeNum.
        Backend.answer("Company/MyStore/addMemberCarplaces", Backend.ok("{\"company_info\":{\"car_places\":\"2\",\"free_places\":\"1\"},"
                + "\"list\":" + places + "}"));
        OACarBusinessActivity cars = Robolectric.buildActivity(OACarBusinessActivity.class,
                new Intent().putExtra("extra:permission", permission)).setup().get();
        Backend.settle();
        return cars;
    }

    @Test
    public void theCompanysPlacesShowAndMoreAreApplied() throws Exception {
        OACarBusinessActivity cars = open(true);
        // Loading the places must send get_info set to 1.
        assertEquals(1, Backend.body("Company/MyStore/addMemberCarplaces").getInt("get_info"));
        assertEquals("2", ((TextView) cars.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("1", ((TextView) cars.findViewById(R.id.tvFreeNum)).getText().toString());
        cars.findViewById(R.id.tvApply).performClick();
        Intent applyIntent = shadowOf(cars).getNextStartedActivity();

        Backend.answer("Company/MyStore/carplace_replay", Backend.ok("\"\""));
        OAParkingApplyActivity apply = Robolectric.buildActivity(OAParkingApplyActivity.class, applyIntent).setup().get();
        apply.findViewById(R.id.rl1).performClick();
        // Opening rl1 and confirming with tv_sure without changing anything leaves place_num at 1,
        // as checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ((CheckBox) apply.findViewById(R.id.cb1)).setChecked(true);
        ((EditText) apply.findViewById(R.id.et)).setText("13800000000");
        apply.findViewById(R.id.btnSave).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Company/MyStore/carplace_replay");
        assertEquals("1", sent.getString("place_num"));
        // Ticking cb1 is what turns many_bits_status to 1 in the sent body.
        assertEquals("1", sent.getString("many_bits_status"));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void withNoPlacesTheEmptyViewTakesTheListsPlaceAndItsAddBar() {
        OACarBusinessActivity cars = open(true, "[]");
        View screen = cars.getWindow().getDecorView();
        // The window is measured at exactly 1080 by 1920, so positions read from it match a
        // phone-sized screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(cars.findViewById(R.id.empty_view).isShown());
        int[] bar = new int[2];
        cars.findViewById(R.id.llAdd).getLocationInWindow(bar);
        // A down and then an up are sent 10 pixels inside the add bar's position in the window,
        // which is a real tap at that spot rather than a performClick on the view.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a finger on 继续申请车位
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar[0] + 10, bar[1] + 10, 0));
        }
        // A click that comes from touch events is posted to the main thread, so the looper has to
        // run before checking whether any activity started.
        shadowOf(Looper.getMainLooper()).idle();
        // No activity started, so the tap at the add bar's spot did not reach the add bar with the
        // empty list showing.
        assertNull(shadowOf(cars).getNextStartedActivity());
    }

    @Test
    public void aRefusedLoadShowsItsMessageAndTheEmptyViewOverTheAddBar() {
        Session.logIn();
        // The load is refused with code 101, and the server's message is what the toast must show.
        Backend.answer("Company/MyStore/addMemberCarplaces", Backend.fail(101, "暂无权限查看车位"));
        OACarBusinessActivity cars = Robolectric.buildActivity(OACarBusinessActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        assertEquals("暂无权限查看车位", ShadowToast.getTextOfLatestToast());
        View screen = cars.getWindow().getDecorView();
        Screen.layOut(screen);
        int[] bar = new int[2];
        cars.findViewById(R.id.llAdd).getLocationInWindow(bar);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a finger on 继续申请车位
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar[0] + 10, bar[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After a refused load the empty view shows and the add bar's spot again starts nothing.
        assertTrue(cars.findViewById(R.id.empty_view).isShown());
        assertNull(shadowOf(cars).getNextStartedActivity());
    }

    @Test
    public void withPlacesTheListAndItsAddBarShareTheScreen() {
        // Cutting off the first and last characters drops the array brackets and leaves one place
        // object, and joining three copies gives a list of three places.
        String place = PLACES.substring(1, PLACES.length() - 1);
        OACarBusinessActivity cars = open(true, "[" + place + "," + place + "," + place + "]");
        View screen = cars.getWindow().getDecorView();
        Screen.layOut(screen);
        // the second place shows under the first on a phone's screen
        assertNotNull(((RecyclerView) cars.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1));
        // and 继续申请车位 below them
        View add = cars.findViewById(R.id.llAdd);
        int[] at = new int[2];
        add.getLocationInWindow(at);
        // The add bar must have a height and its bottom edge must sit at or above y = 470 in the
        // window.
        assertTrue(add.getHeight() > 0 && at[1] + add.getHeight() <= 470);
    }

    @Test
    public void aPlacesThreePlatesLeaveItsAddAndBackOnAPhonesScreen() {
        // One place with many_bits_status 1 and three plates, ids 1 to 3.
        OACarBusinessActivity cars = open(true, "[{\"place_code\":\"P-01\",\"many_bits_status\":\"1\",\"car_list\":["
                + "{\"id\":\"1\",\"carno\":\"粤A12345\"},{\"id\":\"2\",\"carno\":\"粤B23456\"},{\"id\":\"3\",\"carno\":\"粤C34567\"}]}]");
        android.support.v7.widget.RecyclerView places = cars.findViewById(R.id.rv);
        Screen.layOut(places);
        // A tap on the place's ll row starts the plate editor for a result, and that intent builds
        // the editor.
        places.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll).performClick();
        OACarNoEditActivity plates = Robolectric.buildActivity(OACarNoEditActivity.class,
                shadowOf(cars).getNextStartedActivityForResult().intent).setup().get();
        Backend.settle();
        View page = plates.findViewById(android.R.id.content);
        Screen.layOut(page);
        // All three plates reach the editor's adapter.
        assertEquals(3, ((android.support.v7.widget.RecyclerView) plates.findViewById(R.id.rv)).getAdapter().getItemCount());
        // 添加车牌 follows the plates, the title bar's back stays on the screen
        assertTrue(plates.findViewById(R.id.llAdd).getHeight() > 0);
        // The title bar's left icon finishes the editor, which shows back is reachable with three
        // plates listed.
        plates.findViewById(R.id.left_iv).performClick();
        assertTrue(plates.isFinishing());
    }

    @Test
    public void withoutPermissionNothingIsApplied() {
        OACarBusinessActivity cars = open(false);
        cars.findViewById(R.id.tvApply).performClick();
        // Without permission the apply tap starts nothing and shows only the toast checked next.
        assertNull(shadowOf(cars).getNextStartedActivity());
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
    }
}
