/*
 * Shows the image to crop, read from UCrop's input Uri extra, with Glide, and hands that same Uri
 * back without cropping it. Done returns RESULT_OK with the input Uri under the input key, and
 * cancel returns RESULT_CANCELED. If the Uri is missing or loading throws, it returns an error
 * result under the Error key and closes.
 */
package com.app.zsha.utils.cropPhoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.bumptech.glide.Glide;
import com.kevin.crop.UCrop;

/**
 * Description  裁剪头像
 */

public class CropPeopleFaceActivity extends BaseActivity {

    private ImageView mImageview;
    private static final String TAG = "CropPeopleFaceActivity";

    @Override
    protected void initialize() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String userId) {
        // The layout is set here so that findView can look up the image and buttons.
        setContentView(R.layout.common_crop_people_face);
    }

    @Override
    protected void findView() {
        mImageview = (ImageView) findViewById(R.id.weixin_act_ucrop);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the input Uri again, so the result is the original image, not a cropped
                // copy.
                Intent intent =  getIntent();
                Uri path = intent.getParcelableExtra("com.kevin.crop.InputUri");
                setResultUri(path);
                finish();
            }
        });

        Intent intent = getIntent();
        // Runs after mImageview is bound, because setImageData loads into it.
        setImageData(intent);
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void setImageData(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");
        // A missing input Uri is reported as an error result instead of leaving the screen blank.
        if (inputUri != null) {
            try {
                // Glide loads asynchronously, so this catch only covers exceptions thrown while
                // starting the request.
                Glide.with(this).load(inputUri).into(mImageview);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        } else {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }
    }


    /**
     * Sends the crop correct result
     */
    private void setResultUri(Uri uri) {
        // Puts the Uri under the same key it was read from, so the receiver gets back the original
        // Uri.
        setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.InputUri", uri));
    }

    /**
     * Sends the error result
     */
    private void setResultException(Throwable error) {
        // RESULT_ERROR (96) is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers can tell
        // this error apart from a cancel.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.kevin.crop.Error", error));
    }
}
