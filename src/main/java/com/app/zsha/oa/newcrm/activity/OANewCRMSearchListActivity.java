/*
 * Searches the CRM customer list by the typed text and shows the results in a pull-to-refresh list
 * that pages in both directions. The search button and pull-down reset the page to 1 and clear the
 * list before calling setRefresh(), while pull-up calls it with the current page. setRefresh()
 * sends at most one request at a time through GetCrmIndexListBiz, and the listener appends each
 * page, advances mCurrentpage and toggles the empty view. The isrequest and mReloadPending flags
 * are shared between setRefresh() and both callbacks, so a page-1 request made while another is
 * pending replaces that response.
 */
package com.app.zsha.oa.newcrm.activity;

import android.content.Intent;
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
import com.app.zsha.oa.bean.CrmIndexListBean;
import com.app.zsha.oa.biz.GetCrmIndexListBiz;
import com.app.zsha.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMSearchListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private ArrayList<CrmIndexListBean> mList;
    private PullToRefreshListView mRefreshListView;
    private OANewCrmIndexAdapter mAdapter;
    private GetCrmIndexListBiz mGetCrmIndexListBiz;
    /**
     * Next page to request. It starts at 1 and grows only after a non-empty page arrives, so an
     * empty or failed page is asked for again on the next pull-up.
     */
    private int mCurrentpage = 1;
    private OAEmptyView mEmptyView;
    private boolean mPermission = false;
    private boolean mReadPermission =false;//读取权限
    private EditText searchContentEt;
    private TextView button;
    private int limit =50;
    private String member_ids;
    private String type = "0";
    /**
     * Set while a request is in flight and cleared in both onSuccess and onFail. setRefresh()
     * drops any next-page call made while it is true; a page-1 call is queued instead.
     */
    private boolean isrequest = false;
    /**
     * Set by setRefresh() when page 1 is wanted during a pending request; the next callback that
     * sees it discards its own result, clears both flags and calls setRefresh() again.
     */
    private boolean mReloadPending = false;
    private ImageView mDeleteiv;//搜索删除的按钮

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_search_crm_list);
    }

    @Override
    protected void findView() {
        searchContentEt = (EditText) findViewById(R.id.txtfind);
        button = (TextView)findViewById(R.id.btn_search_crm);
        mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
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
        mEmptyView = new OAEmptyView(this);
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        mList = new ArrayList<>();
        mAdapter = new OANewCrmIndexAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
        mGetCrmIndexListBiz = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list , int total_count) {
                // This response belongs to the older request, so it is dropped without touching
                // the list. Ending the refresh animation is left to the reload's own callback, or
                // to setRefresh() if the search text is now empty.
                if (mReloadPending) {
                    mReloadPending = false;
                    isrequest = false;
                    setRefresh();
                    return;
                }
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                // Page 1 replaces the list instead of appending to it, even if the caller has not
                // already cleared it.
                if(mCurrentpage ==1){
                    if(mList!=null&&mList.size()>0){
                        mList.clear();
                    }
                }
                if(list != null && list.size()>0){
                    mEmptyView.setVisible(false);
                    mList.addAll(list);
                    // For example, after pages 1 and 2 both return items, mCurrentpage is 3. An
                    // empty page leaves it unchanged.
                    mCurrentpage++;
                }else if(mCurrentpage ==1){
                    mEmptyView.setVisible(true).setFirstText("暂无内容");
                    mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                }else {
                    ToastUtil.show(OANewCRMSearchListActivity.this,"暂无更多数据");
                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String message, int code) {
                if (mReloadPending) {
                    mReloadPending = false;
                    isrequest = false;
                    setRefresh();
                    return;
                }
                mRefreshListView.onRefreshComplete();
                isrequest = false;
                // The loaded rows stay in place, and tapping the empty view retries with the
                // unchanged mCurrentpage.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_crm:
                AppUtil.hideSoftInput(this);
                mCurrentpage = 1;
                if (mList != null){
                    mList.clear();}
                setRefresh();
                break;
            case R.id.iv_delete:
                // Clearing the text and rows leaves mCurrentpage as is. The next search button
                // press or pull-down resets it to 1.
                searchContentEt.setText(null);

                mList.clear();
                mAdapter.setDataSource(mList);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OANewCRMDetailActivity.class);
        // The click position is shifted down by one to index the adapter's data.
        intent.putExtra("extra:user_id",mAdapter.getDataSource().get(position -1).getId());
        intent.putExtra("extra:permission",mPermission);
        intent.putExtra("extra:read_permission",mReadPermission);
        startActivity(intent);
    }

    public void setRefresh(){
    // With blank text no request is sent, and the page number and flags stay unchanged. Only the
    // refresh animation is stopped.
    if(TextUtils.isEmpty(searchContentEt.getText().toString())){
        mRefreshListView.onRefreshComplete();
        ToastUtil.show(this,"请输入您要搜索的客户");
        return;
    }
        String is_permission ;
        // Either permission flag sends "1". Only when both are false is "0" sent.
        if(mPermission||mReadPermission){
            is_permission="1";
        }else {
            is_permission="0";
        }
        // A second next-page trigger while a request is in flight is ignored. A page-1 trigger is
        // queued: the pending response is discarded and page 1 is requested when it arrives.
        if(!isrequest) {
            isrequest = true;
            // The search text is the only filter, the other filter arguments are empty, and
            // mCurrentpage selects the page.
            mGetCrmIndexListBiz.requestnew(is_permission, searchContentEt.getText().toString(), "", "", "", "", mCurrentpage, "","");
        } else if (mCurrentpage == 1) {
            mReloadPending = true;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mCurrentpage = 1;
        // Clearing before the request empties the list right away, and page 1 then refills it.
        mList.clear();
        setRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests mCurrentpage, which already points past the last non-empty page loaded.
        setRefresh();
    }
}
