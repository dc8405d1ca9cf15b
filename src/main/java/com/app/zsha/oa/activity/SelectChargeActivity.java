/*
 * Lets the user pick one company member from a paged, pull-to-refresh list and hands the choice
 * back to the calling screen. Pages are fetched through OAMemberListBiz, and one shared callback
 * appends or replaces rows. mPage always holds the next page to request, and mLoading blocks
 * overlapping loads. A pull restarts at page 1, reaching the last row fetches the next page, and a
 * tap returns the member.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.MemberListAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.OAMemberListBiz;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectChargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private OAMemberListBiz mMemberListBiz;
    private PullToRefreshListView mListView;
    private MemberListAdapter mAdapter;
    private ArrayList<OAMemberListBean> mList;
    /**
     * Next page to request; it advances only when a page comes back with rows.
     */
    private int mPage = 1;
    /**
     * True from sending a request until its callback, success or failure.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_member_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.member_list).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<OAMemberListBean>();
        mMemberListBiz = new OAMemberListBiz(mOAMemberListOnCallback);
        request(mPage);
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
    }

    private void request(int mPage) {
        // Setting the flag before the request keeps onLastItemVisible from firing a second load
        // for the same page; each page is asked for with "20".
        mLoading = true;
        mMemberListBiz.requestCompanyMember("20", mPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean info = (OAMemberListBean) parent.getItemAtPosition(position);
        // Reusing the launching intent sends the caller's own extras back together with the chosen
        // member.
        Intent intent = getIntent();
        intent.putExtra("extra:bean", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request(mPage);
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListOnCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> mMemberList) {
            mLoading = false;
            mListView.onRefreshComplete();
            // A page-1 result replaces the list, so a pull to refresh drops old rows instead of
            // duplicating them.
            if (mPage == 1) {
                if (mList.size() > 0) {
                    mList.clear();
                }
            }
            if (mMemberList != null && mMemberList.size() > 0) {
                mList.addAll(mMemberList);
                mPage++;
            }
            mAdapter.setDataSource(mList);

        }

        @Override
        public void onFailure(String message, int status) {
            mLoading = false;
            mListView.onRefreshComplete();
            ToastUtil.show(SelectChargeActivity.this, message);
        }
    };

    @Override
    public void onLastItemVisible() {
        // Stop paging once the last page came back short
        if (mLoading || mList.size() < (mPage - 1) * 20)
            return;
        request(mPage);
    }
}
