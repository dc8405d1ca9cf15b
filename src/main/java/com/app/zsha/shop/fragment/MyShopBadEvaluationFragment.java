/*
 * Lists a shop's buyer comments in pages with pull-to-refresh, and lets the seller reply to one
 * comment from a bottom input bar. Comments come from GetMyShopCommentListBiz for the shop id of
 * the hosting MyShopEvaluateActivity. Each non-empty page is appended to myShopComments and
 * advances the page counter. mIsPullingData blocks a second list request while one is outstanding.
 * The last-row listener is attached only once a page with items arrives, and removed when a later
 * page comes back empty. Replies go through MyShopReplyCommentBiz, and a successful reply sends
 * broadcast action 53, the action onReceiveBroadcast handles here by reloading from page 0.
 */
package com.app.zsha.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.shop.activity.MyShopEvaluateActivity;
import com.app.zsha.shop.activity.MyShopReplyBuyerActivity;
import com.app.zsha.shop.adapter.MyShopEvaluateAdapter;
import com.app.zsha.shop.bean.MyShopComment;
import com.app.zsha.shop.biz.GetMyShopCommentListBiz;
import com.app.zsha.shop.biz.MyShopReplyCommentBiz;
import com.app.zsha.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShopBadEvaluationFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    // 该条评论需要进行回复
    private MyShopComment mSelectComment;
    private PullToRefreshListView mPullToRefreshListView;
    private GetMyShopCommentListBiz mBiz;
    /**
     * Page index for the next list request; only a non-empty page advances it, and onRefresh
     * resets it to 0.
     */
    private int mPageNum = 0;
    private ArrayList<MyShopComment> myShopComments = new ArrayList<>();
    /**
     * Starts true because initialize sends the first request at once; while it is true, refresh
     * and load-more only show a toast.
     */
    private boolean mIsPullingData = true;
    private MyShopEvaluateAdapter mAdapter;
    private String mShopId;
    private RelativeLayout mSentRela;
    private EditText mReplyET;
    private String mComment;
    private MyShopReplyCommentBiz mReplyCommentBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mSentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
        mReplyET = (EditText) findViewById(R.id.reply_et);
        mAdapter = new MyShopEvaluateAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        findViewById(R.id.sent_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The cast requires the host activity to be MyShopEvaluateActivity.
        mShopId = ((MyShopEvaluateActivity) getActivity()).getShopId();
        mBiz = new GetMyShopCommentListBiz(new GetMyShopCommentListBiz.OnShopListListener() {
            @Override
            public void onShopListSuccess(List<MyShopComment> list) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // A non-empty page is appended and the last-row listener is attached again, which
                // is what enables load-more after the first page or after the listener was
                // removed.
                if (!CollectionUtil.isEmpty(list)) {
                    myShopComments.addAll(list);
                    mPageNum++;
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyShopBadEvaluationFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mAdapter.setDataSource(myShopComments);
                } else if (CollectionUtil.isEmpty(myShopComments)) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(getActivity(), R.string.no_more);
                    mPullToRefreshListView.setOnLastItemVisibleListener(null);
                }
                mAdapter.setDataSource(myShopComments);
            }

            @Override
            public void onShopListFail(String error, int errorCode) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        // First page request. Every list request passes the same second argument "0" and the page
        // number as a string, so paging and refresh query the same list.
        mBiz.request(mShopId, "0", String.valueOf(mPageNum));
        mReplyCommentBiz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getActivity(), "评论成功");
                mReplyET.setText("");
                // After a reply is sent, the input is cleared and the bar hidden, and the
                // broadcast that follows carries the action this fragment reloads on.
                KeyboardUtil.closeKeybord(mReplyET, getActivity());
                mSentRela.setVisibility(View.GONE);
                BaseUtils.sendBroadcast(getActivity(), 53);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(getActivity(), error);
            }
        });
        mAdapter.replyBuyer(new MyShopEvaluateAdapter.ReplyListener() {
            @Override
            public void replyBuyer(MyShopComment myShopComment) {
                // Remembers which comment the send button will answer; the adapter calls this from
                // a row's reply control.
                mSelectComment = myShopComment;
                mSentRela.setVisibility(View.VISIBLE);
                // mReplyET must be focusable and focused before openKeybord, so the keyboard opens
                // for this field.
                mReplyET.setFocusable(true);
                mReplyET.setFocusableInTouchMode(true);
                mReplyET.requestFocus();
                mReplyET.findFocus();
                KeyboardUtil.openKeybord(mReplyET, getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_btn:
                // 回复评论
                mComment = mReplyET.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and is not
                // sent.
                if (TextUtils.isEmpty(mComment)) {
                    ToastUtil.show(getActivity(), "请输入评论内容");
                } else {
                    // The reply goes against the selected comment's order_id, so replyBuyer must
                    // have run before the send button is pressed.
                    mReplyCommentBiz.request(mSelectComment.order_id, mComment);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row opens the separate reply screen, with the comment itself passed as the
        // extra.
        startActivity(new Intent(getActivity(), MyShopReplyBuyerActivity.class)
                .putExtra("extra:my_shop_appraise", (MyShopComment) parent.getItemAtPosition(position)));
    }

    @Override
    public void onLastItemVisible() {
        // While a request is outstanding, another load-more only shows a toast; otherwise the
        // current mPageNum is requested.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            mBiz.request(mShopId, "0", String.valueOf(mPageNum));
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared only when no request is outstanding, so a refresh refused below
        // leaves the shown comments untouched.
        if (!CollectionUtil.isEmpty(myShopComments)) {
            if (!mIsPullingData) {
                myShopComments.clear();
                mAdapter.setDataSource(myShopComments);
            }
        }
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            // Restarting at page 0 after the clear means the next success rebuilds the list from
            // the first page.
            mPageNum = 0;
            mBiz.request(mShopId, "0", String.valueOf(mPageNum));
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        switch (action) {
            // Action 53 is also what a successful reply sends, so the list reloads after a reply.
            case 53:
                onRefresh(null);
                break;
        }
    }
}
