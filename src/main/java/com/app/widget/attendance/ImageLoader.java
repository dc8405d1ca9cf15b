/*
 * Callbacks a host supplies: one loads a url into an ImageView, one views a list of image urls
 * from a position.
 */
package com.app.widget.attendance;

import android.widget.ImageView;

import java.util.List;

public interface ImageLoader {

    void load(ImageView img, String url);

    void lookImages(int position, List<String> imgUrls);

}
