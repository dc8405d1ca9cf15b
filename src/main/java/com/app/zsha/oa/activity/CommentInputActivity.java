/*
 * Posts the trimmed text together with the token, the company id and the target id. The type extra
 * chooses both the endpoint and whether CommonHttpBiz.requestOA or request carries the call.
 * findView reads the type, and initialize sets the hints and length limit that depend on it, so
 * findView must run first. send either returns a link at once for type 16, or builds the body,
 * picks the path and finishes with RESULT_OK on success.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.HttpResumeUrlConstants;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * Writes a comment or a reply and posts it for the item "log_id" of the kind "type": 1 approval, 3 task or
 * work order, 4 meeting, 5 log, 8 and 17 announcements, 12 resume track, 13 nearby board, 15 archive. With
 * "comment_id" it answers that comment ("comment_name" is shown). Type 16 posts nothing and hands the typed
 * link back as "link". RESULT_OK once posted.
 */
public class CommentInputActivity extends BaseActivity {

    private EditText mCommentEt;
    /**
     * mType chooses the title, the hints, the endpoint and the request method; a missing extra
     * gives 0.
     */
    private int mType;
    private String mLogId;
    private int mCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.comment_input_activity);
    }

    @Override
    protected void findView() {
        mType = getIntent().getIntExtra("type", 0);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(mType == 16 ? "添加链接" : "评论").build();
        mCommentEt = (EditText) findViewById(R.id.comment_et);
        findViewById(R.id.send_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // log_id is read as a plain Object, so a caller may pass any type. String.valueOf turns,
        // say, 42 into "42", and a missing extra becomes an empty string.
        Object logId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("log_id");
        mLogId = logId == null ? "" : String.valueOf(logId);
        // A missing comment_id gives 0, which send treats as a new comment rather than a reply.
        mCommentId = getIntent().getIntExtra("comment_id", 0);
        String name = getIntent().getStringExtra("comment_name");
        if (!TextUtils.isEmpty(name)) {
            mCommentEt.setHint("回复" + name + "：");
        }
        // For type 16 the link hint replaces any reply hint set just above.
        if (mType == 16) {
            mCommentEt.setHint("请输入链接地址");
        }
        int max = getIntent().getIntExtra("comment_max_num", 0);
        // Zero or a missing comment_max_num leaves the field with no length limit.
        if (max > 0) {
            mCommentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.send_tv) {
            send(mCommentEt.getText().toString().trim());
        }
    }

    private void send(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, mType == 16 ? "请输入链接地址" : "请输入评论内容");
            return;
        }
        // Type 16 needs no network call: the link goes back in the result, and the caller decides
        // what to do with it.
        if (mType == 16) {
            setResult(RESULT_OK, new Intent().putExtra("link", content));
            finish();
            return;
        }
        JSONObject json = new JSONObject();
        String path;
        boolean oa = true;
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", companyId());
            json.put("content", content);
            json.put("id", mLogId);
            // Only a positive comment_id makes this a reply, and the id is then sent as both
            // comment_id and parent_id.
            if (mCommentId > 0) {
                json.put("comment_id", mCommentId);
                json.put("parent_id", mCommentId);
            }
            String memberId = getIntent().getStringExtra("comment_member_id");
            if (!TextUtils.isEmpty(memberId)) {
                json.put("to_member_id", memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Types 3 and 5 switch to a reply endpoint when mCommentId is set. Types 12, 13, 15 and 17
        // go through request instead of requestOA. Every other type, including 8 and 0, falls to
        // the announcement endpoint.
        switch (mType) {
            case 1:
                path = HttpConstants.APPROVE_SEND_TRACK;
                break;
            case 3:
                path = mCommentId > 0 ? HttpConstants.COMMENT_REPLY_RELEASE : HttpConstants.COMMENT_RELEASE;
                break;
            case 4:
                path = HttpConstants.OA_MEETING_COMMENT_RELEASE;
                break;
            case 5:
                path = mCommentId > 0 ? HttpConstants.OA_LOG_REPLY_COMMENT : HttpConstants.OA_LOG_COMMENT;
                break;
            case 12:
                path = HttpConstants.SEND_RESUME_COMMENT_TRACK_LIST;
                oa = false;
                break;
            case 13:
                path = HttpConstants.SEND_DISCOVER_REPLY;
                oa = false;
                break;
            case 15:
                path = HttpConstants.OA_ARCHIVE_ADD_COMMENT;
                oa = false;
                break;
            case 17:
                path = HttpResumeUrlConstants.API_WUY_SUBMIT_COMMENT;
                oa = false;
                break;
            default:
                path = HttpConstants.OA_ANNOUNCEMENT_COMMENT_RELEASE;
                break;
        }
        // The success and error handlers are attached before the request method is chosen, so both
        // paths share them.
        CommonHttpBiz<Object> biz = new CommonHttpBiz<>(Object.class).onSuccess(o -> {
            // A log's detail opens this screen without asking for a result and reloads on its
            // refresh flag.
            OALogDetailItemActivity.isRefresh |= mType == 5;
            setResult(RESULT_OK);
            finish();
            return Unit.INSTANCE;
        }).onError((msg, code) -> {
            ToastUtil.show(this, msg);
            return Unit.INSTANCE;
        });
        if (oa) {
            biz.requestOA(path, json, null);
        } else {
            biz.request(path, json, null);
        }
    }

    /**
     * The caller's companyId extra takes priority; if it is empty or missing, the stored company
     * id is used.
     */
    private String companyId() {
        String companyId = getIntent().getStringExtra("companyId");
        return TextUtils.isEmpty(companyId) ? DaoSharedPreferences.getInstance().getCompanyId() : companyId;
    }
}
