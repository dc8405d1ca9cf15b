/*
 * Shows a menu of five statistics screens. A plain list displays NAMES, and tapping row n opens
 * SCREENS[n]. The new screen gets the two permission flags copied from this activity's intent,
 * plus a fixed extra:type_id of 3.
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
 * 数据分析：审批、日志、工单、公告、会议的统计页入口（转交 extra:permission、extra:read_permission）
 */
public class OADataAnalysisActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * NAMES and SCREENS are parallel arrays. The label at each index must match the screen at the
     * same index, and both arrays must stay the same length.
     */
    private static final String[] NAMES = {"审批统计", "日志统计", "工单统计", "公告统计", "会议统计"};
    private static final Class<?>[] SCREENS = {OAApproverStatisticalIndexActivity.class, OALogStatisticalIndexActivity.class,
            OATaskStatisticalIndexActivity.class, OAAnnouncementStatisticalIndexActivity.class, OAMeetingStatisticalIndexActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_data_analysis);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("数据分析").build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SCREENS[position]);
        // Missing flags default to false, so a caller that passes neither opens every statistics
        // screen with both permissions off.
        intent.putExtra("extra:permission", getIntent().getBooleanExtra("extra:permission", false));
        intent.putExtra("extra:read_permission", getIntent().getBooleanExtra("extra:read_permission", false));
        // Every entry gets the same type id; it does not change with the tapped row.
        intent.putExtra("extra:type_id", 3);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
