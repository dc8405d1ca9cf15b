/*
 * Walks the camera-adding steps: the camera list, the add-choice screen, the second step and the
 * manual-entry screen. Each screen is built from the intent the previous one started, and the
 * extras passed along are checked. The tests also check which of the earlier steps finish when the
 * user goes back or a device is added.
 */
package com.app.zsha.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDevicesAddChoiceActivityTest {

    @Test
    public void aCompanysSharedCameraIsEnteredByHand() {
        Session.logIn();
        MineCameraActivity mine = Robolectric.buildActivity(MineCameraActivity.class).setup().get();
        // The title bar's right button on the camera list opens the add-choice screen.
        mine.findViewById(R.id.tv_right).performClick();
        NewDevicesAddChoiceActivity choice = Robolectric.buildActivity(NewDevicesAddChoiceActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // Choosing a shared camera passes type id 2 to the second step.
        choice.findViewById(R.id.share_camera_title).performClick();
        Intent second = shadowOf(choice).getNextStartedActivity();
        assertEquals(2, second.getIntExtra("extra:type_id", 0));

        NewDevicesAddSecondActivity add = Robolectric.buildActivity(NewDevicesAddSecondActivity.class, second).setup().get();
        add.findViewById(R.id.input_add_camera_title).performClick();
        Intent manual = shadowOf(add).getNextStartedActivity();
        // Manual entry opens MineAddCameraActivity with create type "5" and come-from "1", both
        // passed as strings rather than ints.
        assertEquals(MineAddCameraActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("5", manual.getStringExtra("extra:ezcamere_create_type"));
        assertEquals("1", manual.getStringExtra("extra:comefrom"));
        // Each left arrow finishes only its own step, so both clicks are needed before both steps
        // are finishing.
        add.findViewById(R.id.left_iv).performClick();
        choice.findViewById(R.id.left_iv).performClick();
        assertTrue(add.isFinishing() && choice.isFinishing());
    }

    @Test
    public void anAddedCameraClosesTheAddSteps() {
        Session.logIn();
        Backend.answer("YSY/MemberLapp/DeviceAdd", Backend.ok("\"添加成功\""));
        // Here the choice screen is built directly, carrying from_where "1", instead of being
        // started from the camera list.
        NewDevicesAddChoiceActivity choice = Robolectric.buildActivity(NewDevicesAddChoiceActivity.class,
                new Intent().putExtra("extra:from_where", "1")).setup().get();
        choice.findViewById(R.id.inner_camera_title).performClick();
        NewDevicesAddSecondActivity second = Robolectric.buildActivity(NewDevicesAddSecondActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        second.findViewById(R.id.input_add_camera_title).performClick();
        MineAddCameraActivity add = Robolectric.buildActivity(MineAddCameraActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.serial_et)).setText("C9998887");
        ((EditText) add.findViewById(R.id.very_code_et)).setText("ABCDEF");
        // Once the device-add request gets its success reply, the add screen and both earlier
        // steps all finish, not just the add screen.
        add.findViewById(R.id.add_tv).performClick();
        Backend.settle();
        assertTrue(add.isFinishing() && second.isFinishing() && choice.isFinishing());
    }
}
