/*
 * Hosts a single ServiceCompanyFragment in fragment_container. The title comes from "extra:title",
 * and the fragment is built with the int "extra:serviceCompanyType", which defaults to 1 when
 * absent. Only the back image is handled in onClick.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.fragment.ServiceCompanyFragment;
import com.app.zsha.utils.TitleBuilder;

/**
 * 服务商列表（法律、金融、知识产权、会计）：extra:title 标题，extra:serviceCompanyType 类别
 */
public class ServiceCompanyActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_fragment_host);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(getIntent().getStringExtra("extra:title")).build();
        // replace removes any fragment already in the container, so a recreated activity still
        // ends with one fragment. commitAllowingStateLoss lets the commit go through even after
        // the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new ServiceCompanyFragment(getIntent().getIntExtra("extra:serviceCompanyType", 1)))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
