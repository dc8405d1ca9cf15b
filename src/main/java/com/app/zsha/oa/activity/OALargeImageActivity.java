/*
 * Shows one image, passed in by the caller, as a centred square as wide as the screen. The back
 * button closes the screen with no result. The delete button returns RESULT_OK with the image's
 * position so the caller can drop that image. initialize reads the extras "extra:position" and
 * "extra:image" and draws into mImageView, so it relies on findView having bound that view first.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ScreenUtil;
import com.app.zsha.R;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.utils.TitleBuilder;

/**
 * 一般在选图片之后，点击图片查看大图，可删除
 */
public class OALargeImageActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mImageView;
    /**
     * Index of the image in the caller's list, read from the extras and sent back unchanged when
     * the user deletes.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_activity_large_image);
        new TitleBuilder(this)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.picture)
                .setRightText(R.string.delete).setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mImageView = findViewById(R.id.image);

    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("extra:position");
        OAImageLoader.displayImage(bundle.getString("extra:image"),mImageView);
        // The screen width is used for both sides, so the view is square. On a screen 1080 pixels
        // wide it is 1080 by 1080, centred in the parent.
        int screenSize = ScreenUtil.getInstance().getScreenWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenSize,screenSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Finishing without setResult leaves the caller with RESULT_CANCELED, so nothing
                // is deleted.
                finish();
                break;

            case R.id.right_tv:
                // The launching intent is reused, so the result still carries "extra:image" along
                // with the position.
                Intent intent = getIntent();
                intent.putExtra("extra:position",position);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
