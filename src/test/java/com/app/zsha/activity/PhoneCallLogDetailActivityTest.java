/*
 * Starts a call-log detail page from the extras a call-log row would pass, taps its number and
 * carries out the permission handshake by hand. The write-call-log permission is left out of the
 * first grant, so the tap must ask for it. The test then grants it and feeds the recorded request
 * back to the activity, which answers with a call intent for the entry's number.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CallLog;

import com.app.zsha.R;
import com.app.zsha.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A call-log entry's number is called and the call logged, once the call log may be written. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallLogDetailActivityTest {

    @Test
    public void tappingTheNumberAsksToWriteTheCallLogThenCalls() {
        // WRITE_CALL_LOG is left out on purpose; with it granted up front the tap would have
        // nothing to request.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS);
        Intent entry = new Intent().putExtra("extra:phone_name", "Li").putExtra("extra:phone_num", "13900000000")
                .putExtra("extra:phone_time", "01-01\n\n10:00").putExtra("extra:phone_during", "1分钟")
                .putExtra("extra:phone_type", CallLog.Calls.OUTGOING_TYPE);
        PhoneCallLogDetailActivity activity = Robolectric.buildActivity(PhoneCallLogDetailActivity.class, entry).setup().get();

        activity.findViewById(R.id.num_tv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CALL_LOG}, asked.requestedPermissions);

        // Granted before the callback so the permission is also held if the activity checks it
        // again while handling the result.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        // Robolectric records permission requests without answering them, so the result is
        // delivered with the request code and permissions it recorded.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getData().toString());
    }
}
