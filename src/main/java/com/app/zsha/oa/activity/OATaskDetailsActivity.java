/*
 * Copies the extra:id extra into the ID extra before the parent onCreate runs, so the parent
 * screen reads it there.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;

/**
 * 工单详情（extra:id），由 OATaskDetailActivity 显示
 */
public class OATaskDetailsActivity extends OATaskDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        getIntent().putExtra("ID", getIntent().getStringExtra("extra:id"));
        super.onCreate(savedInstanceState, name);
    }
}
