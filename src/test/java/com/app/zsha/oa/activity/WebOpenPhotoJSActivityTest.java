/*
 * Opens the web page screen with a URL extra and reads back the settings it gave its WebView,
 * checking that every file-access switch is off and that mixed content is never allowed.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.zsha.R;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebOpenPhotoJSActivityTest {

    @Test
    public void thePageGetsNoLocalFilesNorPlainHttpContent() {
        Session.logIn();
        // The intent names the screen explicitly and carries the page address under
        // IntentConfig.URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebOpenPhotoJSActivity.class)
                .putExtra(IntentConfig.URL, "https://app.example/visitor/index.html");
        WebOpenPhotoJSActivity activity = Robolectric.buildActivity(WebOpenPhotoJSActivity.class, intent).setup().get();

        WebSettings settings = ((WebView) activity.findViewById(R.id.web_view)).getSettings();
        // All three file-access switches must be off, so the page can read neither local files nor
        // other origins through file URLs.
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        // MIXED_CONTENT_NEVER_ALLOW keeps an https page from loading any plain http resource.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }
}
