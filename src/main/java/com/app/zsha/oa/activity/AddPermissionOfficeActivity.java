/*
 * Never sets a content view: onCreate starts the chosen job screen and finishes at once, so this
 * activity leaves no entry in the back stack. A caller waiting for a result gets none from the job
 * screen, because the start is not forwarded.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.app.library.activity.BaseActivity;

/**
 * 职位管理中的新增/编辑职位：extra:is_edit 为 true 时打开 OAJobEditActivity（extra:info 为该职位），否则打开 OAJobAddActivity
 */
public class AddPermissionOfficeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        Intent intent;
        if (getIntent().getBooleanExtra("extra:is_edit", false)) {
            intent = new Intent(this, OAJobEditActivity.class);
            // The cast selects the putExtra(String, Parcelable) overload for the generic return
            // value.
            intent.putExtra("extra:info", (Parcelable) getIntent().getParcelableExtra("extra:info"));
        } else {
            intent = new Intent(this, OAJobAddActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
