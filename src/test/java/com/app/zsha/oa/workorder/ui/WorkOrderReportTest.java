/*
 * Drives the report screen for order "9", which is started with a progress extra of "25". A first
 * submit must toast 请设置工单进度 and send nothing, so the extra alone does not count as a picked
 * progress. Picking 50% in the progress dialog and confirming must then send task_id "9" and
 * task_completion "50".
 */
package com.app.zsha.oa.workorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.dialog.widget.BaseNiceDialog;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 106: a progress report is refused until a progress is picked, then sent with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderReportTest {

    @Test
    public void aReportIsSentOnlyWithAPickedProgress() throws Exception {
        Session.logIn();
        OAWorkOrderReportActivity screen = Robolectric.buildActivity(OAWorkOrderReportActivity.class,
                new Intent().putExtra(IntentConfig.ID, "9").putExtra(IntentConfig.PROGRESS_VALUE, "25")).setup().get();
        screen.findViewById(R.id.submitTaskTv).performClick();
        assertEquals("请设置工单进度", ShadowToast.getTextOfLatestToast());
        // Backend.sent is expected to return null, since no report request was made.
        assertNull(Backend.sent(HttpConstants.OA_TASK_SUBMIT_REPORT));

        screen.findViewById(R.id.taskProgressTv).performClick();
        // The progress picker is a BaseNiceDialog fragment; its view exists only after the main
        // looper has run the pending fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) f.getView().findViewById(R.id.progress_50_btn).performClick();
        }
        assertEquals("50%", ((TextView) screen.findViewById(R.id.taskProgressTv)).getText().toString());

        Backend.answer(HttpConstants.OA_TASK_SUBMIT_REPORT, Backend.ok("\"\""));
        screen.findViewById(R.id.submitTaskTv).performClick();
        // The submit opens a confirmation, and its positive button sends the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.OA_TASK_SUBMIT_REPORT);
        assertEquals("9", sent.getString("task_id"));
        // The completion is sent as "50", without the percent sign shown in the label.
        assertEquals("50", sent.getString("task_completion"));
    }
}
