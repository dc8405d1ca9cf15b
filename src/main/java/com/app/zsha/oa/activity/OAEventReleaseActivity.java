/*
 * Collects a news post's title, content, pictures, attachments and a show-on-home flag, then
 * submits them through OAEventsReleaseBiz. The picture and attachment lists come from two
 * fragments added in initialize, which push reads when the user submits. The isrequest flag stops
 * repeat submissions while one is pending. On success the screen finishes with RESULT_OK, which
 * the list screen's code-256 handler uses to reload.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAEventsReleaseBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAEventReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAEventsReleaseBiz.OnCallbackListener {

    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private EditText mEtContent;
    private EditText mEtTitle;
    private TextView mSubmittv;
    private OAEventsReleaseBiz mEventsReleaseBiz;
    /**
     * Static. It is set from "extra:type_id" with default 3 each time the screen initializes.
     */
    public static int institutiontype = 3;
    /**
     * Set when a request is sent and cleared only on failure. Success finishes the screen instead,
     * so further taps are ignored until an answer arrives.
     */
    private boolean isrequest = false;
    private CheckBox mShowCb;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_event_release);

        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("发布新闻")
                .build();
    }

    @Override
    protected void findView() {
        mShowCb = (CheckBox) findViewById(R.id.show_company_news_cb);
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        // Limits the content field to 5000 characters.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        // submit button
        mSubmittv = (TextView) findViewById(2131303264);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);

        // Both fragments are added here so that push can read their lists. push depends on them
        // being attached first.
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();

        mEventsReleaseBiz = new OAEventsReleaseBiz(this);

        if (institutiontype == 2) {
            ((TextView) findViewById(R.id.textView2)).setText("是否公开显示在首页");
            ((TextView) findViewById(R.id.event_tips_tv)).setText("开启后将公开显示在首页的新闻列表中");
        } else {
            ((TextView) findViewById(R.id.textView2)).setText("是否公开显示在首页");
            ((TextView) findViewById(R.id.event_tips_tv)).setText("开启后将公开显示在首页的新闻列表中");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case 2131303264:
                push();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, title first and then content, and each stops with its own toast.
     * Whitespace-only input counts as empty because of trim().
     */
    private void push() {
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, R.string.please_enter_a_title);
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.please_enter_the_content);
            return;
        }

        List<String> pictures = mPictureFragment.getList();
        ArrayList<OAAnnexBean> annexes = mAnnexFragment.getList();
        String coverimg = "";
        // "1" means show on the home page when checked, and "2" otherwise.
        String showNews = mShowCb.isChecked() ? "1" : "2";
        // The cover is the first picture. If that entry is empty the cover is "", and with no
        // pictures at all it is null. For example, ["a.jpg", "b.jpg"] gives the cover "a.jpg".
        if (pictures != null && pictures.size() > 0) {
            coverimg = TextUtils.isEmpty(pictures.get(0)) ? "" : pictures.get(0);
        } else {
            coverimg = null;
        }

        // A tap during a pending request is dropped without any message.
        if (!isrequest) {
            isrequest = true;
            mEventsReleaseBiz.request(title, content, pictures, coverimg, annexes, showNews);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK tells the caller to reload its list from page 1.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        // Clearing the flag lets the user correct the input and submit again.
        isrequest = false;
        ToastUtil.show(this, message);
    }
}
