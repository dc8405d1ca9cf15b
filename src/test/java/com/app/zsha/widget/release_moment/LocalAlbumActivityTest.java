/*
 * Robolectric test that posts one picture from start to end. It logs in a session, gives canned
 * backend answers for the picture upload and the post, fills a media provider with two pictures
 * and grants the storage and camera permissions. It then opens the post screen and reaches the
 * album through the first cell of the picture list and its popup. There it picks one picture and
 * hands the picker's result back, then checks the upload request and the final post body.
 */
package com.app.zsha.widget.release_moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.app.zsha.R;
import com.app.zsha.activity.CreateAllStasusActivity;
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

/** Job 25 with a picture: the album lists the phone's pictures, the one picked is uploaded and the post carries it. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumActivityTest {

    @Test
    public void aPostCarriesThePicturePickedInTheAlbum() throws Exception {
        Session.logIn();
        // The id 7001 in this canned upload answer is the value the post must carry at the end.
        Backend.answer(HttpConstants.OA_ADD_PICTURE, Backend.ok("[{\"id\":\"7001\",\"img\":\"http://127.0.0.1/7001.jpg\"}]"));
        Backend.answer(HttpConstants.RELEASE_MOMENTS, Backend.ok("[]"));
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get();
        gallery.add(false, Color.RED);
        gallery.add(false, Color.BLUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        CreateAllStasusActivity post = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        post.onLocationChanged(new AMapLocation("gps")); // the phone's position
        ((EditText) post.findViewById(R.id.content_edt)).setText("周末爬山");
        RecyclerView pictures = post.findViewById(R.id.picture_recycler_view);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition(0) would return null.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 1920);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_local_phone).performClick();

        // Robolectric records the started intent but does not launch it, so the test builds the
        // picker from it and later delivers the picker's result back by hand.
        ShadowActivity.IntentForResult album = shadowOf(post).getNextStartedActivityForResult();
        LocalAlbumActivity picker = Robolectric.buildActivity(LocalAlbumActivity.class, album.intent).setup().get();
        GridView grid = picker.findViewById(R.id.album_gv);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1); // the older, red one
        picker.findViewById(R.id.album_done_tv).performClick();
        shadowOf(post).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
        // The multipart upload body must name the file that was picked.
        assertTrue(Backend.sent(HttpConstants.OA_ADD_PICTURE).getBody().readUtf8().contains("filename=\"IMG_1.jpg\""));

        post.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        // The post sends only the id the upload returned, not the image URL.
        assertEquals("[\"7001\"]", Backend.body(HttpConstants.RELEASE_MOMENTS).getJSONArray("images").toString());
    }
}
