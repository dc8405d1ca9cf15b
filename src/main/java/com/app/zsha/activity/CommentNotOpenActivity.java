/*
 * A placeholder screen with a back button whose title comes from the extra "extra:title". The
 * title is set in initialize. Only the back button on the title bar closes the screen.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * 暂未开放的功能，标题取 extra:title
 */
public class CommentNotOpenActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_comment_not_open);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(getIntent().getStringExtra("extra:title")).build();
    }

    @Override
    public void onClick(View v) {
        // Other clicks from the title bar do nothing.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
