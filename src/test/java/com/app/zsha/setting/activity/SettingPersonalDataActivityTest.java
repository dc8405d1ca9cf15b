/*
 * Follows the personal data flows: a business card that is shown and opened for editing, the card
 * fields and the sex saved from the personal data screen, real-name verification, and a nickname
 * change whose new value later appears in a friend request greeting. MINE and CARD are the server
 * answers for the user's own data and for the card. The tests log in, answer requests and step
 * between screens with next. Each one settles Backend before asserting on what was sent or stored.
 */
package com.app.zsha.setting.activity;

import static com.app.zsha.setting.activity.SettingAccountSecurityActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.BusinessCardActivity;
import com.app.zsha.activity.RongAddFriendSayHelloActivity;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 6: real-name verification, profile and business card. */
@RunWith(RobolectricTestRunner.class)
public class SettingPersonalDataActivityTest {
    /**
     * has_paypwd "1" in this answer is what the personal data screen is expected to copy into the
     * stored pay password flag.
     */
    private static final String MINE = "{\"member_id\":\"1001\",\"nickname\":\"Tester\",\"gender\":\"1\",\"auth\":\"0\","
            + "\"has_paypwd\":\"1\"}";
    /**
     * Card id 7 comes back as the id of the edit request, and name together with company job_name
     * forms the "Test User | CEO" text.
     */
    private static final String CARD = "{\"id\":7,\"flag\":1,\"name\":\"Test User\",\"email\":\"a@b.c\","
            + "\"description\":\"hi\",\"rc_description\":\"sell\",\"company_info\":{\"name\":\"Acme\",\"job_name\":\"CEO\"}}";

    @Test
    public void theBusinessCardShowsAndIsEditedAndTheSexChangeIsSaved() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MY_INDEX, Backend.ok(MINE));
        Backend.answer(HttpConstants.GET_BUSINESS_CARD_DETAIL, Backend.ok(CARD));
        Backend.answer(HttpConstants.EDIT_CARD, Backend.ok("[]"));
        Backend.answer(HttpConstants.MODIFY_SEX, Backend.ok("\"修改成功\""));
        Intent intent = new Intent().putExtra("extra:member_id", Session.MEMBER_ID);
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals("Test User | CEO", ((TextView) card.findViewById(R.id.jobTv)).getText().toString());
        // The content view is laid out at a phone's size, then the edit button is scrolled into
        // view with immediate scrolling.
        View screen = card.findViewById(android.R.id.content), edit = card.findViewById(R.id.edit_tv);
        Screen.layOut(screen);
        edit.requestRectangleOnScreen(new Rect(0, 0, edit.getWidth(), edit.getHeight()), true);
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        // The button must have a height and, once scrolled, end within the first 470 pixels of the
        // window.
        assertTrue(edit.getHeight() > 0 && at[1] + edit.getHeight() <= 470);
        card.findViewById(R.id.edit_tv).performClick();

        // The personal data screen loads MY_INDEX when it opens, hence the settle before checking
        // the stored flag.
        SettingPersonalDataActivity data = next(card, SettingPersonalDataActivity.class);
        Backend.settle();
        assertEquals("1", DaoSharedPreferences.getInstance().getHasPassWord());
        ((EditText) data.findViewById(R.id.emailEdt)).setText("new@b.c");
        // Only email is changed, yet the request still carries the card's id.
        data.findViewById(R.id.createBusinessCardButton).performClick();
        Backend.settle();
        assertEquals("7", Backend.body(HttpConstants.EDIT_CARD).getString("id"));
        assertEquals("new@b.c", Backend.body(HttpConstants.EDIT_CARD).getString("email"));

        data.findViewById(R.id.change_sex_rela).performClick();
        SettingModifySexActivity sex = next(data, SettingModifySexActivity.class);
        // Picking woman sends gender "2" and hands back 女 as the extra:sex result.
        sex.findViewById(R.id.woman_rela).performClick();
        Backend.settle();
        assertEquals("2", Backend.body(HttpConstants.MODIFY_SEX).getString("gender"));
        assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("extra:sex"));
    }

    @Test
    public void realNameVerificationChecksTheIdNumberAndRecordsTheResult() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.REAL_NAME_AUTH, Backend.ok("[]"));
        // extra:sex "1" is the gender that the verification request later carries.
        Intent intent = new Intent().putExtra("extra:sex", "1").putExtra("extra:check_result", "0");
        SettingRealNameActivity real = Robolectric.buildActivity(SettingRealNameActivity.class, intent).setup().get();
        ((EditText) real.findViewById(R.id.input_name)).setText("张三");
        ((EditText) real.findViewById(R.id.input_idcard_number)).setText("1234567890");
        // A ten-digit ID number brings up no confirmation dialog, so nothing is sent.
        real.findViewById(R.id.submit_verify).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        ((EditText) real.findViewById(R.id.input_idcard_number)).setText("110101199001011234");
        real.findViewById(R.id.submit_verify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("110101199001011234", Backend.body(HttpConstants.REAL_NAME_AUTH).getString("idcard"));
        assertEquals("1", Backend.body(HttpConstants.REAL_NAME_AUTH).getString("gender"));
        assertEquals(1, DaoSharedPreferences.getInstance().getAuth());
        assertTrue(real.isFinishing());
    }

    @Test
    public void aNewNicknameIsTheOneAFriendRequestGreetsWith() throws Exception {
        Session.logIn();
        // The session starts with the nickname Tester.
        assertEquals("Tester", App.getInstance().getUserInfo().nickname);
        Backend.answer(HttpConstants.MY_INDEX, Backend.ok(MINE));
        Backend.answer(HttpConstants.MODIFY_NICKNAME, Backend.ok("\"修改成功\""));
        SettingPersonalDataActivity data = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
        Backend.settle();
        data.findViewById(R.id.change_nickname_rela).performClick();
        SettingModifyNickNameActivity nick = next(data, SettingModifyNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.edit_nickname)).setText("Neo");
        nick.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals("Neo", Backend.body(HttpConstants.MODIFY_NICKNAME).getString("nickname"));

        // A friend request screen opened afterwards uses the new name in its greeting hint,
        // showing that the saved nickname reached the app's user info.
        Intent intent = new Intent().putExtra("extra:member_id", "2007");
        RongAddFriendSayHelloActivity hello = Robolectric.buildActivity(RongAddFriendSayHelloActivity.class, intent).setup().get();
        assertEquals("您好，我是Neo", ((EditText) hello.findViewById(R.id.content_cet)).getHint().toString());
    }
}
