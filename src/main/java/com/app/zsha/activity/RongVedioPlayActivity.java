/*
 * Plays a video with a cover image shown on top until playback is prepared. initialize loads
 * "extra:thumbnail" into the cover. If "path" is not empty, it gives the video view a media
 * controller and starts it, and the prepared callback hides the cover.
 */
package com.app.zsha.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;

/**
 * 播放动态中的视频：先显示封面（extra:thumbnail），视频（path，本地路径或网址）开始播放后隐藏
 */
public class RongVedioPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_vedio_play_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.close_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        final ImageView thumbnail = (ImageView) findViewById(R.id.thumbnail_iv);
        new ImageLoader(this).DisplayImage(getIntent().getStringExtra("extra:thumbnail"), thumbnail, null, false, false);
        String path = getIntent().getStringExtra("path");
        // An empty or missing path leaves only the cover and the close button.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hiding the cover waits for preparation, so the cover stays up while the video
                // loads.
                thumbnail.setVisibility(View.GONE);
            }
        });
        // VideoView accepts start before it is prepared and begins playing once preparation ends.
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_tv) {
            finish();
        }
    }
}
