/*
 * Shows the paged tracking comments of one approval, named by the approve_id extra, in a
 * pull-to-refresh RecyclerView that loads in both directions. mPage and mRefreshType are shared by
 * the pull handlers and onSuccess. Pull-down resets to page 1 and marks a replace, pull-up keeps
 * the current page and marks an append, and onSuccess advances mPage only when rows arrive.
 * Tapping another member's comment opens the reply input, while tapping one's own offers deletion.
 * A reply returned under request code 304, or a successful delete, reloads page 1, and leaving the
 * screen always reports RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.ApproveTrackListAdapter;
import com.app.zsha.oa.bean.ApproveTrackListBean;
import com.app.zsha.oa.biz.ApproveSendTrackBiz;
import com.app.zsha.oa.biz.ApproveTrackListBiz;
import com.app.zsha.oa.biz.OAAproveTrackDeleteReplyBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情列表
 */

public class ApproveDetailTrackListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, ApproveTrackListBiz.Callback, OnRvItemClickListener {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ArrayList<ApproveTrackListBean> mList;
    private ApproveTrackListAdapter mAdapter;
    private String mApproveID;
    /**
     * true: the next result replaces the adapter data; false: it is appended. Passed straight to
     * setData.
     */
    private boolean mRefreshType = true;
    private int[] layoutIndex;
    private OAEmptyView mEmptyView;
    private ApproveSendTrackBiz mSendBiz;
    private OAAproveTrackDeleteReplyBiz mTrackDeleteReplyBiz;
    private ApproveTrackListBiz mApproveTrackListBiz;
    /**
     * Next page to request; onSuccess advances it only after a page that brought rows.
     */
    private int mPage;
    private TextView mReplyEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.approve_detail_track_list_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftImage(R.drawable.back_btn)
                .setTitleText("事务追踪")
                .setLeftOnClickListener(this);
    }


    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.approve_track_list_rv);
        // BOTH enables the pull-down and pull-up callbacks that drive paging.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));

        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        layoutIndex = new int[]{R.layout.approve_track_list_item_activity};
        mList = new ArrayList<>();
        mAdapter = new ApproveTrackListAdapter(this, mList, this, layoutIndex);
        mAdapter.setItemClickListener(this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
        mReplyEt = (TextView) findViewById(R.id.group_discuss);
        mReplyEt.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // approve_id must be a numeric string, because the comment screens receive it through
        // Integer.valueOf, which throws otherwise.
        mApproveID = getIntent().getStringExtra("approve_id");
        mEmptyView = new OAEmptyView(this);
        mApproveTrackListBiz = new ApproveTrackListBiz(this);
        mList = new ArrayList<>();
        mPage = 1;
        mApproveTrackListBiz.request(mPage, mApproveID);
        // A successful delete reloads through onPullDownToRefresh, so page 1 replaces the list and
        // the removed comment disappears.
        mTrackDeleteReplyBiz = new OAAproveTrackDeleteReplyBiz(new OAAproveTrackDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(ApproveDetailTrackListActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 2131299954:
            // Both ids close the screen through onBackPressed, so the OK result is set on that
            // path too.
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.group_discuss:
                // Without comment extras the input screen adds a new comment to the approval
                // rather than a reply.
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mApproveID));
                intent.putExtra("type", 1);
                startActivityForResult(intent, 304);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = true;
        mPage = 1;
        mApproveTrackListBiz.request(mPage, mApproveID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage already points past the last loaded page because onSuccess advanced it, so this
        // fetches the next one without changing it.
        mRefreshType = false;
        mApproveTrackListBiz.request(mPage, mApproveID);
    }

    @Override
    public void onSuccess(List<ApproveTrackListBean> listBeen) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Clears for page 1 even when the new page turns out empty, so an empty reload leaves no
        // stale rows.
        if (mPage == 1 && mList != null) {
            mList.clear();
        }
        if (listBeen != null && listBeen.size() > 0) {
            mList.addAll(listBeen);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // An empty later page only shows a toast; an empty first page shows the empty view
            // with a retry that reloads page 1.
            if (mPage > 1) {
                ToastUtil.show(this, "没有更多数据");
            } else {
                mEmptyView.setVisible(true)
                        .setFirstText("暂无事务追踪")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mPage = 1;
                                mRefreshType = true;
                                mApproveTrackListBiz.request(mPage, mApproveID);
                            }
                        });
                // The image is hidden for the no-data case, leaving only the text.
                mEmptyView.setVisible(true).setImageVisible(false);
            }
        }
        // mRefreshType tells the adapter whether to replace its rows or append to them.
        mAdapter.setData(mList, mRefreshType);
    }

    @Override
    public void onFailure(String message, int code) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Any failure, first page or later, shows the error view; its retry restarts at page 1 in
        // replace mode.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmptyView.setVisible(false);
                        mRefreshType = true;
                        mPage = 1;
                        mApproveTrackListBiz.request(mPage, mApproveID);
                    }
                });
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The row is taken from the adapter's data, not from the data argument.
        final ApproveTrackListBean mCurrentCommentBean = mAdapter.getData(position);
        //他人的评论跳转回复界面，自己的评论可删除
        if (!mCurrentCommentBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            Intent intent = new Intent(this, CommentInputActivity.class);
            intent.putExtra("log_id", Integer.valueOf(mApproveID));
            // Comment id, author name and author member id tell the input screen which comment is
            // being answered.
            intent.putExtra("comment_id", mCurrentCommentBean.getId());
            intent.putExtra("comment_name", mCurrentCommentBean.getMember_name());
            intent.putExtra("comment_member_id", mCurrentCommentBean.getMember_id());
            intent.putExtra("type", 1);
            startActivityForResult(intent, 304);

        } else {
            new CustomDialog.Builder(this).setCancelable(false)
                    .setMessage("是否删除")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is sent as a string; the result arrives in the delete
                            // callback set up in initialize.
                            mTrackDeleteReplyBiz.request(mCurrentCommentBean.getId() + "");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    public void onLongClick(View view, int position, Object data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the comment input (304) reload; other codes and cancels change
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 304:
                    onPullDownToRefresh(mPullToRefreshRecyclerView);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, so the caller is told of success even when nothing
        // changed.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

}
