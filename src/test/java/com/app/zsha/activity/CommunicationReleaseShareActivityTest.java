/*
 * Drives the share-release screen through a failed publish and then a successful retry of the same
 * shared link. It checks the error toast, that two publish requests went out, what the sent body
 * carries, and that the screen closes with RESULT_OK.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shared link posted to the moments: the typed text goes out with the link, and a failed post can be sent again. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationReleaseShareActivityTest {

    @Test
    public void theTypedTextIsPublishedWithTheSharedLink() throws Exception {
        Session.logIn();
        // The replies are used in the order given: the first publish gets error 101 with its
        // message, and the second gets an empty success list, so the retry path is exercised.
        Backend.answer(HttpConstants.RELEASE_MOMENTS, Backend.fail(101, "发布失败"), Backend.ok("[]"));
        Intent share = new Intent().putExtra("extra:share_url", "https://share.test/visitor/7")
                .putExtra("extra:share_title", "访客邀请");
        CommunicationReleaseShareActivity activity = Robolectric.buildActivity(CommunicationReleaseShareActivity.class, share)
                .setup().get();
        ((EditText) activity.findViewById(R.id.et_usertel)).setText("欢迎来访");

        // txt_right is the publish control; Backend.settle lets the pending request and its
        // callback finish before the toast is read.
        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());

        // The second click is on the same activity, so the test relies on the failed attempt
        // leaving the screen usable with the typed text still in place.
        activity.findViewById(R.id.txt_right).performClick();
        Backend.settle();

        // Exactly two requests must hit the release path: one would mean the retry was dropped,
        // three a duplicate send.
        assertEquals(2, Backend.sent().stream().filter(r -> r.getPath().endsWith(HttpConstants.RELEASE_MOMENTS)).count());
        JSONObject sent = Backend.body(HttpConstants.RELEASE_MOMENTS);
        // The body carries the typed text as content and the URL from the share extra as link.
        assertEquals("欢迎来访", sent.getString("content"));
        assertEquals("https://share.test/visitor/7", sent.getString("link"));
        // RESULT_OK and finishing are checked only after the second, successful post.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
