/*
 * Lets the user choose the weekdays of an attendance group and saves them to the server. Seven
 * rows, indexed 0 to 6, are backed by selectMap, which is seeded from the incoming weekDay extra
 * and changed through the adapter. On confirming save, the selected indices become a
 * comma-separated string that is sent with the group id. On success that string is returned to the
 * caller with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAAttendanceDateAdapter;
import com.app.zsha.oa.biz.OAAttendanceBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAAttendanceDateActivity extends BaseActivity implements View.OnClickListener {

    private ListView dataLv;

    private int shiftSize;

    private OAAttendanceDateAdapter dateAdapter;

    /**
     * Seven empty strings, there only so the adapter has one row per index.
     */
    private List<String> mList = new ArrayList<>();

    private Map<Integer, Boolean> selectMap = new HashMap<>();

    private OAAttendanceBiz oaAttendanceBiz;

    private String weekDay = "";

    private String groupId;

    /**
     * "1" when no weekDay was passed and "2" when one was; it is sent unchanged as the third
     * argument of setTimeRule.
     */
    private String mouth;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceKey) {
        setContentView(R.layout.oa_activity_attendance_date);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("签到日期").setRightText("保存").setRightOnClickListener(this).build();

    }

    @Override
    protected void findView() {
        Intent intent = getIntent();
        shiftSize = intent.getIntExtra("shiftSize", 0);
        groupId = getIntent().getStringExtra("groupId");
        weekDay = getIntent().getStringExtra("weekDay");
        if (TextUtils.isEmpty(weekDay)) {
            mouth = "1";
        } else {
            mouth = "2";

        }
        dataLv = (ListView) findViewById(R.id.dataLv);
        dateAdapter = new OAAttendanceDateAdapter(this);
        dataLv.setAdapter(dateAdapter);

        for (int i = 0; i < 7; i++) {
            mList.add("");
            selectMap.put(i, false);
        }
        // Example: weekDay "1,3,5" marks indices 1, 3 and 5 as selected; each part must parse as
        // an integer.
        if (!TextUtils.isEmpty(weekDay)) {
            String[] weekDay1 = weekDay.split(",");
            for (int i = 0; i < weekDay1.length; i++) {
                selectMap.put(Integer.parseInt(weekDay1[i]), true);
            }
        }
        dateAdapter.setDataSource(mList);
        dateAdapter.setSelectMap(selectMap);
        dateAdapter.setShiftSize(shiftSize);
    }

    @Override
    protected void initialize() {
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object result) {
                Intent intent = new Intent();
                intent.putExtra("weekDay", weekDay);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String code, int errorNo) {
                ToastUtil.show(OAAttendanceDateActivity.this, code);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.right_tv) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this).setTitle("确定保存？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Rebuilds the string from the adapter's map in index order. Example: indices
                    // 1, 3 and 5 selected give "1,3,5,", and the trailing comma is cut to give
                    // "1,3,5". weekDay is reset first, so after the empty-selection toast it stays
                    // empty and no request is sent.
                    weekDay = "";
                    selectMap = dateAdapter.getSelectMap();
                    // Reads keys 0 up to the map size, which findView seeded as 0 to 6.
                    for (int i = 0; i < selectMap.size(); i++) {
                        if (selectMap.get(i)) {
                            weekDay += i + ",";
                        }
                    }
                    if (TextUtils.isEmpty(weekDay)) {
                        ToastUtil.show(OAAttendanceDateActivity.this, "请选择日期");
                        return;
                    }
                    weekDay = weekDay.substring(0, weekDay.length() - 1);
                    oaAttendanceBiz.setTimeRule(groupId, weekDay, mouth);
                }

            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();

        }
    }
}
