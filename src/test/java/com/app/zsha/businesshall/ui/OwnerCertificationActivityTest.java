/*
 * Drives the owner certification screen against server answers queued on Backend before the
 * activity is built, since the screen asks for the owner's info while it is being set up. In the
 * first test the info loads: the test checks that the request named the logged-in member and that
 * the name is shown, then types a backup phone and submits. It then reads the saved body and
 * expects the screen to close. In the second test the info request is refused, so submit must send
 * nothing and the screen stays open. Backend.settle after each step delivers the queued answers
 * before anything is asserted.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 141: the owner sees the certified identity and sets a backup phone; nothing is saved before it loads. */
@RunWith(RobolectricTestRunner.class)
public class OwnerCertificationActivityTest {

    /**
     * One constant serves both the queued answer and the later body lookup, so the two always name
     * the same path.
     */
    private static final String INFO = "company/MyStore/getOwnerInfo";

    @Test
    public void theOwnersInfoLoadsAndTheBackupPhoneIsSaved() throws Exception {
        Session.logIn();
        Backend.answer(INFO, Backend.ok("{\"id\":\"o1\",\"member_id\":\"" + Session.MEMBER_ID + "\",\"name\":\"李四\","
                + "\"idcard\":\"110101199001011234\",\"phone\":\"13900000000\",\"region_json\":[{\"region\":\"A\","
                + "\"floor\":\"3\",\"unit\":\"2\",\"unit_child\":\"01\"}]}"));
        Backend.answer("company/MyStore/doOwner", Backend.ok("\"成功\""));
        OwnerCertificationActivity owner = Robolectric.buildActivity(OwnerCertificationActivity.class).setup().get();
        Backend.settle();
        // The info request is keyed by the session's member, but the save below is keyed by the
        // loaded record's id "o1" and must leave member_id out.
        assertEquals(Session.MEMBER_ID, Backend.body(INFO).getString("member_id"));
        assertEquals("李四", ((TextView) owner.findViewById(R.id.name)).getText().toString());
        ((EditText) owner.findViewById(R.id.backup_phonenumber)).setText("13700000000");
        owner.findViewById(R.id.submit).performClick();
        Backend.settle();
        JSONObject saved = Backend.body("company/MyStore/doOwner");
        assertEquals("o1", saved.getString("id"));
        // The typed backup number travels as phone2, separate from the certified phone 13900000000
        // that came with the info.
        assertEquals("13700000000", saved.getString("phone2"));
        assertFalse(saved.has("member_id"));
        assertTrue(owner.isFinishing());
    }

    @Test
    public void nothingIsSavedWhenTheInfoDidNotLoad() {
        Session.logIn();
        // With a 400 answer no record id is ever loaded, which is why the submit at the end has
        // nothing to save; Backend.sent gives null for a path that was never requested.
        Backend.answer(INFO, Backend.fail(400, "未认证"));
        OwnerCertificationActivity owner = Robolectric.buildActivity(OwnerCertificationActivity.class).setup().get();
        Backend.settle();
        owner.findViewById(R.id.submit).performClick();
        Backend.settle();
        assertNull(Backend.sent("company/MyStore/doOwner"));
        assertFalse(owner.isFinishing());
    }
}
