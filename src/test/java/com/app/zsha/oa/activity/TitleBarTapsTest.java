package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.activity.zuanshi.OACarNoEditActivity;
import com.app.zsha.city.activity.CityManageGoodsAddressActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Title bars' taps arrive under the ids TitleBuilder hands on (left_iv, iv_right), or the layout's own, and reach their cases. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTapsTest {

    @Test
    public void theBackImageClosesAndTheScanIconOpensTheScanner() {
        Session.logIn();
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        Backend.settle();
        files.findViewById(R.id.iv_right).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
        files.findViewById(R.id.left_iv).performClick();
        assertTrue(files.isFinishing());

        OACarNoEditActivity plates = Robolectric.buildActivity(OACarNoEditActivity.class,
                new Intent().putExtra("extra:code", "P-01")).setup().get();
        plates.findViewById(R.id.left_iv).performClick();
        assertTrue(plates.isFinishing());
    }

    @Test
    public void aBackViewOfTheLayoutHandsItsTapToTheScreensOnClick() {
        Session.logIn();
        CityManageGoodsAddressActivity addresses = Robolectric.buildActivity(CityManageGoodsAddressActivity.class)
                .setup().get();
        Backend.settle();
        addresses.findViewById(R.id.back_ib).performClick();
        assertTrue(addresses.isFinishing());
    }
}
