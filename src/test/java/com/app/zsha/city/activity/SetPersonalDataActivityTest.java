/*
 * Exercises the profile-setup screen shown after registration, with a logged-in session and
 * stubbed endpoints. Each edit opens a settings screen for a result; the test runs that screen and
 * hands its result back through receiveResult, and the setup screen then reflects the change.
 * Entering is gated: the first tap confirms a dialog and opens real-name verification, and only
 * after an OK result does a second tap open MainActivity2. A further test crops and uploads an
 * avatar and checks that the stored user's avatar becomes the URL the server returned.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.activity.SettingModifyNickNameActivity;
import com.app.zsha.setting.activity.SettingModifySexActivity;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Session;
import com.app.zsha.testing.StartApp;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
        // The nickname screen is started for a result, and its intent is kept so the result can be
        // routed back to this same request.
        data.findViewById(R.id.change_nickname_rl).performClick();
        ShadowActivity.IntentForResult forName = shadow.getNextStartedActivityForResult();
        SettingModifyNickNameActivity name = Robolectric.buildActivity(SettingModifyNickNameActivity.class, forName.intent)
                .setup().get();
        ((EditText) name.findViewById(R.id.edit_nickname)).setText("小明");
        name.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals("小明", Backend.body(HttpConstants.MODIFY_NICKNAME).getString("nickname"));
        // The setup screen gets the new nickname only through this result, then shows it in
        // nickname_tv.
        shadow.receiveResult(forName.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小明", ((TextView) data.findViewById(R.id.nickname_tv)).getText().toString());

        // The first tap on enter shows a confirmation dialog, and confirming it starts real-name
        // verification for a result instead of entering.
        data.findViewById(R.id.enter_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        ShadowActivity.IntentForResult forAuth = shadow.getNextStartedActivityForResult();
        assertEquals(SettingRealNameActivity.class.getName(), forAuth.intent.getComponent().getClassName());
        // No sex was chosen in this test, and the verification intent carries extra:sex as "0".
        assertEquals("0", forAuth.intent.getStringExtra("extra:sex"));
        // An OK result marks verification as done, so the next tap on enter opens MainActivity2
        // and finishes the setup screen.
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
        // Choosing man_rela sends MODIFY_SEX and sets the result that carries the choice back to
        // the setup screen.
        sex.findViewById(R.id.man_rela).performClick();
        Backend.settle();
        shadow.receiveResult(forSex, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());

        data.findViewById(R.id.enter_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        SettingRealNameActivity auth = Robolectric.buildActivity(SettingRealNameActivity.class,
                shadow.getNextStartedActivityForResult().intent).setup().get();
        // verify_btn is tapped before the name and ID number are typed, and the submission is then
        // confirmed in a dialog.
        auth.findViewById(R.id.verify_btn).performClick();
        ((EditText) auth.findViewById(R.id.input_name)).setText("王五");
        ((EditText) auth.findViewById(R.id.input_idcard_number)).setText("11010119900101123X");
        auth.findViewById(R.id.submit_verify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The choice made on the sex screen reaches the verification request as gender "1".
        assertEquals("1", Backend.body(HttpConstants.REAL_NAME_AUTH).getString("gender"));
    }

    @Test
    @Config(shadows = StartApp.Decoder.class)
    public void theUploadedAvatarIsTheStoredUsersAvatar() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MODIFY_AVATAR, Backend.ok("{\"avatar\":\"http://127.0.0.1/new-avatar.png\"}"));
        SetPersonalDataActivity data = Robolectric.buildActivity(SetPersonalDataActivity.class).setup().get();
        // Storage and camera permissions are granted before the tap, so the photo path is not
        // stopped at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Gallery.forgetFileProviderFolders();
        data.findViewById(R.id.upload_head_ll).performClick();
        // The upload control opens a popup window, and select_photo in its content view starts the
        // photo choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_photo).performClick();
        Gallery.take(data.getContentResolver(), CommonCropPhotoUtil.mDestinationUri); // the crop screen's output
        // The crop result is delivered by calling onActivityResult directly with request code 69
        // and, as the output URI, the same mDestinationUri the image was written to.
        data.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, CommonCropPhotoUtil.mDestinationUri));
        Backend.settle();

        // The multipart upload body must name its file avatar.png.
        assertTrue(Backend.sent(HttpConstants.MODIFY_AVATAR).getBody().readUtf8().contains("filename=\"avatar.png\""));
        // what the workspace header and the personal page show as the user's avatar
        assertEquals("http://127.0.0.1/new-avatar.png", DaoSharedPreferences.getInstance().getUserInfo().avatar);
    }
}
