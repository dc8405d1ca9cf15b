/*
 * Shows turnover as a two-level list chosen by the int extra "extra:turnover". With 0, the
 * default, it fetches the year list, and a tapped row reopens this same activity with 1 and that
 * row's year id. With any other value it fetches the months of the "extra:year" year and shows
 * that year in the right title text; tapping that text opens a year picker that requests the
 * months again. A tapped month opens OACRMDailyTurnoverActivity with the year and month id. Both
 * modes fill one OANewCrmTurnoverAdapter that is also given the mode, and the field from picks the
 * branch in initialize and in the row click handler.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.newcrm.adapter.OANewCrmTurnoverAdapter;
import com.app.zsha.oa.newcrm.bean.GetCreateYearListInfo;
import com.app.zsha.oa.newcrm.biz.GetCreateMonthListBiz;
import com.app.zsha.oa.newcrm.biz.GetCreateYearListBiz;
import com.app.zsha.oa.util.Util;
import com.app.zsha.oa.widget.OAEmptyView;
import com.lvfq.pickerview.TimePickerView;

import java.util.List;

public class OACRMTurnoverListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private boolean isrequest = false;
    private TextView tvTitle;
    /**
     * Display mode from "extra:turnover": 0 lists years, and any other value lists the months of
     * year.
     */
    private int from;
    private TextView right_tv;
    private OAEmptyView mEmptyView;
    private OANewCrmTurnoverAdapter mAdapter;
    private GetCreateMonthListBiz mGetCreateMonthListBiz;
    /**
     * Year whose months are listed. It is set from the intent, replaced by each picker choice, and
     * passed on when a month row opens.
     */
    private String year;
    public static boolean mPermission;
    public static boolean mReadPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_crm_turnover_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setOnClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (from == 0) {
                    // The adapter index is position minus one: the handler treats list position 0
                    // as outside the adapter, so tapping position 3 reads item 2. The row's year
                    // id is passed as extra:year, with mode 1, to a new instance of this screen.
                    GetCreateYearListInfo item = mAdapter.getItem(position - 1);
                    intent.setClass(OACRMTurnoverListActivity.this,OACRMTurnoverListActivity.class);
                    intent.putExtra("extra:turnover",1);
                    intent.putExtra("extra:year", item.getYear_id());
                }else{
                    GetCreateYearListInfo item = mAdapter.getItem(position - 1);
                    intent.setClass(OACRMTurnoverListActivity.this,OACRMDailyTurnoverActivity.class);
                    // Uses the year field rather than the row, so after a picker choice a month
                    // opens under the newly picked year.
                    intent.putExtra("extra:year",year);
                    intent.putExtra("extra:month", item.getMonth_id());

                }

                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        // Needs findView to have run first, since it uses mListView, tvTitle and right_tv.
        from = getIntent().getIntExtra("extra:turnover", 0);
        year = getIntent().getStringExtra("extra:year");
        mEmptyView = new OAEmptyView(this);
        mAdapter = new OANewCrmTurnoverAdapter(this,from);
        mListView.setAdapter(mAdapter);
        if (from == 0) {
            tvTitle.setText("总营业额");
            right_tv.setVisibility(View.GONE);
            // The year list is requested with an empty string argument, and its result replaces
            // the adapter's data.
            new GetCreateYearListBiz(new GetCreateYearListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> result) {
                    mAdapter.setDataSource(result);
                }

                @Override
                public void onFail(String msg, int accessFailCode) {

                }
            }).request("");
        }else{
            tvTitle.setText("月营业额");
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(year);
            // Kept in a field, unlike the year-list request, because the year picker reuses it to
            // reload the months for another year.
            mGetCreateMonthListBiz = new GetCreateMonthListBiz(new GetCreateMonthListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> result) {
                    mAdapter.setDataSource(result);
                }

                @Override
                public void onFail(String msg, int accessFailCode) {

                }
            });
            mGetCreateMonthListBiz.request(year);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                OACRMTurnoverListActivity.this.finish();
                break;
            case R.id.right_tv:
                // right_tv is hidden in year mode, so the picker, which calls
                // mGetCreateMonthListBiz, can only be reached in month mode, where that field has
                // been set.
                showBrithdayDialog();
                break;
        }
    }
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(this);
        // The picker formats with "yyyy", so time is a four-digit year. It becomes the label, the
        // new month-list request and the year a month row opens.
        Util.alertTimerPicker(this, TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                right_tv.setText(time);
                year = time;
                mGetCreateMonthListBiz.request(time);
            }
        });
    }

}
