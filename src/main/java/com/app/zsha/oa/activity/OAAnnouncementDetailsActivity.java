/*
 * Shows one announcement with its comment thread and lets the user post a comment. initialize
 * reads the id, fills the title, signature and body views from the details request, then loads the
 * comments. params builds every request body from the key, the company id and that id, so mId must
 * be set before any request is made. Posting reuses params with the content and, on success,
 * clears the input and reloads the whole list.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnouncementDetailsBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 【OA】公告详情（extra:id，extra:company_id 为空时取当前公司）：标题、部门署名、时间、正文与评论。
 * 打开即视为已读，返回 RESULT_OK 让列表刷新
 */
public class OAAnnouncementDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One comment as returned by the comment list request; only the author name and the text are
     * shown.
     */
    public static class Comment {
        public String member_name;
        public String content;
    }

    private String mId;
    /**
     * Backing list of the adapter; it holds display strings rather than Comment objects and is
     * refilled in place, so the adapter keeps the same reference.
     */
    private final List<String> mComments = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private EditText mCommentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_events_details);
    }

    @Override
    protected void findView() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mComments);
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
        mCommentEt = (EditText) findViewById(R.id.comment_et);
        findViewById(R.id.send_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("公告详情").build();
        mId = getIntent().getStringExtra("extra:id");
        // The result is set before the details are fetched, so the caller is told to refresh even
        // if the request fails or the user leaves at once.
        setResult(RESULT_OK);
        new CommonHttpBiz<>(OAAnnouncementDetailsBean.class).onSuccess(bean -> {
            // The signature line uses department_sign when it is non-empty and falls back to
            // author, followed by two spaces and the time formatted as yyyy-MM-dd HH:mm.
            if (bean != null) {
                ((TextView) findViewById(R.id.title_tv)).setText(bean.title);
                ((TextView) findViewById(R.id.author_tv)).setText(
                        (TextUtils.isEmpty(bean.department_sign) ? bean.author : bean.department_sign) + "  " + OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
                ((TextView) findViewById(R.id.content_tv)).setText(bean.content);
            }
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        }).requestOA(HttpConstants.OA_ANNOUNCEMENT_DETAILS, params(null), null);
        loadComments();
    }

    private JSONObject params(String content) {
        // Key and company id come from DataManager with "extra:company_id". id is always added and
        // content only when posting, so detail, list and post requests share one body shape.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(getIntent().getStringExtra("extra:company_id"));
        try {
            json.put("id", mId);
            if (content != null) {
                json.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void loadComments() {
        // A failed load is ignored without a toast, so the comments already shown stay on screen.
        new CommonHttpBiz<>(Comment.class).onSuccessArray(list -> {
            // Clearing first makes each reload replace the list instead of appending; a row reads
            // as the name, a full-width colon, then the text.
            mComments.clear();
            for (Comment comment : list) {
                mComments.add(comment.member_name + "：" + comment.content);
            }
            mAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        }).onError((msg, code) -> Unit.INSTANCE)
                .requestOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_LIST, params(null), null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.send_tv) {
            String content = mCommentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请输入评论内容");
                return;
            }
            new CommonHttpBiz<>(Object.class).onSuccess(o -> {
                mCommentEt.setText("");
                loadComments();
                return Unit.INSTANCE;
            }).onError((msg, code) -> {
                ToastUtil.show(this, msg);
                return Unit.INSTANCE;
            }).requestOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_RELEASE, params(content), null);
        }
    }
}
