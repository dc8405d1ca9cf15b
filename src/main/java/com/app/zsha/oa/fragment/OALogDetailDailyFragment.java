/*
 * Shows one member's daily logs in a pull-to-refresh list, fetched 50 at a time, and lets the user
 * reply to an entry. initialize makes the first request. Pulling down reloads page 1 through
 * onRefresh, and reaching the last item asks for the next page. OALogDetailRequestBiz answers
 * through onSuccess or onFailure, and both end in onPageReplied. mPage, mLoadingMore and
 * mRefreshPending are shared by these paths, so a refresh asked for during a load-more waits for
 * that reply. The adapter's reply callback opens the bottom input bar, and the send button posts
 * through OALogDetailReplyCommentBiz before page 1 is reloaded.
 */
package com.app.zsha.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OALogDetailDailyAdapter;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.biz.OALogDetailReplyCommentBiz;
import com.app.zsha.oa.biz.OALogDetailRequestBiz;
import com.app.zsha.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OALogDetailDailyFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OALogDetailRequestBiz.OnCallbackListener {
    /**
     * Page size and log type are sent with every request. Both are static, so every instance
     * shares them.
     */
    private static int sLimit = 50;
    private static String sType = "1";
    private PullToRefreshListView mPullToRefreshListView;
    private OALogDetailDailyAdapter mAdapter;

    private OAEmptyView mEmptyView;
    private ImageView emptyIcon;
    /**
     * 1-based page of the latest request. Page 1 replaces mData and later pages append to it.
     */
    private int mPage = 1;
    private boolean mLoadingMore = false;
    /**
     * Set when a pull-down arrives while a load-more is still waiting. onPageReplied consumes it.
     */
    private boolean mRefreshPending = false;
    private List<OALogDetailListBean> mData = new ArrayList<>();

    private EditText mEtReply;
    private TextView mTvSendReply;
    private LinearLayout mReplayll;
    /**
     * Id of the entry chosen for reply. While it is empty, sending is refused.
     */
    private String sendReplyId;
    private OALogDetailRequestBiz requestBiz;
    private OALogDetailReplyCommentBiz commentReleaseBiz;

    /**
     * Member whose logs are requested. It comes from the int constructor, or from the name
     * argument in onCreateView, which overrides it when arguments exist.
     */
    private int memberid;

    /**
     * Static flag shared by every instance. The first instance to resume while it is set reloads
     * page 1 and clears it.
     */
    public static boolean isRefresh = false;


    public OALogDetailDailyFragment() {
    }

    public OALogDetailDailyFragment(int id) {
        // The id is kept only in the field here. newInstance instead stores it in arguments, which
        // onCreateView reads back.
        memberid = id;
    }


    private boolean isMine = false;


    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }


    public static OALogDetailDailyFragment newInstance(String memberId) {
        OALogDetailDailyFragment oaLogDetailDailyFragment = new OALogDetailDailyFragment();
        Bundle args = new Bundle();
        // Stored as a string under name, and onCreateView parses it back with Integer.valueOf. A
        // non-numeric string throws NumberFormatException there.
        args.putString("name", memberId);
        oaLogDetailDailyFragment.setArguments(args);
        return oaLogDetailDailyFragment;
    }

    @Override

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String initTag) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String name = arguments.getString("name");
            memberid = Integer.valueOf(name);
        }
        return inflater.inflate(R.layout.oa_detail_daily_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        // replyListener is a field initializer, so it already exists when it is handed to the
        // adapter here.
        mAdapter = new OALogDetailDailyAdapter(getActivity(), replyListener);

        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.removeDivider();


        mReplayll = (LinearLayout) findViewById(R.id.oa_detial_ll_bottom);
        mEtReply = (EditText) findViewById(R.id.oa_log_et_comment);
        mTvSendReply = (TextView) findViewById(R.id.oa_log_tv_send);
        mTvSendReply.setOnClickListener(this);

        emptyIcon = (ImageView) findViewById(R.id.img_log_until_empty_icon);
        emptyIcon.setImageResource(R.drawable.work_diary_rizhi_img01);


    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        requestBiz = new OALogDetailRequestBiz(this);
        // First load, for page 1. The reply decides whether the list or the empty view shows.
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));

        commentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                // After a posted reply, reloads page 1 so the new comment appears. It then clears
                // the input, hides the bar and closes the keyboard.
                onRefresh(mPullToRefreshListView);
                mEtReply.setText("");
                mEtReply.clearFocus();
                mReplayll.setVisibility(View.GONE);
                AppUtil.hideSoftInput(getActivity(), mEtReply);

            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(getActivity(), "" + message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_log_tv_send:
                // The text is trimmed, so input of only spaces counts as empty.
                String replyContent = mEtReply.getText().toString().trim();
                if (TextUtils.isEmpty(sendReplyId)) {
                    ToastUtil.show(getActivity(), "不能评论此信息");
                    return;
                }
                if (TextUtils.isEmpty(replyContent)) {
                    ToastUtil.show(getActivity(), "评论内容不能为空");
                    return;
                }
                commentReleaseBiz.request(sendReplyId, replyContent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping any item closes the reply bar. sendReplyId keeps its value.
        mReplayll.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh is deferred while a next page is loading. For example, with page 2 waiting, a
        // pull-down only sets the flag. Page 2's reply is appended, then onPageReplied requests
        // page 1, which replaces everything.
        if (mLoadingMore) {
            mRefreshPending = true;
            return;
        }
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }

    public void setRefresh(){
        // requestBiz is created in initialize, so a call before that does nothing.
        if(requestBiz!=null){
            onRefresh(mPullToRefreshListView);
        }
    }

    @Override
    public void onLastItemVisible() {
        // mPage moves ahead before the request, so onSuccess sees a page above 1 and appends.
        // mLoadingMore makes any pull-down during the wait deferred.
        mPage++;
        mLoadingMore = true;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType, String.valueOf(memberid));
    }

    private OALogDetailDailyAdapter.OnReplyListener replyListener = new OALogDetailDailyAdapter.OnReplyListener() {
        @Override
        public void onShowReply(String reviewsObjId) {
            // Remembers which entry the send button will reply to, then shows the input bar with
            // focus.
            sendReplyId = reviewsObjId;
            mReplayll.setVisibility(View.VISIBLE);
            mEtReply.requestFocus();
        }
    };

    @Override
    public void onSuccess(List<OALogDetailListBean> list) {
        // Stops the refresh indicator after either kind of request.
        mPullToRefreshListView.onRefreshComplete();
        if (list != null && !list.isEmpty()) {
            mEmptyView.setVisible(false);
            if (mPage == 1) {
                mData.clear();
                mData.addAll(list);
            } else {
                mData.addAll(list);
            }

        } else {
            // An empty page 1 empties the list, as a non-empty one replaces it. The empty state
            // appears only for page 1 and only while the fragment is visible. Its text depends on
            // isMine.
            if (mPage == 1) mData.clear();
            if (mPage == 1 && isVisible()) {
                mReplayll.setVisibility(View.GONE);
                if (isMine) {
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写日志吧~");
                } else {
                    mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                }
            }
        }
        // Passes the same mData list every time, so the adapter always gets all the pages loaded
        // so far.
        mAdapter.setDataSource(mData);
        // Runs last, so a deferred refresh starts only after this page has been applied.
        onPageReplied();
    }

    @Override
    public void onFailure(String message, int errorCode) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + message);
        // On a failed first page while visible, shows the same empty state as an empty reply. A
        // failed later page shows the message and steps back, so the next pull-up asks for it again.
        if (mPage == 1 && isVisible()) {
            mReplayll.setVisibility(View.GONE);
            if (isMine) {
                mEmptyView.setVisible(true).setFirstText("别偷懒，写写日志吧~");
            } else {
                mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
            }
        } else if (mPage > 1) {
            mPage--;
        }
        onPageReplied();
    }

    private void onPageReplied() {
        // mLoadingMore is cleared before onRefresh is called, so that refresh runs instead of
        // being deferred again.
        mLoadingMore = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            onRefresh(mPullToRefreshListView);
        }
    }

    /**
     * isRefresh 被置位时，回到页面重新加载第一页
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            onRefresh(mPullToRefreshListView);
        }
    }
}
