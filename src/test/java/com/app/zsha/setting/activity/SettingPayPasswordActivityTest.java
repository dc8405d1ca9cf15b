/*
 * Checks that the pay password's SMS code can be typed by real touches on the popup keypad once it
 * is laid out at a phone's screen size. The touch helper turns a key id into keypad coordinates
 * and sends a down and an up event. The test therefore depends on the keypad's own touch handling
 * rather than on performClick.
 */
package com.app.zsha.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the SMS code of the pay password is typed on the screen's own keypad. */
@RunWith(RobolectricTestRunner.class)
public class SettingPayPasswordActivityTest {

    /** Touches the popup's keypad where the key of that id lies on a phone's screen. */
    private static void touch(View keypad, int id) {
        // The key must lie inside keypad, because the loop climbs parents and stops only on
        // reaching it.
        View key = keypad.findViewById(id);
        // Starts at the key's centre and adds each ancestor's left and top offsets; a 100 by 60
        // key at left 200 in a row at top 120 gives x = 50 + 200 = 250 and y = 30 + 120 = 150.
        // Scroll offsets are not subtracted.
        float x = key.getWidth() / 2f, y = key.getHeight() / 2f;
        for (View v = key; v != keypad; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        keypad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keypad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the up event posted to the main looper, so each key's effect lands before the
        // next touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeIsTypedOnAKeypadWithinThePhonesScreen() {
        Session.logIn();
        SettingPayPasswordActivity code = Robolectric.buildActivity(SettingPayPasswordActivity.class,
                new Intent().putExtra("extra:title", "设置支付密码")).setup().get();
        code.findViewById(R.id.input_auth_code).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Without layout every key would have zero size and sit at 0,0, so all touches would hit
        // the same point.
        Screen.layOut(keypad);
        for (int id : new int[]{R.id.pay_keyboard_two, R.id.pay_keyboard_four, R.id.pay_keyboard_six,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_one, R.id.pay_keyboard_zero}) {
            touch(keypad, id);
        }
        // Touching 2, 4, 6, 8, 1 and 0 in that order fills the code field with 246810.
        assertEquals("246810", ((EditText) code.findViewById(R.id.input_auth_code)).getText().toString());
    }
}
