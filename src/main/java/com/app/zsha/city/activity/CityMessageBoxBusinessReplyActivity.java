/*
 * Lists comment messages for a business to answer and lets the user post a reply to one of them.
 * Messages are fetched page by page through MessageBoxCommentMessageListBiz.businessReply. Tapping
 * a row's reply control makes the adapter call onShow, which stores that comment and shows the
 * bottom input bar. discussSubmit then sends the typed text with the stored comment's order_id
 * through MyShopReplyCommentBiz and hides the bar on success. Pages are appended to mReplyList,
 * and a refresh empties it and restarts at page 1.
 */
package com.app.zsha.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.city.adapter.CityMessageBoxBusinessReplyAdpter;
import com.app.zsha.city.bean.MessageBoxAppraiseComment;
import com.app.zsha.city.bean.MessageBoxCommentMessageBean;
import com.app.zsha.city.biz.MessageBoxCommentMessageListBiz;
import com.app.zsha.shop.bean.ShopReplay;
import com.app.zsha.shop.biz.MyShopReplyCommentBiz;
import com.app.zsha.utils.KeyboardUtil;
import com.app.zsha.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxBusinessReplyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, CityMessageBoxBusinessReplyAdpter.OnShowEditTextListener, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mListView;
    private CityMessageBoxBusinessReplyAdpter mAdapter;
    private MessageBoxCommentMessageListBiz mBiz;
    /**
     * Holds the comment chosen by the latest onShow; discussSubmit reads its order_id, so onShow
     * must run first.
     */
    private MessageBoxAppraiseComment mMoments;
    private EditText mGroupDiscussEt;
    private List<MessageBoxCommentMessageBean> mReplyList = new ArrayList<>();
    /**
     * Next page to request; it rises only after a page with rows arrives.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String msg) {
        setContentView(R.layout.city_message_box_business_reply_activity);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mGroupDiscussEt = (EditText) findViewById(R.id.group_discuss_et);
        // The activity is passed for both arguments, and it is also the OnShowEditTextListener the
        // adapter calls through onShow.
        mAdapter = new CityMessageBoxBusinessReplyAdpter(this,this);
        mListView.setAdapter(mAdapter);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnRefreshListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxCommentMessageListBiz(new MessageBoxCommentMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxCommentMessageBean> list) {
                mListView.onRefreshComplete();
                if(!CollectionUtil.isEmpty(list)) {
                    mPageNum ++;
                    mReplyList.addAll(list);
                } else {
                    ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, "暂无更多");
                }
                // The rows follow the list, which a refresh has emptied.
                mAdapter.setDataSource(mReplyList);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, msg);
            }
        });
        mBiz.businessReply(mPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Emptying the list first means the page 1 response is appended to nothing, so it replaces
        // the old rows.
        mReplyList.clear();
        mPageNum = 1;
        mBiz.businessReply(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for mPageNum, which moves on only when a page with rows arrives; until then,
        // repeated calls ask for the same page.
        mBiz.businessReply(mPageNum);
    }

    @Override
    public void onShow(MessageBoxAppraiseComment mMoments) {
        this.mMoments = mMoments;
        // Showing rl_bottom and focusing the field readies the input for the chosen comment; the
        // field must be focusable in touch mode for requestFocus to work while the user is
        // touching the screen.
        findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        mGroupDiscussEt.setFocusableInTouchMode(true);
        mGroupDiscussEt.requestFocus();

    }

    @Override
    public void onDismiss() {

    }
    public void discussSubmit(View view) {
        final MyShopReplyCommentBiz biz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                // The text is read here because setText("") further down clears the field.
                String content = mGroupDiscussEt.getText().toString().trim();
                ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, "回复成功");
                String currentTime = TimeUtil.getSystemCurrentTime();
                ShopReplay shopReplay = new ShopReplay();
                shopReplay.add_time = currentTime;
                shopReplay.comment = content;
                mAdapter.notifyDataSetChanged();


                // After a posted reply, the field is emptied, the keyboard closed and rl_bottom
                // hidden until the next onShow.
                mGroupDiscussEt.setText("");
                KeyboardUtil.closeKeybord(mGroupDiscussEt, CityMessageBoxBusinessReplyActivity.this);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, msg);
            }
        });
        // The reply biz is built first but used only when the trimmed text is not empty; blank or
        // whitespace-only input gets a prompt toast and nothing is sent.
        if(TextUtils.isEmpty(mGroupDiscussEt.getText().toString().trim())) {
            ToastUtil.show(CityMessageBoxBusinessReplyActivity.this, "请输入回复内容");
        } else {
            // Sends the trimmed text, read again from the field, together with mMoments.order_id.
            biz.replayBusinessMsg(mMoments.order_id,mGroupDiscussEt.getText().toString().trim());
        }

    }
}
