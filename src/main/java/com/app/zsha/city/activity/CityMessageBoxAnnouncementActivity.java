/*
 * Shows a company's announcements in a pull-to-refresh list and opens the detail screen for a
 * tapped row. Rows load page by page from OAAnnouncementListBiz, using the company id from the
 * launching intent. One callback handles every response: page 1 replaces the rows, later pages are
 * appended, and mPageNum moves forward only when a page holds rows. The first load runs in
 * initialize, so findView must already have created the list and adapter before a response
 * arrives. A refresh, onRestart and reaching the last row all send the same request.
 */
package com.app.zsha.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxAnnouncementAdpter;
import com.app.zsha.oa.activity.OAAnnouncementDetailsActivity;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.biz.OAAnnouncementListBiz;

import java.util.ArrayList;

public class CityMessageBoxAnnouncementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxAnnouncementAdpter mAdapter;
    private OAAnnouncementListBiz mBiz;
    /**
     * Next page to request; starts at 1 and goes up by one after each page that holds rows.
     */
    private int mPageNum = 1;
    /**
     * True while a request is in flight, so reaching the last row during that time does not send a
     * second request.
     */
    private boolean mLoading;
    ArrayList<OAAnnouncementListBean.Data> mCompanysMsgList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String msg) {
        setContentView(R.layout.city_message_box_announcement_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxAnnouncementAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean tListData) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                // Page 1 comes from the first load, a refresh or onRestart, so the old rows are
                // dropped here; if page 1 is empty, the list ends up empty and the no-more toast
                // still shows.
                if (mPageNum == 1) {
                    mCompanysMsgList.clear();
                    mAdapter.setDataSource(mCompanysMsgList);
                }
                if(!CollectionUtil.isEmpty(tListData.data)) {
                    // Example: a refresh sets page 1, ten rows arrive and mPageNum becomes 2, so
                    // the next scroll to the end asks for page 2.
                    mPageNum++;
                    mCompanysMsgList.addAll(tListData.data);
                    mAdapter.setDataSource(mCompanysMsgList);
                } else {
                    // An empty page leaves mPageNum unchanged, so the next scroll asks for the
                    // same page again.
                    ToastUtil.show(CityMessageBoxAnnouncementActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                mLoading = false;
                ToastUtil.show(CityMessageBoxAnnouncementActivity.this, msg);
            }
        });
        mLoading = true;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The returned page 1 replaces the old rows instead of being
        // appended after them.
        mLoading = true;
        mPageNum = 1;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for instance from the detail screen, reloads page 1, and the
        // callback uses that page to replace the rows.
        mPageNum = 1;
        mLoading = true;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }
    @Override
    public void onLastItemVisible() {
        if (mLoading) return;
        mLoading = true;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        // The tapped position runs one ahead of the list index, so position 1 reads
        // mCompanysMsgList.get(0).
        mBundle.putString("extra:id",mCompanysMsgList.get(position - 1).id);
        // The company id is passed on so the detail screen works for the same company as this
        // list.
        mBundle.putString("extra:company_id",getIntent().getStringExtra("extra:company_id"));
        Intent intent = new Intent(this,OAAnnouncementDetailsActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }
}
