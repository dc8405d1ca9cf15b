/*
 * Offers the twelve names in STARS as a plain list and returns the tapped one as a number. Leaving
 * by the back arrow sets no result, so the caller sees a cancel.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * 选择星座，返回 extra:id（1-12，与星座图标顺序一致）
 */
public class HomeOtherStarsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The order of STARS fixes the returned id, so reordering it changes what every caller
     * receives.
     */
    private static final String[] STARS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_home_other_stars_list);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, STARS));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("选择星座").build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Adding 1 turns the zero-based position into the id: tapping the first row, 白羊座, returns
        // 1, and tapping the last, 双鱼座, returns 12.
        data.putExtra("extra:id", position + 1);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
