/*
 * Tests the refund screen's photo flow with a real camera round trip under Robolectric. The open
 * helper scripts an empty refund answer, registers the Gallery content provider under "media" and
 * grants storage and camera permissions before building the screen for order "31". takePhoto
 * scripts the upload answer for the given id, taps the add cell, picks 拍照, writes a picture to the
 * URI the camera intent names and returns RESULT_OK. submit fills the reason and sends the refund.
 * The tests check that the upload carries temp.jpg and that the refund lists only the photo ids
 * still shown after a deletion.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A refund with a photo taken for it: the camera writes to the file the dialog names, which is uploaded and sent. */
@RunWith(RobolectricTestRunner.class)
public class CityApplyRefundActivityTest {

    private static CityApplyRefundActivity open() {
        Session.logIn();
        // The refund answer is scripted up front, so every test can submit without further setup.
        Backend.answer(HttpConstants.CITY_APPLY_REFUND, Backend.ok("[]"));
        // Registering the Gallery provider under the "media" authority gives the camera output URI
        // somewhere to be written.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Both permissions are granted before the screen is built, so taking a photo needs no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        return Robolectric.buildActivity(CityApplyRefundActivity.class,
                new Intent().putExtra("extra:orderId", "31")).setup().get();
    }

    /** Taps the add cell, 拍照, and lets the camera take a picture, which is uploaded under that id. */
    private static void takePhoto(CityApplyRefundActivity refund, String id) throws Exception {
        Backend.answer(HttpConstants.MY_SHOP_UPLOAD, Backend.ok("[{\"id\":\"" + id + "\",\"img\":\"http://127.0.0.1/" + id + ".jpg\"}]"));
        RecyclerView photos = refund.findViewById(R.id.photo_recycleview);
        // The add cell is the last position in the adapter, so it moves along as photos are added.
        row(refund, photos.getAdapter().getItemCount() - 1).findViewById(R.id.photo_iv).performClick(); // the add cell
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 拍照
        // The camera is started for a result, and that recorded request is what the test answers
        // later.
        ShadowActivity.IntentForResult camera = shadowOf(refund).getNextStartedActivityForResult();
        // The output URI is taken from the camera intent itself, so the picture lands wherever the
        // dialog chose.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written before the result is delivered, because the screen reads the file
        // once it sees RESULT_OK.
        Gallery.take(refund.getContentResolver(), output);
        // An empty result intent is enough, since the image is found through the output URI rather
        // than returned data.
        shadowOf(refund).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // Settling delivers the scripted upload answer, whose id the screen keeps for the refund.
        Backend.settle();
    }

    private static View row(CityApplyRefundActivity refund, int n) {
        RecyclerView photos = refund.findViewById(R.id.photo_recycleview);
        // The RecyclerView is measured and laid out at 1080 by 1920 so that view holders exist;
        // without a layout pass the lookup below finds no holder.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 1920);
        return photos.findViewHolderForAdapterPosition(n).itemView;
    }

    private static void submit(CityApplyRefundActivity refund) {
        ((EditText) refund.findViewById(R.id.refund_reason_et)).setText("少了一杯");
        // Settling delivers the refund answer, after which the request body can be read.
        refund.findViewById(R.id.submit_rela).performClick();
        Backend.settle();
    }

    @Test
    public void aRefundCarriesThePhotoTakenForIt() throws Exception {
        CityApplyRefundActivity refund = open();
        takePhoto(refund, "7201");
        // The upload is sent as multipart, and the part's file name is expected to be temp.jpg.
        assertTrue(Backend.sent(HttpConstants.MY_SHOP_UPLOAD).getBody().readUtf8().contains("filename=\"temp.jpg\""));
        submit(refund);
        // The refund lists photo ids as a JSON array of strings, here just the uploaded "7201".
        assertEquals("[\"7201\"]", Backend.body(HttpConstants.CITY_APPLY_REFUND).getJSONArray("photos").toString());
    }

    @Test
    public void aPhotoRemovedStaysOutAfterTheNextOne() throws Exception {
        CityApplyRefundActivity refund = open();
        takePhoto(refund, "7201");
        // Row 0 is the first photo taken, so its delete button removes "7201".
        row(refund, 0).findViewById(R.id.delete_iv).performClick();
        takePhoto(refund, "7202");
        submit(refund);
        // Only "7202" is sent, so the deleted photo must not come back when the list changes with
        // the next upload.
        assertEquals("[\"7202\"]", Backend.body(HttpConstants.CITY_APPLY_REFUND).getJSONArray("photos").toString());
    }
}
