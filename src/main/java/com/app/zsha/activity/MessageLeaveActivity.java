/*
 * Shows the message history with one member or shop and sends new messages to it. initialize reads
 * the member and shop ids from the intent, and GetMyMessageListBiz loads their history into
 * MyMessageAdapter. Pressing send posts the trimmed text through the inner SendBiz. A successful
 * reply clears the input and reloads the same history. A new message therefore appears only once
 * the server returns it, not by being added locally.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.MyMessageAdapter;
import com.app.zsha.bean.MyMessage;
import com.app.zsha.biz.GetMyMessageListBiz;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 留言：与会员（"extra:member_id"）或店铺（"extra:shop_id"）的留言记录，可发送新留言
 */
public class MessageLeaveActivity extends BaseActivity implements View.OnClickListener {
    private String mMemberId;
    private String mShopId;
    private EditText mContentEt;
    private MyMessageAdapter mAdapter;
    /**
     * Kept as a field so the first load and each successful send reload the history with the same
     * ids.
     */
    private GetMyMessageListBiz mHistoryBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.message_leave_activity);
    }

    @Override
    protected void findView() {
        mContentEt = (EditText) findViewById(R.id.content_et);
        mAdapter = new MyMessageAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
        findViewById(R.id.send_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        mShopId = getIntent().getStringExtra("extra:shop_id");
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("extra:member_name"));
        mHistoryBiz = new GetMyMessageListBiz(new GetMyMessageListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyMessage> messageList, String orderMsgNum) {
                mAdapter.setDataSource(messageList);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MessageLeaveActivity.this, error);
            }
        });
        mHistoryBiz.requestHistory(mMemberId, mShopId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.send_tv) {
            return;
        }
        String content = mContentEt.getText().toString().trim();
        // Blank or whitespace-only input is refused with a toast before any request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入留言内容");
            return;
        }
        // A fresh SendBiz is made for each send; its callbacks update this screen's input and
        // history.
        new SendBiz().send(mMemberId, mShopId, content);
    }

    private class SendBiz extends HttpBiz {

        void send(String memberId, String shopId, String content) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
                // putOpt skips a null value, so only the ids the intent supplied are sent, e.g.
                // only member_id when there is no shop_id.
                params.putOpt("member_id", memberId);
                params.putOpt("store_id", shopId);
                params.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null or empty shopId selects LEAVE_MESSAGE_PERSON; any other shop id selects
            // SEND_MESSAGE.
            doPost(TextUtils.isEmpty(shopId) ? HttpConstants.LEAVE_MESSAGE_PERSON : HttpConstants.SEND_MESSAGE, params);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Any success reply clears the text, whatever its body, and reloads the history;
            // requestCode is not used.
            mContentEt.setText("");
            mHistoryBiz.requestHistory(mMemberId, mShopId);
        }

        @Override
        public void onFailure(String message, int errorCode, int requestCode) {
            ToastUtil.show(MessageLeaveActivity.this, message);
        }
    }
}
