/*
 * Shows a QR image whose URL arrives in the extra:qr_url extra.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;

public class MyOrderQRActivity extends BaseActivity {
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState, String buildId) {
        setContentView(R.layout.my_order_qr_activity);
        // Created in onCreate so it exists before findView uses it to load the image.
        mImageLoader=new ImageLoader(this);
    }

    private ImageView mQRIv;

    @Override
    protected void findView() {
        mQRIv=(ImageView) findViewById(R.id.qr_iv);
        String url=getIntent().getStringExtra("extra:qr_url");
        // Loading starts as soon as the view is found, which leaves initialize with nothing to do.
        mImageLoader.DisplayImage(url,mQRIv,null,false,true);
    }

    @Override
    protected void initialize() {

    }
}
