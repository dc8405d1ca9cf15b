/*
 * Shows the other party's name and head image, taken from the extras "extra:phone_name" and
 * "extra:phone_head", and closes when the hang-up button is pressed. Nothing here connects or ends
 * a call; hang-up only finishes the screen.
 */
package com.app.zsha.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

/**
 * 网络电话的通话页面：对方名称和头像，挂断关闭
 */
public class CallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.call_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.hang_up_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        ((TextView) findViewById(R.id.name_tv)).setText(getIntent().getStringExtra("extra:phone_name"));
        // The head arrives as a parcelable Bitmap. When it is absent, the image in the layout
        // stays as it is.
        Bitmap head = getIntent().getParcelableExtra("extra:phone_head");
        if (head != null) {
            ((ImageView) findViewById(R.id.head_iv)).setImageBitmap(head);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the hang-up button has this listener, so the id check is the only case.
        if (v.getId() == R.id.hang_up_btn) {
            finish();
        }
    }
}
