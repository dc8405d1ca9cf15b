/*
 * Lists votes page by page in a pull-to-refresh list and links to publishing, managing and viewing
 * votes. mPage holds the next page to fetch: a pull, a retry or a RESULT_OK return from any screen
 * started with request code 256 resets it to 1. Scrolling to the last row fetches mPage. onSuccess
 * clears the data on page 1, appends non-empty pages and advances mPage, then hands the list to
 * the adapter. With the HIDE extra the screen shows another member's votes under that member's
 * name and hides the top tool view.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OAVoteAdapter;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.biz.OAVoteListBiz;
import com.app.zsha.oa.widget.OAEmptyView;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OAVoteActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAVoteListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private OAVoteAdapter mAdapter;

    private OAVoteListBiz mVoteListBiz;

    private ArrayList<OAVoteListBean> mDatas;
    /**
     * Next page to request, not the last page loaded: after two full pages it is 3.
     */
    private int mPage = 1;
    /**
     * Comes from the extra:permission intent extra and gates the vote_history_rl button.
     */
    private boolean mPermission = false;
    /**
     * Empty unless the HIDE extra supplies a member id; it is sent with every list request.
     */
    private String member_id = "";

    private TextView msgtipstv, mSubmittv;
    private RelativeLayout msendrl;
    private RelativeLayout mCheckrl;

    private ListView mPopupList;
    private BelowView mBelowView;

    private PullToRefreshListView mListView;

    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String oa) {
        setContentView(R.layout.oa_activity_vote);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = (TextView) findViewById(R.id.vote_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        mSubmittv = (TextView) findViewById(R.id.vote_submit_tv);
        mSubmittv.setOnClickListener(this);
        msendrl = (RelativeLayout) findViewById(R.id.vote_send_rl);
        mCheckrl = (RelativeLayout) findViewById(R.id.vote_history_rl);
        msendrl.setOnClickListener(this);
        mCheckrl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String title = getString(R.string.vote);
        Intent itt = getIntent();
        if (null != itt) {
            mPermission = itt.getBooleanExtra("extra:permission", false);
            // Another member's list hides the top tool view, and the title becomes that member's
            // name.
            if (itt.getBooleanExtra("HIDE", false)) {
                member_id = itt.getStringExtra("extra:member_id");
                title = "" + itt.getStringExtra("extra:member_name");
                findViewById(R.id.vote_top_tool_view).setVisibility(View.GONE);
            }
        }

        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title).build();
        mAdapter = new OAVoteAdapter(this);
        mListView.setAdapter(mAdapter);
        mDatas = new ArrayList<>();
        mVoteListBiz = new OAVoteListBiz(this);
        // The first page is requested as soon as the adapter and biz exist.
        setRequest(1);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_toupiao_img01);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.vote_new_tips_tv:
                Bundle bd = new Bundle();
                bd.putInt("extra:from_where", OANewMessageListActivity.FROM_VOTE);
                // The same request code 256 is used for every child screen, so onActivityResult
                // reloads page 1 after any of them returns RESULT_OK.
                startActivityForResult(OANewMessageListActivity.class, bd, 256);
                break;
            case R.id.vote_submit_tv:
            case R.id.vote_send_rl:
                startActivityForResult(VoteReleaseActivity.class, 256);
                break;
            case R.id.vote_history_rl:
                if (mPermission) {
                    startIntent(OAVoteManageActivity.class);
                } else {
                    // Without permission the history button only shows a toast.
                    ToastUtil.show(this, "您的权限不足");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String number, List<OAVoteListBean> list) {
        mListView.onRefreshComplete();
        // The message tip updates only when the response carries a count: a positive count shows
        // it, and zero or less hides it.
        if (!TextUtils.isEmpty(number)) {
            int num = Integer.valueOf(number);
            if (num > 0) {
                String tips = String.format(getResources().getString(R.string.oa_message_tips_tv), num);
                msgtipstv.setText(tips);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // 如果是刷新
        if (mPage == 1) {
            if (null != mDatas && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        // A non-empty page is appended and advances mPage, so a first page of 20 votes moves mPage
        // from 1 to 2.
        if (null != list && list.size() > 0) {
            mPage = mPage + 1;
            mDatas.addAll(list);
            mEmptyView.setVisible(false);
        } else {
            // An empty later page changes nothing, while an empty first page shows the empty view.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无投票~");
            }
        }
        // The adapter always gets the full accumulated list, not just the newest page.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String message, int requestCode) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, message);
        // A refused next page lands here too, so only a refused first page shows the error view,
        // as onSuccess shows its empty view for an empty first page only.
        if (mPage == 1) mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying restarts from page 1, so onSuccess clears any earlier rows.
                mPage = 1;
                setRequest(mPage);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves both the vote list and the popup list, telling them apart by the
        // parent view.
        if (parent == mListView.getRefreshableView()) {
            Bundle bd = new Bundle();
            bd.putString("extra:id", ((OAVoteListBean) parent.getItemAtPosition(position)).id);
            String archiveMemberId = "";
            // The archive flag is true only when a member id was passed and it differs from the
            // signed-in user's id.
            if (!TextUtils.isEmpty(member_id)
                    && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                archiveMemberId = member_id;
            }
            bd.putBoolean("extra:from_archive", !TextUtils.isEmpty(archiveMemberId));
            startActivityForResult(OAVoteDetailsActivity.class, bd, 256);
        }
        if (parent == mPopupList) {
            mBelowView.dismissBelowView();
            // Popup position 0 publishes a vote and position 1 opens vote management, as the two
            // buttons do.
            switch (position) {
                case 0:
                    startActivityForResult(VoteReleaseActivity.class, 256);
                    break;
                case 1:
                    startIntent(OAVoteManageActivity.class);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list as it is.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 256) {
            mPage = 1;
            setRequest(mPage);
        }
    }

    private void setRequest(int page) {
        // Pages hold 20 votes, the same size onLastItemVisible uses to judge whether more remain.
        mVoteListBiz.requestVote("20", String.valueOf(page), member_id);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // A short last page means no more votes: with mPage 3, two full pages would give 40 rows,
        // so 35 rows stops here, while 40 requests page 3.
        if (mDatas.size() < (mPage - 1) * 20) {
            return;
        }
        setRequest(mPage);
    }
}
