package com.app.zsha.oa.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system picker for one or more images; the result comes back to requestCode with the
 * picked uris as data or clip data.
 */
public final class WebPhotoutils {

    private WebPhotoutils() {
    }

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }
}
