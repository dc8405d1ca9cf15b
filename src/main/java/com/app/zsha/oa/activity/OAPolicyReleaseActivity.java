/*
 * Publishes a policy from a title, a body, pictures and attachments. The pictures and attachments
 * come from two child fragments placed into the layout during initialize. The title bar text
 * depends on the int passed as "extra:title". The submit button checks the title and then the
 * content, reads both fragments' lists, and sends one request guarded by isrequest. On success it
 * returns RESULT_OK and closes, which makes OAPolicyManageActivity reload its first page.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.biz.OAPolicyReleaseBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 发布章程页面
 */
public class OAPolicyReleaseActivity extends BaseFragmentActivity implements View.OnClickListener ,
        OAPolicyReleaseBiz.OnCallbackListener{


    private TitleBuilder mTitleBuilder;
    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mSubmittv;

    private FragmentManager mFragmentManager;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    /**
     * Kept when the intent has no extras. When extras exist, it is overwritten from "extra:title".
     */
    private int mTitleType = 3;//默认制度

    private OAPolicyReleaseBiz mPolicyReleaseBiz;

    /**
     * Set just before the request and cleared only on failure, so taps while a request is pending
     * send nothing more. Success closes the page instead.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String bundleString) {
        setContentView(R.layout.oa_activity_policy_release);
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.policy_title);
        mEtContent = (EditText) findViewById(R.id.policy_content);
        mSubmittv = (TextView) findViewById(R.id.policy_submit);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitleType = bundle.getInt("extra:title");
            // Only 4 shows "章程". Values 1, 2, 3 and 5 and the no-extras path all show "制度".
            if (mTitleType == 3) {
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("制度").build();
            } else if (mTitleType == 4) {
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("章程").build();
            } else if (mTitleType == 5) {
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("制度").build();
            } else if (mTitleType == 1 || mTitleType == 2) {
                mTitleBuilder.setLeftText(R.string.back)
                        .setLeftOnClickListener(this)
                        .setTitleText("制度").build();
            }
        } else {
            mTitleBuilder.setLeftText(R.string.back)
                    .setLeftOnClickListener(this)
                    .setTitleText("制度").build();
        }

        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // Picture cropping is turned off for this page. The annex fragment goes into its own
        // container.
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();
        mPictureFragment.setmIsToCrop(false);
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();

        mPolicyReleaseBiz = new OAPolicyReleaseBiz(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv://返回
                finish();
                break;
            case R.id.policy_submit://发布制度
                // Input is trimmed, so a whitespace-only title or body counts as empty. The
                // content is checked only after a title passes.
                String title = mEtTitle.getText().toString().trim();
                if(TextUtils.isEmpty(title)){
                    ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }
                // The fragments' lists are read at submit time, so whatever the user added up to
                // then is sent.
                ArrayList<String> pictureList = mPictureFragment.getList();
                ArrayList<OAAnnexBean> annexList = mAnnexFragment.getList();
                if(!isrequest){
                    isrequest = true;
                    mPolicyReleaseBiz.request(title, content, pictureList, annexList);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK is what the manage page's request-code-256 handler checks before reloading.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        // Clearing the guard lets the user press submit again after an error.
        isrequest = false;
        ToastUtil.show(this, "" + message);
    }
}
