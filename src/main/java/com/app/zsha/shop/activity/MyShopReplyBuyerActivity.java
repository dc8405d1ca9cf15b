/*
 * Shows one buyer review with its replies and lets the shop post a new reply. The review arrives
 * as extra:my_shop_appraise; sent_btn sends the trimmed text with the review's order_id through
 * MyShopReplyCommentBiz. On success the reply is appended locally with the current time rather
 * than reloaded. Leaving by back_ibtn or the back key goes through updateEvaluation, which
 * broadcasts code 53 only if a reply succeeded.
 */
package com.app.zsha.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.shop.adapter.MyShopReplyBuyerAdapter;
import com.app.zsha.shop.bean.MyShopComment;
import com.app.zsha.shop.bean.ShopReplay;
import com.app.zsha.shop.biz.MyShopReplyCommentBiz;
import com.app.zsha.utils.KeyboardUtil;
import com.app.zsha.utils.TimeUtil;

import java.util.ArrayList;

public class MyShopReplyBuyerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private EditText mReplyET;
    private ListView mReplyListview;
    /**
     * Holds the single review shown; the success callback appends new replies to its reply list.
     */
    private MyShopComment mCommentList;
    private MyShopReplyBuyerAdapter mAdapter;
    private MyShopReplyCommentBiz mBiz;
    /**
     * Text of the last request sent, kept so onSuccess can record what was posted.
     */
    private String mComment;
    /**
     * Set once any reply succeeds and never reset, so leaving afterwards always broadcasts.
     */
    private boolean bChangeData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.myshop_reply_buyer_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mReplyET = (EditText) findViewById(R.id.reply_et);
        mReplyListview = (ListView) findViewById(R.id.reply_listView);
        findViewById(R.id.back_ibtn).setOnClickListener(this);
        findViewById(R.id.sent_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mCommentList = getIntent().getParcelableExtra("extra:my_shop_appraise");
        if (mCommentList != null) {
            mTitleTv.setText(mCommentList.nickname);
        }
        // The adapter is created even when no review was passed in.
        mAdapter = new MyShopReplyBuyerAdapter(this, mCommentList);
        mReplyListview.setAdapter(mAdapter);

        mBiz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopReplyBuyerActivity.this, "评论成功");
                String time = TimeUtil.getSystemCurrentTime();
                ShopReplay shopReplay = new ShopReplay();
                shopReplay.add_time = time;
                shopReplay.comment = mComment;
                // A review answered without replies holds none yet: the first reply starts them.
                if (mCommentList.reply == null) {
                    mCommentList.reply = new ArrayList<>();
                }
                mCommentList.reply.add(shopReplay);
                mAdapter.setData(mCommentList);
                mAdapter.notifyDataSetChanged();
                mReplyET.setText("");
                KeyboardUtil.closeKeybord(mReplyET, MyShopReplyBuyerActivity.this);

                bChangeData = true;//改变了数据
            }

            @Override
            public void onFail(String errorMassage, int actionId) {
                ToastUtil.show(MyShopReplyBuyerActivity.this, errorMassage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced; updateEvaluation calls finish itself.
        updateEvaluation();
    }

    private void updateEvaluation() {
        //数据有改变时发送广播通知
        if (bChangeData) {
            BaseUtils.sendBroadcast(MyShopReplyBuyerActivity.this, 53);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sent_btn:
                mComment = mReplyET.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input also shows the prompt.
                if (TextUtils.isEmpty(mComment)) {
                    ToastUtil.show(this, "请输入评论内容");
                } else if (mCommentList != null) {
                    mBiz.request(mCommentList.order_id, mComment);
                }
                break;
            case R.id.back_ibtn:
                updateEvaluation();
                break;
        }
    }
}
