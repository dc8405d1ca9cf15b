/*
 * Shows the members who fall into one attendance state for a chosen month or day, and opens a
 * member's detail when a row is tapped. findView reads the year, month, day and state index from
 * the starting intent, sets the title, and maps the index to the state code sent to the server.
 * initialize builds the request object with its callback and sends a single request. On success
 * the adapter data and lateLists are swapped together, so a tapped position in the list finds the
 * same entry in lateLists.
 */
package com.app.zsha.oa.attendance.old;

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
import com.app.zsha.oa.activity.OAAttendanceMemberActivity;
import com.app.zsha.oa.adapter.OAAttendanceStateListAdapter;
import com.app.zsha.oa.bean.TotalLateBean;
import com.app.zsha.oa.biz.OAAttendanceGetLateListBiz;
import com.app.zsha.utils.TitleBuilder;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceStateListActivity extends BaseActivity {

    private ListView attendanceLv;
    /**
     * State index supplied by the caller, expected in 0..7. It picks the title and is also handed
     * to the adapter.
     */
    private int is_normal;
    private String year = "";
    private String month = "";
    private String day = "";
    private OAAttendanceStateListAdapter stateListAdapter;
    /**
     * State code actually sent to getLateList, derived from is_normal in findView. An index
     * outside 0..7 leaves it at 0 and sets no title.
     */
    private int new_is_normal;
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private TextView emptytv;
    //bean存储
    private List<TotalLateInfoBean> lateLists = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.activity_attendance_state_list);
    }

    @Override
    protected void findView() {
        emptytv = (TextView) findViewById(R.id.emptyTxt);
        Intent intent = getIntent();
        year = intent.getStringExtra("year");
        month = intent.getStringExtra("month");
        day = intent.getStringExtra("day");
        is_normal = intent.getIntExtra("is_normal", 0);
        // The index is not passed through unchanged. For example, index 4 becomes code 2 with the
        // title "迟到", and index 0 becomes code 1.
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
        stateListAdapter.setIs_normal(is_normal);
        attendanceLv.setAdapter(stateListAdapter);
        attendanceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(OAAttendanceStateListActivity.this, OAAttendanceMemberActivity.class);
                intent1.putExtra("memberId", lateLists.get(position).getMember_id());
                intent1.putExtra("userImgStr", lateLists.get(position).getAvatar());
                intent1.putExtra("userNameStr", lateLists.get(position).getName());
                // A real day from the intent wins. That means text that is non-empty and not "0",
                // which is then parsed to int and throws if it is not numeric. Otherwise the row's
                // own year, month and day are forwarded, as in a month-wide list.
                if (!TextUtils.isEmpty(day) && !day.equals("0")) {
                    intent1.putExtra("year", Integer.parseInt(year));
                    intent1.putExtra("month", Integer.parseInt(month));
                    intent1.putExtra("day", Integer.parseInt(day));
                } else {
                    intent1.putExtra("year", lateLists.get(position).getYear());
                    intent1.putExtra("month", lateLists.get(position).getMouth());
                    intent1.putExtra("day", lateLists.get(position).getDay());
                }
                startActivity(intent1);
            }
        });

    }

    @Override
    protected void initialize() {
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean data) {
                // A null or empty result hides the list and shows the empty text, but keeps the
                // previous adapter data and lateLists.
                if (data != null && data.getLate_list() != null && data.getLate_list().size() > 0) {
                    stateListAdapter.setDataSource(data.getLate_list());
                    lateLists = data.getLate_list();
                    emptytv.setVisibility(View.GONE);
                    attendanceLv.setVisibility(View.VISIBLE);
                } else {
                    emptytv.setVisibility(View.VISIBLE);
                    attendanceLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errMsg, int errorType) {
                ToastUtil.show(OAAttendanceStateListActivity.this, errMsg);
                emptytv.setVisibility(View.VISIBLE);
                attendanceLv.setVisibility(View.GONE);
            }
        });
        // The period is the year text and month text joined and then parsed, so the month's
        // zero-padding changes the number: month "05" gives six digits, "5" gives five. An empty
        // or null day sends day 0.
        if (TextUtils.isEmpty(day)) {
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), 0, 3, 0, 100, new_is_normal, 0);
        } else {
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), Integer.parseInt(day), 3, 0, 100, new_is_normal, 0);
        }
    }


}
