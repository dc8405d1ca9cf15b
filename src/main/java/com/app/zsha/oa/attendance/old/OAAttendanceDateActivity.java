/*
 * Lets the user choose the weekdays of an attendance group's sign-in rule and save them to the
 * server. findView builds seven rows, indices 0 to 6, and pre-selects the indices listed in the
 * comma-separated "weekDay" extra. The Save button confirms, rebuilds that list from the adapter's
 * selection map and sends it with the group id through OAAttendanceBiz.setTimeRule. On success the
 * new list goes back to the caller as the "weekDay" result.
 */
package com.app.zsha.oa.attendance.old;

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
    private List<String> mList = new ArrayList<>();
    private OAAttendanceDateAdapter dateAdapter;
    private ListView dataLv;
    /**
     * Keys are the row indices 0 to 6; the value marks whether that day is selected.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    private String weekDay = "";
    /**
     * mouth is "1" when no weekDay was passed in and "2" when one was; it is sent as the third
     * argument of setTimeRule.
     */
    private String groupId, mouth;
    private OAAttendanceBiz oaAttendanceBiz;
    private int shiftSize;

    @Override
    protected void onCreate(Bundle savedInstanceState, String cacheKey) {
        setContentView(R.layout.oa_activity_attendance_date);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText("签到日期")
                .setRightText("保存")
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        shiftSize = getIntent().getIntExtra("shiftSize", 0);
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
        // The empty strings only set the row count at seven; every day starts unselected.
        for (int i = 0; i < 7; i++) {
            mList.add("");
            selectMap.put(i, false);
        }

        if (!TextUtils.isEmpty(weekDay)) {
            // For example "1,3,5" marks rows 1, 3 and 5. Each part must be a plain integer, or
            // parseInt throws NumberFormatException.
            String str[] = weekDay.split(",");
            for (int i = 0; i < str.length; i++) {
                selectMap.put(Integer.parseInt(str[i]), true);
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
                // This returns the weekDay string that was just saved, not the one the screen
                // opened with.
                Intent intent = new Intent();
                intent.putExtra("weekDay", weekDay);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAAttendanceDateActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .setTitle("确定保存？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                weekDay = "";
                                selectMap = dateAdapter.getSelectMap();
                                // The loop reads keys 0 to size-1, so the map must keep contiguous
                                // Integer keys with non-null values; selecting rows 0 and 2 gives
                                // "0,2,".
                                for (int i1 = 0; i1 < selectMap.size(); i1++) {
                                    if (selectMap.get(i1)) {
                                        weekDay += i1 + ",";
                                    }
                                }

                                // If no day is selected, only a toast is shown and no request is
                                // sent.
                                if (TextUtils.isEmpty(weekDay)) {
                                    ToastUtil.show(OAAttendanceDateActivity.this, "请选择日期");
                                    return;
                                }
                                // Drops the trailing comma, so "0,2," becomes "0,2".
                                weekDay = weekDay.substring(0, weekDay.length() - 1);

                                oaAttendanceBiz.setTimeRule(groupId, weekDay, mouth);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                break;

        }
    }
}
