/*
 * Crops an image from an intent that uses UCrop's extras. initialize reads the input uri, cuts the
 * largest centred region with the requested aspect ratio, scales it to fit the maximum size and
 * shows it. Done writes it as JPEG to the output uri and returns RESULT_OK with that uri, and
 * cancel returns RESULT_CANCELED. Any read, crop or write failure returns UCrop.RESULT_ERROR with
 * the exception. initialize uses mImageView, so findView must run first.
 */
package com.app.zsha.utils.cropPhoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.kevin.crop.UCrop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：按传入的宽高比居中裁剪、缩到最大尺寸内，写入输出 Uri 后返回
 */
public class CropActivity extends BaseActivity {

    private ImageView mImageView;
    /**
     * The cropped bitmap that is shown on screen and written by saveCrop; it stays null if
     * initialize failed.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState, String userId) {
        setContentView(R.layout.common_crop_people_face);
    }

    @Override
    protected void findView() {
        mImageView = (ImageView) findViewById(R.id.weixin_act_ucrop);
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
                saveCrop();
            }
        });
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // A null input uri gives a null stream, which try-with-resources accepts, and the
        // resulting null bitmap raises the IOException.
        try (InputStream in = input == null ? null : getContentResolver().openInputStream(input)) {
            Bitmap source = in == null ? null : BitmapFactory.decodeStream(in);
            if (source == null) {
                throw new IOException("无法读取图片");
            }
            // The ratio defaults to 1:1 and the maximum size to 900×900 when the extras are
            // missing.
            mBitmap = crop(source, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 900), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 900));
            mImageView.setImageBitmap(mBitmap);
        } catch (IOException | RuntimeException e) {
            setError(e);
        }
    }

    private static Bitmap crop(Bitmap source, float ratioX, float ratioY, int maxWidth, int maxHeight) {
        int width = source.getWidth();
        // Starts from the full width and uses the full height instead if the region would be too
        // tall. 1200×800 at 1:1 gives 800×800, 200px from the left edge.
        int height = Math.round(width * ratioY / ratioX);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratioX / ratioY);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        // The scale never goes above 1, so small crops are not enlarged. 1200×800 at 16:9 crops
        // 1200×675, the scale is min(0.75, 1.33) = 0.75, and the result is 900×506.
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        return scale < 1f ? Bitmap.createScaledBitmap(cropped, Math.round(width * scale),
                Math.round(height * scale), true) : cropped;
    }

    private void saveCrop() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // JPEG at quality 90 goes into the caller's output uri, and the result intent sends that
        // same uri back.
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            finish();
        } catch (IOException | RuntimeException e) {
            setError(e);
        }
    }

    private void setError(Throwable error) {
        // The error comes back under UCrop's result code and error extra, so the caller reads it
        // with the same UCrop keys.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
