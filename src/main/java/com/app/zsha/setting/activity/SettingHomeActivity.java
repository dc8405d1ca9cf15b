/*
 * Shows the settings menu as a plain list and opens the screen for the tapped row, while the back
 * image in the title bar closes it. NAMES supplies the row labels and SCREENS the target
 * activities, matched by index.
 */
package com.app.zsha.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.activity.CommunicationSettingActivity;
import com.app.zsha.utils.TitleBuilder;

/**
 * 设置：个人资料、账号与安全、隐私设置、通讯设置、意见反馈、关于我们
 */
public class SettingHomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row labels in display order; entry i pairs with SCREENS[i], so both arrays must keep the
     * same length and order.
     */
    private static final String[] NAMES = {"个人资料", "账号与安全", "隐私设置", "通讯设置", "意见反馈", "关于我们"};
    private static final Class<?>[] SCREENS = {SettingPersonalDataActivity.class, SettingAccountSecurityActivity.class,
            SettingPrivacyActivity.class, CommunicationSettingActivity.class, SettingSuggestActivity.class, SettingAboutUsActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_setting_home);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The list position therefore equals the index into both arrays.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("设置").build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping row 3 ("通讯设置") opens SCREENS[3], CommunicationSettingActivity.
        startIntent(SCREENS[position]);
    }

    @Override
    public void onClick(View v) {
        // The title bar's left image is the view that setLeftOnClickListener wires to this
        // listener.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
