/*
 * Searches reports by the typed keyword and shows the results in a pull-to-refresh list, one
 * 1-based page at a time. The search button and pull-down both reset mCurrentpage to 1 and clear
 * mList before calling setRefresh. Pull-up calls setRefresh with the current page unchanged.
 * setRefresh rejects an empty keyword; otherwise it hands the keyword and page to OAReportListBiz.
 * The biz answers through onSuccess or onFailure on this activity, which append results, advance
 * the page and refresh the adapter. Tapping a row opens the report detail screen with that row's
 * id.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAReciveReportAdapter;
import com.app.zsha.oa.bean.OAReportListBean;
import com.app.zsha.oa.biz.OAReportListBiz;

import java.util.ArrayList;

/**
 * Description :搜索此页面
 */
public class OAReportSearchListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, OAReportListBiz.OnCallbackListener, AdapterView.OnItemClickListener {
    /**
     * Backing list shared with the adapter. setDataSource is called again after each change so the
     * adapter picks up the new contents.
     */
    private ArrayList<OAReportListBean.Data> mList;
    private OAReciveReportAdapter mAdapter;
    private EditText mSearchet;
    private TextView button;
    private ImageView mDeleteiv;
    private PullToRefreshListView mRefreshListView;
    private OAReportListBiz mReportListBiz;
    /**
     * Page to request next. Only onSuccess advances it, and only when the reply held at least one
     * item, so an empty page is asked for again on the next pull-up.
     */
    private int mCurrentpage = 1;
    private int limit = 50;
    private String member_ids;
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_search_report_list);
    }

    @Override
    protected void findView() {
        mSearchet = (EditText) findViewById(R.id.txtfind);
        button = (TextView) findViewById(R.id.bt_find);
        mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.setRefreshLabel(null, null, null);
        mRefreshListView.setUpLoadLabel(null, null, null);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mDeleteiv.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<OAReportListBean.Data>();
        mReportListBiz = new OAReportListBiz(this);
        mAdapter = new OAReciveReportAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_find:
                AppUtil.hideSoftInput(this);
                // A new search always starts from page 1 with an empty list.
                mCurrentpage = 1;
                if (mList != null) {
                    mList.clear();
                }
                setRefresh();
                break;
            case R.id.iv_delete:
                // Empties the keyword and the shown results. mCurrentpage is left alone here; the
                // next search or pull-down resets it.
                mSearchet.setText(null);
                mList.clear();
                mAdapter.setDataSource(mList);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OAReportListBean.Data data = (OAReportListBean.Data) parent.getItemAtPosition(position);
        bundle.putString("extra:id", data.id);
        startActivityForResult(OAReportDetailsActivity.class, bundle, 0x100);

    }

    /**
     * 设置网络请求
     */
    public void setRefresh() {
        // With no keyword, the refresh is ended at once so the pull indicator does not keep
        // spinning.
        if (TextUtils.isEmpty(mSearchet.getText().toString())) {
            ToastUtil.show(this, "请输入您要搜索的日志");
            mRefreshListView.onRefreshComplete();
            return;
        } else {
            // Sends the keyword and the page as text, with null as the first argument and "" as
            // the third. For example, page 3 is sent as "3".
            mReportListBiz.requestSearch(null, mSearchet.getText().toString(), "", String.valueOf(mCurrentpage));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentpage = 1;
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No increment here: after a non-empty page, onSuccess has already moved mCurrentpage on.
        // For example, once page 1 has loaded it is 2, so this call fetches page 2.
        setRefresh();
    }

    @Override
    public void onSuccess(OAReportListBean OAReportListBean) {
        // The indicator is stopped on every reply, whatever it contains.
        mRefreshListView.onRefreshComplete();
        // On page 1 the list is cleared again, so rows left over from an earlier reply do not stay
        // above the new results.
        if (mCurrentpage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        // A non-empty page is appended and the page number moves up by one. A null or empty page
        // leaves both the list and mCurrentpage as they were.
        if (OAReportListBean.data != null && OAReportListBean.data.size() > 0) {
            mList.addAll(OAReportListBean.data);
            mCurrentpage++;
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onFailure(String message, int code) {
        // A failure leaves the list and the page number unchanged, so the same page is retried on
        // the next pull.
        mRefreshListView.onRefreshComplete();
        ToastUtil.show(this, message);
    }
}
