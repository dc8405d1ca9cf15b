/*
 * Lists follow-up records for one business in pages of 50, with pull-down reload and pull-up
 * paging, and lets a tracker add a new record. setRequest sends only one request at a time,
 * guarded by isrequest, which both listener callbacks clear. mPage holds the next page to fetch:
 * onSuccess resets the list when it is 1 and advances it only when rows arrive. Returning from the
 * add screen with RESULT_OK reloads from page 1.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.newcrm.adapter.OANewCRMBusinessFollowAdapter;
import com.app.zsha.oa.newcrm.bean.FollowListBean;
import com.app.zsha.oa.newcrm.biz.GetOANewCrmFollowupListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMFollowupActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private String mBusinessid;
    private OANewCRMBusinessFollowAdapter mAdapter;
    private GetOANewCrmFollowupListBiz mGetOANewCrmFollowupListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    private int mPage = 1;
    private List<FollowListBean> mList = new ArrayList<>();
    private boolean istracker;
    /**
     * True while a request is outstanding. Further setRequest calls are dropped until onSuccess or
     * onFail clears it.
     */
    private boolean isrequest = false;
    private boolean mPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.activity_oa_new_crm_followup_list);

    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.followup_list);
        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page counter is kept while a request is pending, as that reload is dropped.
                if (!isrequest) {
                    mPage = 1;
                }
                setRequest(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: after page 1 returns rows, mPage is already 2, so pulling up asks
                // for page 2.
                setRequest(mPage);
            }
        });
    }

    /**
     * The parameter shadows the field. The response handler reads the field mPage, not this
     * argument.
     */
    public void setRequest(int mPage) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        // 50 is the page size passed with each request.
        mGetOANewCrmFollowupListBiz.request(mBusinessid, 50, mPage);
    }

    @Override
    protected void initialize() {
        // The boolean under "extra:info" decides whether the add button is shown and clickable.
        istracker = getIntent().getBooleanExtra("extra:info", false);
        mBusinessid = getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("跟进记录").build();
        if (istracker) {
            findViewById(R.id.head_business_add_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.head_business_add_tv).setOnClickListener(this);
        } else {
            findViewById(R.id.head_business_add_tv).setVisibility(View.GONE);
        }
        mList = new ArrayList<>();
        mAdapter = new OANewCRMBusinessFollowAdapter(this);
        mListView.setAdapter(mAdapter);
        mGetOANewCrmFollowupListBiz = new GetOANewCrmFollowupListBiz(new GetOANewCrmFollowupListBiz.OnListener() {
            @Override
            public void onSuccess(List<FollowListBean> data) {
                mListView.onRefreshComplete();
                isrequest = false;
                // On page 1 the old rows are cleared first, so a reload replaces the list rather
                // than appending to it.
                if (mPage == 1) {
                    if (mList != null && mList.size() > 0) {
                        mList.clear();
                        mAdapter.setDataSource(mList);
                    }
                }
                if (data != null && data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(data);
                    // Advances only on a non-empty page, so an empty reply leaves mPage on the
                    // same page for the next pull-up.
                    mPage++;
                    mAdapter.setDataSource(mList);
                } else {
                    // An empty first page shows the empty view. An empty later page only shows a
                    // toast and keeps the rows already listed.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OANewCRMFollowupActivity.this, "暂无更多数据");
                    }
                }
            }

            @Override
            public void onFail(String message, int actionId) {
                mListView.onRefreshComplete();
                isrequest = false;
                ToastUtil.show(OANewCRMFollowupActivity.this, message);
            }
        });
        setRequest(mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_business_add_tv:
                Intent intent = new Intent(this, OANewCRMAddFollowupActivity.class);
                intent.putExtra("extra:id", mBusinessid);
                // Request code 304 marks the add screen, but onActivityResult reloads on any
                // RESULT_OK, whatever the code.
                startActivityForResult(intent, 304);
                break;
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes to reach the caller
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped while a request is in flight, so the reset cannot collide with a pending page
        // load.
        if (resultCode == RESULT_OK && !isrequest) {
            mPage = 1;
            setRequest(mPage);
        }
    }
}
