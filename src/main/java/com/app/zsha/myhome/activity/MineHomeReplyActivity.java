/*
 * Shows and posts messages on one home's message board. The home_id extra is kept in mHomeId.
 * params builds the token-plus-home_id body shared by the list request in load and by the send
 * request. After a successful send, the input is cleared and load runs again, so the rows reflect
 * the server's list rather than a local copy.
 */
package com.app.zsha.myhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 家留言板（home_id）：留言列表与发送留言
 */
public class MineHomeReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shape of one message entry in the list reply; id is not shown in the rows.
     */
    public static class Reply {
        public String id;
        public String name;
        public String content;
        public String time;
    }

    /**
     * The adapter's backing list, refilled in place on each load.
     */
    private final List<String> mReplies = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private EditText mContentEt;
    private String mHomeId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_home_reply);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mReplies);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
        mContentEt = (EditText) findViewById(R.id.content_et);
        findViewById(R.id.send_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("留言").build();
        // Read before load because params needs it. A missing extra leaves home_id out of every
        // body.
        mHomeId = getIntent().getStringExtra("home_id");
        load();
    }

    /**
     * Returns a new object on each call, so the content added for a send never reaches a later
     * list request.
     */
    private JSONObject params() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("home_id", mHomeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void load() {
        new CommonHttpBiz<>(Reply.class).onSuccessArray(list -> {
            mReplies.clear();
            for (Reply r : list) {
                // Each row is the name, a full-width colon and the content, then the time on a
                // second line. A null time gives an empty second line. For example: "A：hi\n"
                // followed by the time.
                mReplies.add(r.name + "：" + r.content + "\n" + (r.time == null ? "" : r.time));
            }
            mAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).request(HttpConstants.GET_HOME_COMMENT_LIST, params(), null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.send_tv) {
            String content = mContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请输入留言内容");
                return;
            }
            JSONObject json = params();
            try {
                json.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                // The input is cleared only on success, so a failed send keeps the typed text.
                mContentEt.setText("");
                // A successful send refetches the whole list instead of inserting the new message
                // locally.
                load();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).request(HttpConstants.SEND_HOME_COMMENT_MESSAGE, json, null);
        }
    }
}
