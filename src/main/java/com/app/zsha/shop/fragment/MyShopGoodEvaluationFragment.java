/*
 * Lists the comments for the host's shop page by page, and lets the seller reply to one from a
 * bottom input bar. `mIsPullingData` allows one list request at a time; while one is running, a
 * refresh or page request only shows a toast. The adapter's reply callback stores the chosen
 * comment and opens the bar. The send button posts the reply for that comment's order, and on
 * success sends broadcast 53, which `onReceiveBroadcast` turns into a reload. The last-item
 * listener is attached only after a page with rows, and removed once a later page comes back
 * empty.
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

public class MyShopGoodEvaluationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private GetMyShopCommentListBiz mBiz;
    private MyShopEvaluateAdapter mAdapter;
    private String mShopId;
    /**
     * Number of the next page, sent as a string. It rises only on replies that hold rows.
     */
    private int mPageNum = 0;
    private ArrayList<MyShopComment> myShopComments = new ArrayList<>();
    /**
     * Starts as true because `initialize` sends the first request straight away.
     */
    private boolean mIsPullingData = true;
    private RelativeLayout mSentRela;
    private EditText mReplyET;
    private String mComment;
    private MyShopReplyCommentBiz mReplyCommentBiz;
    /**
     * Comment chosen through the adapter's reply button. Its `order_id` keys the reply that is
     * sent.
     */
    private MyShopComment mSelectComment;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mSentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
        mAdapter = new MyShopEvaluateAdapter(getActivity());
        mReplyET = (EditText) findViewById(R.id.reply_et);
        mAdapter = new MyShopEvaluateAdapter(getActivity());
        // The last-item listener is not attached here; the success callback adds it once a page
        // with rows arrives.
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        findViewById(R.id.sent_btn).setOnClickListener(this);
    }

    @Override
    protected void onReceiveBroadcast(int code) {
        // Code 53 is sent by this fragment's own reply success, so a posted reply reloads the
        // list.
        if (code == 53) {
            onRefresh(null);
        }

    }

    @Override
    protected void initialize() {
        mShopId = ((MyShopEvaluateActivity) getActivity()).getShopId();
        mBiz = new GetMyShopCommentListBiz(new GetMyShopCommentListBiz.OnShopListListener() {
            @Override
            public void onShopListSuccess(List<MyShopComment> myShopComment) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                // A page with rows is appended and paging is enabled. An empty first result shows
                // the blank text. An empty later page shows the "no more" toast and removes the
                // listener. For example, if pages 0 and 1 have rows and page 2 is empty,
                // `mPageNum` stays 2 and scrolling stops sending requests.
                if (!CollectionUtil.isEmpty(myShopComment)) {
                    myShopComments.addAll(myShopComment);
                    mPageNum++;
                    // Attaching the listener again here turns paging back on after a refresh, if
                    // an earlier empty page had removed it.
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyShopGoodEvaluationFragment.this);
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

            public void onShopListFail(final String error, int errno) {
                // A failure keeps `mPageNum`, so the next scroll or refresh can try again.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        // The first page is requested with the fixed second argument "1" that every list request
        // here uses.
        mBiz.request(mShopId, "1", String.valueOf(mPageNum));

        mReplyCommentBiz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                // After a successful reply, the input is cleared, the keyboard and bar are hidden,
                // and broadcast 53 triggers the reload.
                ToastUtil.show(getActivity(), "评论成功");
                mReplyET.setText("");
                KeyboardUtil.closeKeybord(mReplyET, getActivity());
                mSentRela.setVisibility(View.GONE);
                BaseUtils.sendBroadcast(getActivity(), 53);
            }

            @Override
            public void onFail(String error, int errno) {
                ToastUtil.show(getActivity(), error);
            }
        });

        mAdapter.replyBuyer(new MyShopEvaluateAdapter.ReplyListener() {
            @Override
            public void replyBuyer(MyShopComment myShopComment) {
                // Keeps the comment so that the send button knows which order the reply belongs
                // to.
                mSelectComment = myShopComment;
                mSentRela.setVisibility(View.VISIBLE);
                // The field is made focusable in touch mode and focused before the keyboard opens,
                // so typed text goes into the reply box.
                mReplyET.setFocusable(true);
                mReplyET.setFocusableInTouchMode(true);
                mReplyET.requestFocus();
                mReplyET.findFocus();
                KeyboardUtil.openKeybord(mReplyET, getActivity());

            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.sent_btn) {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast.
            mComment = mReplyET.getText().toString().trim();
            if (TextUtils.isEmpty(mComment)) {
                ToastUtil.show(getActivity(), "请输入评论内容");
                return;
            }
            mReplyCommentBiz.request(mSelectComment.order_id, mComment);

        }
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The clicked comment opens the reply screen, passed under the "extra:my_shop_appraise"
        // key.
        startActivity(new Intent(getActivity(), MyShopReplyBuyerActivity.class)
                .putExtra("extra:my_shop_appraise", (MyShopComment) arg0.getItemAtPosition(arg2)));
    }

    public void onLastItemVisible() {
        // While a request is running, only a toast is shown and no second request is sent.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            mBiz.request(mShopId, "1", String.valueOf(mPageNum));
        }
    }


    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rows are cleared, and the adapter is updated at once, only when no request is running. A
        // refresh during a load leaves the list as it is.
        if (!CollectionUtil.isEmpty(myShopComments) && !mIsPullingData) {
            myShopComments.clear();
            mAdapter.setDataSource(myShopComments);
        }
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            // The page is reset to 0 and page "0" is requested, so the success callback counts up
            // again from 1.
            mPageNum = 0;
            mBiz.request(mShopId, "1", String.valueOf(0));
        }

    }
}
