/*
 * Covers the legacy visitor index and the add-visitor form reached from it, both built under
 * Robolectric after a login. The index is opened with a company id and name, loads getVistorIndex
 * for that company and shows the count of the user's invitations. Clicking the manual-invite link
 * starts the add form. Submitting that form empty must show a toast and send nothing to addVistor.
 */
package com.app.zsha.oa.visitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.visitor.old.OAAddVisitorActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 156: the legacy visitor index, and its add-visitor form that wants a name first. */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorAccessActivityTest {

    @Test
    public void myInvitationsShowAndTheAddFormWantsAName() throws Exception {
        Session.logIn();
        // The answer has three sections, visitors, visit_log and company_visit_log, and only
        // visitors has a non-zero total_count.
        Backend.answer("api/wuye/getVistorIndex", Backend.ok("{\"visitors\":{\"total_count\":\"1\",\"data\":[{\"name\":\"李四\","
                + "\"phone\":\"13800000000\"}]},\"visit_log\":{\"total_count\":\"0\"},\"company_visit_log\":{\"total_count\":\"0\"}}"));
        OAVisitorAccessActivity index = Robolectric.buildActivity(OAVisitorAccessActivity.class, new Intent()
                .putExtra("company_id", "5").putExtra("company_name", "测试企业")).setup().get();
        Backend.settle();
        // The company_id extra given to the screen must be sent as the request's company_id.
        assertEquals("5", Backend.body("api/wuye/getVistorIndex").getString("company_id"));
        // The label joins its caption and visitors.total_count with a dot, so a count of 1 gives
        // this text.
        assertEquals("我的邀请•1", ((TextView) index.findViewById(R.id.my_invite_num)).getText().toString());

        index.findViewById(R.id.manual_invite_tv).performClick();
        // Robolectric only records the started intent, so the form is built from that intent on
        // the next line.
        Intent add = shadowOf(index).getNextStartedActivity();
        assertEquals(OAAddVisitorActivity.class.getName(), add.getComponent().getClassName());
        OAAddVisitorActivity form = Robolectric.buildActivity(OAAddVisitorActivity.class, add).setup().get();
        Backend.settle();
        form.findViewById(R.id.submitTv).performClick();
        // The name is checked first, so an empty form stops at this toast.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A null sent record means the empty form never reached the server.
        assertNull(Backend.sent("api/wuye/addVistor"));
    }
}
