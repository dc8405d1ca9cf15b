/*
 * Shows a paged, pull-to-refresh list of finance fee entries for one category id, over a time
 * range that arrives in the intent as Unix seconds. Pull-down, pull-up, the error view's tap and a
 * new date range all send the same request with the shared page counter. The success callback
 * clears the list on page 0, appends the results and advances the page. Both date labels open one
 * picker, told apart by the tags "start" and "end", and only picking an end date validates the
 * range and reloads.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.FinanceFeeAdapter;
import com.app.zsha.oa.bean.FinanceFeeBean;
import com.app.zsha.oa.biz.FinanceGetTotalCategoryBiz;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 财务费用列表
 */
public class OAFinanceFeeActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {
    private String id;
    private String title;
    /**
     * The range bounds are in seconds. They are multiplied by 1000 for display and sent as strings
     * in each request.
     */
    private long mStartTime;
    private long mEndTime;

    private PullToRefreshListView lvFinanceFee;
    private OAEmptyView mEmptyView;
    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * Page size for every request.
     */
    private int limit = 30;
    /**
     * Index of the next page to fetch. It only advances when a response brings entries, so an
     * empty page is requested again at the same index.
     */
    private int page = 0;
    private FinanceGetTotalCategoryBiz mFinanceGetTotalCategoryBiz;
    private List<FinanceFeeBean> financeFeeBeanList = new ArrayList<>();
    private FinanceFeeAdapter mAdapter;

    private OATimePickerDialog mTimePickerDialog;
    /**
     * Pending picker values in seconds. Start is seeded from the intent; end stays 0 until an end
     * date is picked.
     */
    private long mDataSelectStartTime = 0;
    private long mDataSelectEndTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceState2) {
        setContentView(R.layout.activity_oa_finance_fee);
    }

    @Override
    protected void findView() {
        id = getIntent().getStringExtra("extra:id");
        title = getIntent().getStringExtra("extra:name");
        mStartTime = getIntent().getLongExtra("extra:start_time", 0);
        mEndTime = getIntent().getLongExtra("extra:end_time", 0);
        mDataSelectStartTime = mStartTime;

        lvFinanceFee = (PullToRefreshListView) findViewById(R.id.lvFinanceFee);
        lvFinanceFee.setMode(PullToRefreshBase.Mode.BOTH);
        mEmptyView = new OAEmptyView(this);

        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        mAdapter = new FinanceFeeAdapter(this);
        lvFinanceFee.setAdapter(mAdapter);
        lvFinanceFee.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the page to 0, so the success callback replaces the list
                // instead of appending to it.
                page = 0;
                // The end time is passed before the start time. Every request in this class uses
                // this same argument order.
                mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page, so the next page is fetched and appended.
                mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
            }
        });
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText(title)
                .build();
        // The stored times are in seconds; multiplying by 1000 gives the milliseconds the
        // formatter takes.
        tvStartTime.setText(OATimeUtils.getTime(mStartTime * 1000, "yyyy-MM-dd"));
        tvEndTime.setText(OATimeUtils.getTime(mEndTime * 1000, "yyyy-MM-dd"));

        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();

        mFinanceGetTotalCategoryBiz = new FinanceGetTotalCategoryBiz(new FinanceGetTotalCategoryBiz.OnListener() {
            @Override
            public void onSuccess(List<FinanceFeeBean> list) {
                lvFinanceFee.onRefreshComplete();
                // A page-0 response replaces the list, so old entries are dropped before the new
                // ones are added.
                if (page == 0) {
                    if (financeFeeBeanList != null && financeFeeBeanList.size() > 0) {
                        financeFeeBeanList.clear();
                    }
                }

                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    financeFeeBeanList.addAll(list);
                    // The page advances only on a non-empty result, ready for the next pull-up.
                    page++;
                } else {
                    // An empty first page shows the empty view with an image. An empty later page
                    // only toasts that there is no more data.
                    if (page == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OAFinanceFeeActivity.this, "暂无更多数据");
                    }
                }

                // The adapter always gets the same list instance, now refilled or extended.
                mAdapter.setDataSource(financeFeeBeanList);
            }

            @Override
            public void onFail(String error, int code) {
                lvFinanceFee.onRefreshComplete();
                // On failure the empty view becomes a retry button. Tapping it resets to page 0
                // and sends the request again.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 0;
                        mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
                    }
                });
            }
        });

        mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEndTime:
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;

            case R.id.tvStartTime:
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // The tag given when the picker was shown tells which label was clicked.
        String tag = timePickerView.getTag();
        String timeStr = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        if ("start".equals(tag)) {
            // Picking a start date only stores the value and updates the label. No request is sent
            // until an end date is picked.
            mDataSelectStartTime = millseconds / 1000;
            tvStartTime.setText(timeStr);
        } else if ("end".equals(tag)) {
            // The end is rebuilt as 23:59:59 local time on the chosen day. For example, a start at
            // 00:00:00 on that same day is then 86399 seconds earlier, so a one-day range passes
            // the equality check.
            int year = Integer.parseInt(OATimeUtils.getTime(millseconds, "yyyy"));
            int month = Integer.parseInt(OATimeUtils.getTime(millseconds, "MM"));
            int day = Integer.parseInt(OATimeUtils.getTime(millseconds, "dd"));
            Calendar c = Calendar.getInstance();
            // clear() zeroes every field, including milliseconds, before the date and time are
            // set.
            c.clear();
            c.set(Calendar.YEAR, year);
            // Calendar months are zero-based, so the parsed month is reduced by one.
            c.set(Calendar.MONTH, month - 1);
            c.set(Calendar.DATE, day);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            mDataSelectEndTime = c.getTimeInMillis() / 1000;
            tvEndTime.setText(timeStr);

            // The checks run in order, and the first one that fails toasts and returns. The end
            // label is already updated by then, but the stored range and the list stay unchanged.
            if (mDataSelectStartTime > mDataSelectEndTime) {
                ToastUtil.show(this, "开始时间不能大于结束时间");
                return;
            }

            if (mDataSelectStartTime > (System.currentTimeMillis() / 1000)) {
                ToastUtil.show(this, "开始时间不能大于当前时间");
                return;
            }

            if (mDataSelectEndTime > (System.currentTimeMillis())) {
                ToastUtil.show(this, "结束时间不能大于当前时间");
                return;
            }

            if (mDataSelectStartTime == mDataSelectEndTime) {
                ToastUtil.show(this, "开始时间不能等于结束时间");
                return;
            }

            // Only a range that passes every check replaces the active range used by later pulls.
            mStartTime = mDataSelectStartTime;
            mEndTime = mDataSelectEndTime;
            // 新的时间范围从第一页重新加载
            page = 0;
            mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
        }
    }
}
