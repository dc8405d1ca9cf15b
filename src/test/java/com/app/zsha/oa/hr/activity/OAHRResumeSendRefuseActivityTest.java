/*
 * Tests OAHRResumeSendRefuseActivity, opened with resume id 11 in extra:id. Submit first asks for
 * confirmation in a dialog. With an empty reason, confirming only shows a toast and sends nothing.
 * With a reason, it posts the id, send_status 4 and the text as content, and the screen finishes
 * only once the reply has settled.
 */
package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OAHRResumeSendRefuseActivityTest {

    @Test
    public void aResumeIsMarkedUnsuitableOnlyWithAReason() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MODIFY_RESUME_STATUS_FOR_COMPANY, Backend.ok("\"\""));
        OAHRResumeSendRefuseActivity screen = Robolectric.buildActivity(OAHRResumeSendRefuseActivity.class,
                new Intent().putExtra("extra:id", "11")).setup().get();
        screen.findViewById(R.id.submit).performClick();
        // Every submit raises its own confirmation dialog, so each attempt needs its positive
        // button clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("面试不合适内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.MODIFY_RESUME_STATUS_FOR_COMPANY));

        ((EditText) screen.findViewById(R.id.edit)).setText("Not enough experience");
        screen.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The screen must still be open while the request is pending; it closes only after the
        // reply is handled.
        assertFalse(screen.isFinishing());
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.MODIFY_RESUME_STATUS_FOR_COMPANY);
        assertEquals("11", sent.getString("id"));
        assertEquals(4, sent.getInt("send_status"));
        assertEquals("Not enough experience", sent.getString("content"));
        assertTrue(screen.isFinishing());
    }
}
