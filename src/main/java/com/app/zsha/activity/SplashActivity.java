package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.yinsi.PrivacyAgreementDialogActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;

/**
 * The launcher. Until the privacy agreement is accepted it shows the agreement first; then a first
 * start opens the welcome page and any other start the main screen, handing on the extras it was
 * started with (a push's code).
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        if ((boolean) SPUtils.get(this, "first_login", false)) {
            route();
        } else {
            PrivacyAgreementDialogActivity.Companion.launch(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PrivacyAgreementDialogActivity.REQUEST_CODE_PRIVACY_AGREEMENT && resultCode == RESULT_OK) {
            route();
        }
    }

    private void route() {
        Intent intent;
        if (DaoSharedPreferences.getInstance().isFirstEnter()) {
            intent = new Intent(this, WelcomePageActivity.class);
        } else {
            intent = new Intent(this, MainActivity2.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
        }
        startActivity(intent);
        finish();
    }
}
