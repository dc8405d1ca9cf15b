/*
 * Welcome screen with four entries and a close button. The first-entry flag is cleared as soon as
 * the screen initializes. The create and release entries open their pages only when a user is
 * logged in, and otherwise open LoginActivity. The two scan entries switch tabs on MainActivity2
 * when it is the current running activity, and otherwise start it.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.activity.CreateFeeCompanyActivity;

/**
 * 欢迎界面
 */

public class WelcomePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.activity_welcome_page);
    }

    @Override
    protected void findView() {
        mBgIv = (ImageView) findViewById(R.id.bgImg);
        findViewById(R.id.close_iv).setOnClickListener(this);

        findViewById(R.id.create_layout).setOnClickListener(this);
        findViewById(R.id.sacn_pyx_layout).setOnClickListener(this);
        findViewById(R.id.scan_qyt_layout).setOnClickListener(this);
        findViewById(R.id.release_layout).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Cleared as soon as the screen initializes, before the user picks anything.
        DaoSharedPreferences.getInstance().setIsFirstEnter(false);
    }

    /**
     * Counts as logged in only when stored user info exists and its member_id is not empty.
     */
    private boolean isLogin() {
        if (DaoSharedPreferences.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {

            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.create_layout:
                if (isLogin()) {
                    startIntent(CreateFeeCompanyActivity.class);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.release_layout:
                if (isLogin()) {
                    startIntent(CreateAllStasusActivity.class);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.sacn_pyx_layout:
                // When MainActivity2 is in front, it switches it to view 1 instead of starting
                // another copy. Otherwise it starts MainActivity2 in a new task with
                // extra:jpush_code set to 2000.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(1);
                } else {
                    Intent intent = new Intent(this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra:jpush_code", 2000);
                    startActivity(intent);
                }
                break;
            // Same pattern with view 0, except the fallback start carries no extra.
            case R.id.scan_qyt_layout:
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(0);
                } else {
                    Intent intent = new Intent(this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

}
