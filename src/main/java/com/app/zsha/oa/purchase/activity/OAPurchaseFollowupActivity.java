/*
 * Shows a paged list of follow-up records for one business id taken from the launching intent,
 * loading 50 records per request through GetPurchaseFollowUpListBiz. The first load, a pull-down
 * and a RESULT_OK return all reset mPage to 1 and call setRequest, while a pull-up calls
 * setRequest with the current mPage. The biz callbacks own the shared state: they clear isrequest,
 * replace or extend mList, advance mPage and push the list into the adapter. initialize uses
 * mListView, so findView must have run before it.
 */
package com.app.zsha.oa.purchase.activity;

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
import com.app.zsha.oa.purchase.adapter.OAPurchaseFollowAdapter;
import com.app.zsha.oa.purchase.bean.OAPurchaseOrderFollowupListBean;
import com.app.zsha.oa.purchase.biz.GetPurchaseFollowUpListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAPurchaseFollowupActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;

    private TitleBuilder mTitleBuilder;

    /**
     * Next page to ask for. It only advances after a non-empty page arrives, so a failed or empty
     * pull-up asks for the same page again.
     */
    private int mPage = 1;

    /**
     * True while a request is outstanding. setRequest drops calls while it is set, and both
     * callbacks clear it.
     */
    private boolean isrequest = false;

    private String mBusinessid;

    private List<OAPurchaseOrderFollowupListBean> mList = new ArrayList<>();

    private OAPurchaseFollowAdapter mAdapter;
    private boolean mPermission = false;
    private GetPurchaseFollowUpListBiz mGetPurchaseFollowUpListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Read from "extra:info"; when true, the header add button is shown and wired to onClick,
     * otherwise it is hidden.
     */
    private boolean istracker;


    @Override
    protected void onCreate(Bundle savedInstanceState, String moduleName) {
        setContentView(R.layout.activity_oa_purchase_followup_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.followup_list);

        mListView.setOnItemClickListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes onSuccess clear mList before adding, so the list is
                // replaced rather than appended to.
                mPage = 1;
                setRequest(mPage);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setRequest(mPage);
            }
        });
    }

    @Override
    protected void initialize() {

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
        mAdapter = new OAPurchaseFollowAdapter(this);
        mListView.setAdapter(mAdapter);

        mGetPurchaseFollowUpListBiz = new GetPurchaseFollowUpListBiz(new GetPurchaseFollowUpListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAPurchaseOrderFollowupListBean> list) {
                mListView.onRefreshComplete();
                isrequest = false;
                // Page 1 replaces earlier content: a pull-down after two pages (100 items, mPage
                // 3) sets mPage to 1, and the reply clears those 100 items before adding the new
                // ones.
                if (mPage == 1 && mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    // Example: the first load returns 50 records and mPage goes from 1 to 2, so
                    // the next pull-up asks for page 2.
                    mPage += 1;
                    mAdapter.setDataSource(mList);
                } else {
                    // An empty page 1 means there are no records at all and shows the empty view;
                    // an empty later page only shows a toast and leaves mPage unchanged.
                    if (mPage == 1) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.caozuolishi);
                    } else {
                        ToastUtil.show(OAPurchaseFollowupActivity.this, "暂无更多数据");
                    }
                }
            }

            @Override
            public void onFail(String message, int errorCode) {
                mListView.onRefreshComplete();
                isrequest = false;
                ToastUtil.show(OAPurchaseFollowupActivity.this, message);
            }
        });
        setRequest(mPage);

    }

    public void setRequest(int page) {
        if (isrequest) {
            return;
        }
        isrequest = true;
        // Page size is fixed at 50, and the business id comes from "extra:id".
        mGetPurchaseFollowUpListBiz.request(mBusinessid, 50, page);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.head_business_add_tv://添加跟进记录
                Intent intent = new Intent(OAPurchaseFollowupActivity.this, OAPurchaseAddFollowUpActivity.class);
                intent.putExtra("extra:id", mBusinessid);
                // onActivityResult does not check request code 304, so any RESULT_OK return
                // reloads from page 1.
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 after a RESULT_OK return; if a request is still in flight,
        // setRequest ignores this reload.
        switch (resultCode) {
            case RESULT_OK:
                mPage = 1;
                setRequest(mPage);
                break;
        }
    }
}
