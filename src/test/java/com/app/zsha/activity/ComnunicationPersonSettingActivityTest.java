/*
 * Tests the private-chat settings screen and the complaint flow it leads to. The first test stores
 * a Rong message from member 2002, clears the history through a confirm dialog, and checks the
 * conversation is empty. It then follows the report row to CityShopComplainActivity with a
 * ComplainBean for that member. The second test starts the complaint reason screen directly and
 * writes a photo to the camera intent's output Uri through the Gallery provider. It then submits
 * and expects an image upload, with the complaint body carrying an album field.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.CityShopComplainActivity;
import com.app.zsha.city.activity.CityShopComplainReasonActivity;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Session;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: the private-chat settings clear the history and lead to a complaint about the member, with a photo. */
@RunWith(RobolectricTestRunner.class)
public class ComnunicationPersonSettingActivityTest {

    @Test
    public void clearingTheHistoryEmptiesTheChatAndReportLeadsToTheComplaint() {
        Session.logIn();
        // A message from 2002 in a private conversation gives the clear step something to remove.
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "2002", "2002", TextMessage.obtain("在吗"));
        Intent start = new Intent(App.getInstance(), ComnunicationPersonSettingActivity.class).putExtra("extra:member_id", "2002");
        ComnunicationPersonSettingActivity activity =
                Robolectric.buildActivity(ComnunicationPersonSettingActivity.class, start).setup().get();
        // Settling after setup lets start-up requests finish before any click.
        Backend.settle();

        activity.findViewById(R.id.clear_layout).performClick();
        // Clearing asks for confirmation; the positive button of the most recent dialog confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The conversation itself stays in the list; only its messages go, so the first
        // conversation must hold zero messages.
        assertEquals(0, RongIMClient.getInstance().getConversationList().get(0).getMessages().size());

        activity.findViewById(R.id.layout_jubao).performClick();
        // Report starts the complaint screen rather than sending anything, so the check is on the
        // started intent.
        Intent complain = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityShopComplainActivity.class.getName(), complain.getComponent().getClassName());
        // The ComplainBean id is the member id the settings screen was started with.
        assertEquals("2002", ((ComplainBean) complain.getParcelableExtra("extra:complain_data")).id);
    }

    @Test
    public void theComplaintCarriesThePhotoTheCameraTook() throws Exception {
        Session.logIn();
        // The upload reply gives one image record; the complaint reply is an empty success list.
        Backend.answer(HttpConstants.MY_SHOP_UPLOAD, Backend.ok("[{\"id\":\"71\",\"img\":\"a.jpg\"}]"));
        Backend.answer(HttpConstants.CITY_SHOP_COMPLAIN, Backend.ok("[]"));
        // Registers the Gallery provider under the authority "media" so the camera's output Uri
        // can be written through the content resolver.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Both permissions are granted before the screen starts; the test answers no permission
        // request and expects the first dialog item to start the camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComplainBean member = new ComplainBean();
        member.id = "2002";
        Intent start = new Intent(App.getInstance(), CityShopComplainReasonActivity.class).putExtra("extra:complain_data", member);
        CityShopComplainReasonActivity reason = Robolectric.buildActivity(CityShopComplainReasonActivity.class, start).setup().get();
        ((EditText) reason.findViewById(R.id.content_et)).setText("冒充客服");

        reason.findViewById(R.id.choice_layout).performClick();
        // Item 0 of the choice dialog is the option whose started-for-result intent is read next
        // for its EXTRA_OUTPUT Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(reason).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a picture to the output Uri before the result arrives, as a camera app writing to
        // EXTRA_OUTPUT would.
        Gallery.take(reason.getContentResolver(), output);
        // The result data is null, so the screen has to find the photo through the Uri it handed
        // out rather than through the returned intent.
        shadowOf(reason).receiveResult(camera.intent, Activity.RESULT_OK, null);
        reason.findViewById(R.id.complete_tv).performClick();
        Backend.settle();

        assertTrue(Backend.sent(HttpConstants.MY_SHOP_UPLOAD) != null);
        // The photo must have been uploaded, and the complaint body must then carry an album
        // field.
        assertTrue(Backend.body(HttpConstants.CITY_SHOP_COMPLAIN).has("album"));
    }
}
