/*
 * Sends a friend request with a short greeting. initialize reads the target member id, the add
 * type and a moment-visibility flag from the intent, then builds ApplyFriendBiz. The send button
 * passes these and the typed text to it. On success the screen shows a toast, sends broadcast 71
 * and finishes. On failure it shows the returned message and stays open so the user can resend.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.ApplyFriendBiz;
import com.app.zsha.widget.ClearEditText;

/**
 * 添加好友发送消息
 */
public class RongAddFriendSayHelloActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText mClearEditText;
    private ApplyFriendBiz mApplyFriendBiz;
    /**
     * Sent to the request as 1 when true and 0 when false.
     */
    private boolean mIsLookMoment = false;
    private String mMemberId;
    private int mAddFriendType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.rong_add_friend_say_hello_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.send_tv).setOnClickListener(this);
        mClearEditText = (ClearEditText) findViewById(R.id.content_cet);
        // This is only a hint: an untouched field yields an empty string from getText, so the
        // greeting is not sent.
        mClearEditText.setHint("您好，我是"+ App.getInstance().getUserInfo().nickname);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        // Defaults to 1 when the caller supplies no add type.
        mAddFriendType = getIntent().getIntExtra("extra:add_new_friend", 1);
        mIsLookMoment = getIntent().getBooleanExtra("extra:is_check", false);
        mApplyFriendBiz = new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
            @Override
            public void onAddSuccess() {
                ToastUtil.show(RongAddFriendSayHelloActivity.this, "好友申请已发送");
                sendBroadcast(71);
                finish();
            }

            @Override
            public void onAddFail(String message, int code) {
                ToastUtil.show(RongAddFriendSayHelloActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv:
                // mApplyFriendBiz is created in initialize, so this click handler depends on
                // initialize having run.
                mApplyFriendBiz.request(mMemberId, mClearEditText.getText().toString(),
                        mIsLookMoment ? 1: 0, mAddFriendType);
                break;
        }
    }
}
