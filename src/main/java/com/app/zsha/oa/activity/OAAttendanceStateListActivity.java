/*
 * Shows the members in one attendance state for the year, month and optional day passed in the
 * launching intent. findView maps the caller's is_normal index to the server state code in
 * new_is_normal and sets the matching title. initialize then requests that list and shows either
 * the list or the empty label. initialize reads new_is_normal, year, month and day, so it relies
 * on findView having set them first. Tapping a row opens that member's attendance screen.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAAttendanceStateListAdapter;
import com.app.zsha.oa.bean.TotalLateBean;
import com.app.zsha.oa.biz.OAAttendanceGetLateListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceStateListActivity extends BaseActivity {

    private TextView emptytv;
    private String year = "";
    private String month = "";
    private String day = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_attendance_state_list);
    }

    @Override
    protected void findView() {
        emptytv = (TextView) findViewById(R.id.emptyTxt);
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        day = getIntent().getStringExtra("day");
        // Index 0–7 is translated to the server code listed on new_is_normal, e.g. index 4 becomes
        // code 2 (late) and index 2 becomes 9 (out). An index outside 0–7 leaves new_is_normal at
        // 0 and builds no title.
        is_normal = getIntent().getIntExtra("is_normal", 0);
        switch (is_normal) {
            case 0:
                new_is_normal = 1;
                new TitleBuilder(this).setTitleText("正常签到").build();
                break;
            case 1:
                new_is_normal = 7;
                new TitleBuilder(this).setTitleText("异常报备").build();
                break;
            case 2:
                new_is_normal = 9;
                new TitleBuilder(this).setTitleText("外出").build();
                break;
            case 3:
                new_is_normal = 5;
                new TitleBuilder(this).setTitleText("请假").build();
                break;
            case 4:
                new_is_normal = 2;
                new TitleBuilder(this).setTitleText("迟到").build();
                break;
            case 5:
                new_is_normal = 3;
                new TitleBuilder(this).setTitleText("早退").build();
                break;
            case 6:
                new_is_normal = 4;
                new TitleBuilder(this).setTitleText("缺卡").build();
                break;
            case 7:
                new_is_normal = 6;
                new TitleBuilder(this).setTitleText("旷工").build();
                break;
        }
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        attendanceLv = (ListView) findViewById(R.id.attendanceLv);
        stateListAdapter = new OAAttendanceStateListAdapter(this);
        // The adapter gets the caller's index, not the translated server code.
        stateListAdapter.setIs_normal(is_normal);
        attendanceLv.setAdapter(stateListAdapter);
        attendanceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(OAAttendanceStateListActivity.this, OAAttendanceMemberActivity.class);
                // Positions index lateLists, which holds the same list the adapter was given, so
                // row i and element i match.
                intent.putExtra("memberId", lateLists.get(i).getMember_id());
                intent.putExtra("userImgStr", lateLists.get(i).getAvatar());
                intent.putExtra("userNameStr", lateLists.get(i).getName());
                // An empty or "0" day means a month-wide query, so the row's own date is
                // forwarded. Otherwise the requested date is parsed to ints and used for every
                // row.
                if (TextUtils.isEmpty(day) || day.equals("0")) {
                    intent.putExtra("year", lateLists.get(i).getYear());
                    intent.putExtra("month", lateLists.get(i).getMouth());
                    intent.putExtra("day", lateLists.get(i).getDay());
                } else {
                    intent.putExtra("year", Integer.parseInt(year));
                    intent.putExtra("month", Integer.parseInt(month));
                    intent.putExtra("day", Integer.parseInt(day));
                }
                startActivity(intent);
            }
        });
    }

    private ListView attendanceLv;
    private OAAttendanceStateListAdapter stateListAdapter;
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;

    private int is_normal;
    //1为正常签到，2为迟到，3为早退，4为缺卡，5为请假，6为旷工，7为异常报备，9为外出
    private int new_is_normal;

    /**
     * Starts empty and is replaced only by a non-empty response. A null, missing or empty response
     * keeps the previous contents.
     */
    private List<TotalLateInfoBean> lateLists = new ArrayList<>();

    @Override
    protected void initialize() {
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean totalLateBean) {
                // A null bean, a missing list or an empty list all show the empty label instead of
                // the list.
                if (totalLateBean != null && totalLateBean.getLate_list() != null && totalLateBean.getLate_list().size() > 0) {
                    stateListAdapter.setDataSource(totalLateBean.getLate_list());
                    lateLists = totalLateBean.getLate_list();
                    emptytv.setVisibility(View.GONE);
                    attendanceLv.setVisibility(View.VISIBLE);
                } else {
                    emptytv.setVisibility(View.VISIBLE);
                    attendanceLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int errCode) {
                ToastUtil.show(OAAttendanceStateListActivity.this, message);
                emptytv.setVisibility(View.VISIBLE);
                attendanceLv.setVisibility(View.GONE);
            }
        });
        // Year and month are joined as strings before parsing, so "2023" and "05" give 202305. The
        // result depends on month already carrying its leading zero. A null or empty day is sent
        // as 0, the same value Integer.parseInt gives for a day of "0".
        if (TextUtils.isEmpty(day))
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), 0, 3
                    , 0, 100, new_is_normal, 0);
        else
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), Integer.parseInt(day), 3
                    , 0, 100, new_is_normal, 0);
    }
}
