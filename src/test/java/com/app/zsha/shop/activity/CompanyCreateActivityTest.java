/*
 * Covers company creation. The server's fee check decides between the free-trial and unlimited
 * entries. The tests also cover the place picked on the map, logo and licence pictures uploaded
 * after cropping, the layout at phone size, and the free-company screen showing a server refusal.
 * open logs in, answers the fee check with the given flag, settles it, and fills in the name and
 * the address detail used by the submissions.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.testing.StartApp;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyCreateActivityTest {

    /**
     * freeFlag 1 leaves the trial entry visible and 0 hides it, as the first two tests assert.
     */
    private CompanyCreateActivity open(int freeFlag) {
        Session.logIn();
        Backend.answer(HttpConstants.CHECKFEEUSE, Backend.ok("{\"flag\":" + freeFlag + "}"));
        CompanyCreateActivity activity = Robolectric.buildActivity(CompanyCreateActivity.class).setup().get();
        Backend.settle();
        ((EditText) activity.findViewById(R.id.company_name_et)).setText("Acme");
        ((EditText) activity.findViewById(R.id.address_detail_et)).setText("Room 5");
        return activity;
    }

    @Test
    public void aFreeTrialCompanyIsCreatedAtThePickedPlace() throws Exception {
        CompanyCreateActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commit_fee_tv).getVisibility());

        // The map pick is built by hand with coordinates, a title and region codes, then delivered
        // through onActivityResult under request code 142 with the poiItem extra.
        PoiItem place = new PoiItem("p1", new LatLonPoint(31.2, 121.5), "Tower", "street 1");
        place.setProvinceName("上海市");
        place.setCityName("上海市");
        place.setCityCode("021");
        place.setAdCode("310101");
        activity.onActivityResult(142, Activity.RESULT_OK, new Intent().putExtra("poiItem", place));
        Backend.answer(HttpConstants.CREATE_FEE_COMPANY, Backend.ok("{\"company_id\":\"88\"}"));
        activity.findViewById(R.id.commit_fee_tv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.CREATE_FEE_COMPANY);
        assertEquals("Acme", sent.getString("store_name"));
        // The address joins the place's 上海市 name, the title Tower and the typed detail with single
        // spaces; adcode is sent as given.
        assertEquals("上海市 Tower Room 5", sent.getString("address"));
        assertEquals("310101", sent.getString("adcode"));
        // The company_id answer leads to the success toast and the screen finishing.
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheTrialOnlyTheUnlimitedEntryShowsAndItNeedsALocation() {
        CompanyCreateActivity activity = open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.commit_fee_tv).getVisibility());

        // Without a picked place, the unlimited entry only shows the locate-first toast, and no
        // creation request goes out.
        activity.findViewById(R.id.commit_nolimit_tv).performClick();
        Backend.settle();
        assertEquals("您尚未定位公司位置！", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.CREATE_FEE_COMPANY));
    }

    @Test
    @Config(shadows = StartApp.Decoder.class)
    public void theLogoCroppedFromAPictureIsUploaded() throws Exception {
        CompanyCreateActivity activity = open(1);
        // Storage and camera permissions are granted before the album is chosen; the camera test
        // below, which grants nothing, meets an authorisation dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Backend.answer(HttpConstants.MY_SHOP_UPLOAD, Backend.ok("[{\"id\":\"8001\",\"img\":\"http://127.0.0.1/8001.jpg\"}]"));
        Gallery.forgetFileProviderFolders();
        activity.findViewById(R.id.logo_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album).performClick();
        // A picture is written where the crop output is expected, and that uri comes back under
        // request code 69 with UCrop's output extra.
        Gallery.take(activity.getContentResolver(), CommonCropPhotoUtil.mDestinationUri); // the crop screen's output
        activity.onActivityResult(69, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, CommonCropPhotoUtil.mDestinationUri));
        Backend.settle();

        String sent = Backend.sent(HttpConstants.MY_SHOP_UPLOAD).getBody().readUtf8();
        // The multipart body names the file avatar.png and mentions logo.
        assertTrue(sent.contains("filename=\"avatar.png\""));
        assertTrue(sent.contains("logo"));
    }

    @Test
    public void aLogoPhotoAsksForTheCameraBeforeTakingIt() {
        CompanyCreateActivity activity = open(1);
        activity.findViewById(R.id.logo_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_camera).performClick(); // 拍照, not yet allowed
        // The looper is run so the authorisation dialog, with its 授权 confirm button, has shown
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("授权", ((android.widget.TextView) ask.findViewById(R.id.tv_sure)).getText().toString());
    }

    @Test
    @Config(shadows = StartApp.Decoder.class)
    public void theLicenceRowsPictureIsUploadedAsTheLicence() throws Exception {
        CompanyCreateActivity activity = open(1);
        Backend.answer(HttpConstants.MY_SHOP_UPLOAD, Backend.ok("[{\"id\":\"8002\",\"img\":\"http://127.0.0.1/8002.jpg\"}]"));
        activity.findViewById(R.id.liencence_layout).performClick(); // the 营业执照 row
        // After the licence row is tapped, a cropped file in the cache folder is delivered the
        // same way, and the upload mentions business_license.
        Uri cropped = Uri.fromFile(new File(activity.getCacheDir(), "cropped.jpg"));
        Gallery.take(activity.getContentResolver(), cropped);
        activity.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Backend.settle();

        assertTrue(Backend.sent(HttpConstants.MY_SHOP_UPLOAD).getBody().readUtf8().contains("business_license"));
    }

    @Test
    public void theWholeFormIsLaidOutOnAPhonesScreen() {
        CompanyCreateActivity activity = open(1);
        View screen = activity.findViewById(android.R.id.content);
        // After layout at a phone's size, both rows must get a nonzero height.
        Screen.layOut(screen);
        assertTrue(activity.findViewById(R.id.service_xy_tv).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.check_type_tv).getHeight() > 0);
    }

    @Test
    public void aFreeCompanyTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        // The server refuses with 400 and a message; the screen still sends the request and shows
        // that message as a toast.
        Backend.answer(HttpConstants.CREATE_FEE_COMPANY, Backend.fail(400, "您已创建过免费公司"));
        Activity create = Robolectric.buildActivity(CreateFeeCompanyActivity.class,
                new Intent().putExtra("extra:type_id", "31")).setup().get(); // 公司
        ((EditText) create.findViewById(R.id.company_name_et)).setText("星河科技");
        ((android.widget.TextView) create.findViewById(R.id.select_address_tv)).setText("厦门"); // as the map's pick fills it
        ((EditText) create.findViewById(R.id.inputAddressTv)).setText("软件园二期");
        // The address text is set directly, as a map pick would fill it, and next_step_btn sends
        // the name as store_name.
        create.findViewById(R.id.next_step_btn).performClick();
        Backend.settle();
        assertEquals("星河科技", Backend.body(HttpConstants.CREATE_FEE_COMPANY).getString("store_name"));
        assertEquals("您已创建过免费公司", ShadowToast.getTextOfLatestToast());
    }
}
