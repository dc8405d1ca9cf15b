/*
 * Shows a paged list of tracking entries for the id passed in "extra:id", loaded through
 * GetHRResumeTrackListBiz. Pulling down resets to page one and replaces the list; pulling up asks
 * for the page held in mPage, which advances only when a request returns rows. Tapping another
 * member's entry opens CommentInputActivity to reply to it, while tapping one's own entry offers
 * deletion through OAHRDeleteTrackBiz, whose success reloads from page one. When a comment screen
 * started with request code 304 returns RESULT_OK, the list reloads and a ResumeDetailsNoticeModel
 * is posted on the default EventBus.
 */
package com.app.zsha.oa.hr.activity;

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
import com.app.zsha.oa.activity.CommentInputActivity;
import com.app.zsha.oa.bean.ResumeDetailsNoticeModel;
import com.app.zsha.oa.hr.adapter.OAHRResumeDetailTrackListAdapter;
import com.app.zsha.oa.hr.bean.OAHRTrackListBean;
import com.app.zsha.oa.hr.biz.GetHRResumeTrackListBiz;
import com.app.zsha.oa.hr.biz.OAHRDeleteTrackBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.oa.widget.RecycleViewDivider;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OAHRResumeDetailTrackListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, OnRvItemClickListener {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Next page to request: starts at 1, is reset to 1 by a pull-down, and is incremented in
     * onSuccess after each non-empty page, so a pull-up always asks for the page after the last
     * one loaded.
     */
    private int mPage = 1;
    /**
     * Rows per request, sent with every call to requestNew.
     */
    private int mpagesize = 100;
    private OAHRResumeDetailTrackListAdapter mAdapter;
    private String mApproveID;
    private String sendid;
    private TextView mReplyEt;
    /**
     * Item layouts handed to the adapter; this screen uses a single row layout.
     */
    private int[] layoutIndex;
    private GetHRResumeTrackListBiz mGetHRResumeTrackListBiz;
    private ArrayList<OAHRTrackListBean> mList;
    /**
     * True for a pull-down (replace the list), false for a pull-up (append); passed to the
     * adapter's setData along with the list.
     */
    private boolean mRefreshType = true;
    private OAHRDeleteTrackBiz mTrackDeleteReplyBiz;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.approve_detail_track_list_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setTitleText("事务追踪")
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.approve_track_list_rv);
        // BOTH turns on pull-down and pull-up, which the listener set below routes to
        // onPullDownToRefresh and onPullUpToRefresh.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager(
                        this));
        mPullToRefreshRecyclerView.getRefreshableView()
                .addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2,
                        R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        layoutIndex = new int[]{R.layout.approve_track_list_item_activity};
        mList = new ArrayList<>();
        mAdapter = new OAHRResumeDetailTrackListAdapter(this, mList, this, layoutIndex);
        mAdapter.setItemClickListener(this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
        // The reply bar at the bottom; tapping it opens a new top-level comment rather than a
        // reply to one entry.
        mReplyEt= (TextView) findViewById(R.id.group_discuss);
        mReplyEt.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The id is later passed through Integer.valueOf when opening CommentInputActivity, so it
        // is expected to hold a decimal integer.
        sendid = getIntent().getStringExtra("extra:id");
        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<>();
        // A successful delete reloads by calling the pull-down handler directly, which resets
        // mPage to 1 so the deleted row disappears.
        mTrackDeleteReplyBiz = new OAHRDeleteTrackBiz(new OAHRDeleteTrackBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                ToastUtil.show(OAHRResumeDetailTrackListActivity.this, errorMessage);
            }
        });
        mGetHRResumeTrackListBiz = new GetHRResumeTrackListBiz(new GetHRResumeTrackListBiz.Callback() {
            @Override
            public void onSuccess(List<OAHRTrackListBean> list) {
                // Stops the pull spinner before anything else, so it ends whether or not rows came
                // back.
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Clearing only on page one makes a refresh replace the rows, while later pages
                // are appended to them.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    mEmptyView.setVisible(false);
                    mPage++;
                    mAdapter.setData(mList, mRefreshType);
                } else {
                    // An empty later page just means the end of the list; an empty first page
                    // means there is nothing at all.
                    if (mPage > 1) {
                        ToastUtil.show(OAHRResumeDetailTrackListActivity.this, "没有更多数据");
                    } else {
                        // The empty view's click handler only resets mPage and mRefreshType to the
                        // first-page state; the next pull then starts from page one.
                        mEmptyView.setVisible(true)
                                .setFirstText("暂无事务追踪")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mEmptyView.setVisible(false);
                                        mPage = 1;
                                        mRefreshType = true;
                                    }
                                });
                        mEmptyView.setVisible(true).setImageVisible(false);
                        // Hands the cleared list to the adapter so that rows from an earlier load
                        // are not left on screen.
                        mAdapter.setData(mList, mRefreshType);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // On failure the error view is shown whatever page was being loaded, and mPage is
                // left unchanged, so a later pull-up retries the same page.
                mEmptyView.setVisible(true)
                        .setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mRefreshType = true;
                                mPage = 1;
                            }
                        });
                ToastUtil.show(OAHRResumeDetailTrackListActivity.this, errorMessage);
            }
        });
        // First load, made as soon as the callbacks exist, using mPage at 1 and mRefreshType at
        // true.
        mGetHRResumeTrackListBiz.requestNew(sendid, mPage,
                mpagesize);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.group_discuss:
                Intent intent=new Intent(this,CommentInputActivity.class);
                // Type 12 and request code 304 are shared with onItemClick, and onActivityResult
                // checks for 304 to trigger the reload.
                intent.putExtra("log_id",Integer.valueOf(sendid));
                intent.putExtra("type",12);
                startActivityForResult(intent,304);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = true;
        mPage = 1;
        mGetHRResumeTrackListBiz.requestNew(sendid, mPage, mpagesize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage is not touched here because onSuccess already advanced it past the last page
        // loaded.
        mRefreshType = false;
        mGetHRResumeTrackListBiz.requestNew(sendid, mPage,
                mpagesize);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        final OAHRTrackListBean mCurrentCommentBean = mAdapter.getData(position);
        // Compares the entry's author with the logged-in member stored in DaoSharedPreferences:
        // other people's entries get a reply, your own get a delete prompt.
        if (!mCurrentCommentBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            Intent intent=new Intent(this,CommentInputActivity.class);
            intent.putExtra("log_id",Integer.valueOf(sendid));
            // Besides the log id, a reply carries the entry's id, author name and author member
            // id, so the comment is tied to that entry.
            intent.putExtra("comment_id",Integer.valueOf(mCurrentCommentBean.getId()));
            intent.putExtra("comment_name",mCurrentCommentBean.getMember_name());
            intent.putExtra("comment_member_id",mCurrentCommentBean.getMember_id() );
            intent.putExtra("type",12);
            startActivityForResult(intent,304);
        }else {
                new CustomDialog.Builder(this).setCancelable(false)
                        .setMessage("是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entry id is turned into a String by concatenation because
                                // the delete request takes a String.
                                mTrackDeleteReplyBiz.request(mCurrentCommentBean.getId()+"");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
       }
    }

    @Override
    public void onLongClick(View view, int position, Object item) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a comment screen that finished with RESULT_OK leads to a reload and a broadcast; a
        // cancelled one changes nothing.
        if(resultCode==RESULT_OK&&requestCode==304){
            onPullDownToRefresh(mPullToRefreshRecyclerView);
            ResumeDetailsNoticeModel message=new ResumeDetailsNoticeModel();
            EventBus.getDefault().post(message);
        }
    }
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so a caller that used startActivityForResult always
        // gets OK from this screen.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
