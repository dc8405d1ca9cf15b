/*
 * Lists buyer appraisal messages and lets the user answer one of them, using the same adapter and
 * reply flow as the business reply screen. Messages are fetched page by page through
 * MessageBoxCommentMessageListBiz.buyerAppraise. The adapter's onShow stores the chosen comment
 * and reveals the bottom input bar. discussSubmit posts the trimmed text with that comment's
 * order_id via replayBuyyerMsg and hides the bar on success. Rows build up in ordersList, and a
 * refresh empties it and restarts at page 1.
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

public class CityMessageBoxBuyerAppraiseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, CityMessageBoxBusinessReplyAdpter.OnShowEditTextListener, PullToRefreshBase.OnLastItemVisibleListener{
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxBusinessReplyAdpter mAdapter;
    private MessageBoxCommentMessageListBiz mBiz;
    /**
     * Set by onShow and read by discussSubmit, so a reply can go out only after a row has been
     * chosen.
     */
    private MessageBoxAppraiseComment mMoments;
    private EditText mGroupDiscussEt;
    private List<MessageBoxCommentMessageBean> ordersList = new ArrayList<>();
    /**
     * Next page to request; it rises only after a page with rows arrives.
     */
    private int mPageNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState, String msg) {
        setContentView(R.layout.city_message_box_buyer_appraise_activity);
    }
    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mGroupDiscussEt = (EditText) findViewById(R.id.group_discuss_et);
        mAdapter = new CityMessageBoxBusinessReplyAdpter(this,this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new MessageBoxCommentMessageListBiz(new MessageBoxCommentMessageListBiz.GeOrderMessageListListener() {
            @Override
            public void onSuccess(List<MessageBoxCommentMessageBean> list) {
                mPullToRefreshListView.onRefreshComplete();
                if(!CollectionUtil.isEmpty(list)) {
                    // Example: page 1 returns rows, mPageNum becomes 2, and the next
                    // onLastItemVisible asks for page 2; an empty page leaves it unchanged and
                    // shows the no-more toast.
                    mPageNum ++;
                    ordersList.addAll(list);
                } else {
                    ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, "暂无更多");
                }
                // The rows follow the list, which a refresh has emptied.
                mAdapter.setDataSource(ordersList);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, msg);
            }
        });
        mBiz.buyerAppraise(mPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 1;
        // Clearing before the request means the page 1 response replaces the earlier rows rather
        // than following them; the emptiness check only skips clearing a list that is already
        // empty.
        if(!CollectionUtil.isEmpty(ordersList)) {
            ordersList.clear();
        }
        mBiz.buyerAppraise(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // There is no loading flag here: each call asks for mPageNum, which moves on only once a
        // page with rows arrives.
        mBiz.buyerAppraise(mPageNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    public void discussSubmit(View view) {
        final MyShopReplyCommentBiz biz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                // The text is read here because setText("") further down clears the field.
                String content = mGroupDiscussEt.getText().toString().trim();
                ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, "回复成功");
                String currentTime = TimeUtil.getSystemCurrentTime();
                ShopReplay shopReplay = new ShopReplay();
                shopReplay.add_time = currentTime;
                shopReplay.comment = content;
                mAdapter.notifyDataSetChanged();


                // After a posted reply, the field is emptied, the keyboard closed and rl_bottom
                // hidden until the next onShow.
                mGroupDiscussEt.setText("");
                KeyboardUtil.closeKeybord(mGroupDiscussEt, CityMessageBoxBuyerAppraiseActivity.this);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, msg);
            }
        });
        // Whitespace-only input counts as empty: it gets a prompt toast and no request is sent.
        if(TextUtils.isEmpty(mGroupDiscussEt.getText().toString().trim())) {
            ToastUtil.show(CityMessageBoxBuyerAppraiseActivity.this, "请输入回复内容");
        } else {
            // Sends the trimmed text, read again from the field, together with mMoments.order_id.
            biz.replayBuyyerMsg(mMoments.order_id,mGroupDiscussEt.getText().toString().trim());
        }

    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onShow(MessageBoxAppraiseComment mMoments) {
        this.mMoments = mMoments;
        findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        // The field must be focusable in touch mode for requestFocus to work while the screen is
        // in touch mode.
        mGroupDiscussEt.setFocusableInTouchMode(true);
        mGroupDiscussEt.requestFocus();

    }
}
