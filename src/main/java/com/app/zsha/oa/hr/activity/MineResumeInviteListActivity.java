package com.app.zsha.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.oa.hr.adapter.MineResumeInviteAdapter;
import com.app.zsha.oa.hr.bean.ResumeInviteListBean;
import com.app.zsha.oa.hr.biz.GetInviteListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of interview invitations. Pull down reloads from page 1, pull up appends the next
 * page, and coming back after a pause reloads from page 1.
 */
public class MineResumeInviteListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>, OnRvItemClickListener {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private MineResumeInviteAdapter mAdapter;
    private int[] layoutIndex;
    private ArrayList<ResumeInviteListBean> mList;
    private GetInviteListBiz mGetInviteListBiz;
    /**
     * Next page to request. It advances only after a non-empty page, so an empty "load more"
     * leaves it unchanged.
     */
    private int mPage;
    private int mpagesize = 100;
    private OAEmptyView mEmptyView;
    private boolean ispause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_mine_resume_invite_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("通知").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.mine_invite_list_rv);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        layoutIndex = new int[]{R.layout.item_mine_resume_invite};
        mList = new ArrayList<ResumeInviteListBean>();
        mAdapter = new MineResumeInviteAdapter(this, mList, this, layoutIndex);
        mAdapter.setItemClickListener(this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);

    }

    @Override
    protected void initialize() {
        // These replace the view and list created in findView. The adapter receives the current
        // mList through setData on every successful load.
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<ResumeInviteListBean>();
        mPage = 1;
        mGetInviteListBiz = new GetInviteListBiz(new GetInviteListBiz.OnListener() {
            @Override
            public void onSuccess(List<ResumeInviteListBean> data, int totalcount) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // A page-1 response clears the list so a refresh replaces it. For example, after
                // pages 1 and 2 mPage is 3. Pulling down resets it to 1, and the response refills
                // the list and sets mPage to 2.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                if (data != null && data.size() > 0) {
                    mList.addAll(data);
                    mEmptyView.setVisible(false);
                    mPage++;
                    mAdapter.setData(mList, true);
                } else {
                    // An empty later page only shows a toast. An empty first page shows the empty
                    // view, which retries from page 1 when tapped.
                    if (mPage > 1) {
                        ToastUtil.show(MineResumeInviteListActivity.this, "没有更多数据");
                    } else {
                        mAdapter.setData(mList, true);
                        mEmptyView.setVisible(true).setFirstText("暂无面试通知").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                mGetInviteListBiz.request(mPage, mpagesize);
                            }
                        });
                        mEmptyView.setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    }
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                // Called on both success and failure so the pull indicator always stops.
                mPullToRefreshRecyclerView.onRefreshComplete();
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        mGetInviteListBiz.request(mPage, mpagesize);
                    }
                });
                ToastUtil.show(MineResumeInviteListActivity.this, error);
            }
        });
        mGetInviteListBiz.request(mPage, mpagesize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPage = 1;
        mGetInviteListBiz.request(mPage, mpagesize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mGetInviteListBiz.request(mPage, mpagesize);
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        ResumeInviteListBean mItem = mAdapter.getData(position);
        Intent intent = new Intent(this, MineResumeInviteDetailActivity.class);
        // The detail screen reads this id from "extra:id".
        intent.putExtra("extra:id", mItem.getId());
        startActivity(intent);
    }

    @Override
    public void onLongClick(View v, int position, Object data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 304 combined with RESULT_OK triggers a reload.
            if (requestCode == 304) {
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume is skipped because ispause starts false and initialize already loads
        // page 1. After any pause the list is reloaded so accept/refuse changes made on the detail
        // screen appear.
        if (ispause){
            ispause = false;
            mPage = 1;
            mGetInviteListBiz.request(mPage, mpagesize);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
