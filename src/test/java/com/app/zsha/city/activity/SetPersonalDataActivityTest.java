package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.setting.activity.SettingModifyNickNameActivity;
import com.app.zsha.setting.activity.SettingModifySexActivity;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: after registering, set the nickname, then pass real-name verification before entering. */
@RunWith(RobolectricTestRunner.class)
public class SetPersonalDataActivityTest {

    @Test
    public void theNicknameIsSavedAndEnteringAsksForRealNameVerificationFirst() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MODIFY_NICKNAME, Backend.ok("[]"));
        SetPersonalDataActivity data = Robolectric.buildActivity(SetPersonalDataActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(data);
        data.findViewById(R.id.change_nickname_rl).performClick();
        ShadowActivity.IntentForResult forName = shadow.getNextStartedActivityForResult();
        SettingModifyNickNameActivity name = Robolectric.buildActivity(SettingModifyNickNameActivity.class, forName.intent)
                .setup().get();
        ((EditText) name.findViewById(R.id.edit_nickname)).setText("小明");
        name.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals("小明", Backend.body(HttpConstants.MODIFY_NICKNAME).getString("nickname"));
        shadow.receiveResult(forName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小明", ((TextView) data.findViewById(R.id.nickname_tv)).getText().toString());

        data.findViewById(R.id.enter_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        ShadowActivity.IntentForResult forAuth = shadow.getNextStartedActivityForResult();
        assertEquals(SettingRealNameActivity.class.getName(), forAuth.intent.getComponent().getClassName());
        assertEquals("0", forAuth.intent.getStringExtra("extra:sex"));
        shadow.receiveResult(forAuth.intent, Activity.RESULT_OK, new Intent());

        data.findViewById(R.id.enter_tv).performClick();
        assertEquals(MainActivity2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(data.isFinishing());
    }

    @Test
    public void theSexChosenHereIsSentWithRealNameVerificationAsItsCode() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MODIFY_SEX, Backend.ok("\"ok\""));
        SetPersonalDataActivity data = Robolectric.buildActivity(SetPersonalDataActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(data);
        data.findViewById(R.id.change_sex_rl).performClick();
        Intent forSex = shadow.getNextStartedActivityForResult().intent;
        SettingModifySexActivity sex = Robolectric.buildActivity(SettingModifySexActivity.class, forSex).setup().get();
        sex.findViewById(R.id.man_rela).performClick();
        Backend.settle();
        shadow.receiveResult(forSex, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());

        data.findViewById(R.id.enter_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        SettingRealNameActivity auth = Robolectric.buildActivity(SettingRealNameActivity.class,
                shadow.getNextStartedActivityForResult().intent).setup().get();
        auth.findViewById(R.id.verify_btn).performClick();
        ((EditText) auth.findViewById(R.id.input_name)).setText("王五");
        ((EditText) auth.findViewById(R.id.input_idcard_number)).setText("11010119900101123X");
        auth.findViewById(R.id.submit_verify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("1", Backend.body(HttpConstants.REAL_NAME_AUTH).getString("gender"));
    }
}
