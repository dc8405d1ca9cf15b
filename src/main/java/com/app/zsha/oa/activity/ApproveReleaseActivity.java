/*
 * Starts ApproveActivity with FLAG_ACTIVITY_FORWARD_RESULT and finishes at once, so a result set
 * there returns to this screen's caller.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.zsha.oa.approve.ui.ApproveActivity;

/**
 * 旧版"按表单发起审批"的入口：审批都从审批首页按审批类型发起，这里转到审批首页
 */
public class ApproveReleaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ApproveActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }
}
