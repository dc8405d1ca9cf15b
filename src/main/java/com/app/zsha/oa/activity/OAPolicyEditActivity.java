/*
 * Edit screen for a company policy. It loads the record by id and fills the title, content and
 * time, and it hosts two upload fragments for pictures and attachments. Save checks that the title
 * and content are not empty, reads the picture and attachment lists from the fragments, and sends
 * a modify request with them. The delete button sends a delete request for the same id. Success
 * shows a toast, returns RESULT_OK and closes the screen; failure only shows the message.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAPolicyDetailsBean;
import com.app.zsha.oa.biz.OAPolicyDeleteBiz;
import com.app.zsha.oa.biz.OAPolicyDetailsBiz;
import com.app.zsha.oa.biz.OAPolicyModifyBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 文件名　：OAPolicyEditActivity
 * 描述　　：公司制度编辑界面
 */
public class OAPolicyEditActivity extends BaseFragmentActivity implements View.OnClickListener,
        OAPolicyDetailsBiz.OnCallbackListener, OAPolicyModifyBiz.OnCallbackListener,
        OAPolicyDeleteBiz.OnCallbackListener {

    //标题
    private EditText mEtTitle;
    //内容
    private EditText mEtContent;
    //宫格
    private UnScrollGridView mGridPicture;
    //图片适配器
    private OAPictureAdapter mPictureAdapter;
    //图片数据源
    private ArrayList<String> mPictureDatas;
    //删除
    private TextView mBtnDelete;
    //附件列表
    private UnScrollListView mListAnnex;
    //适配器
    private OAAnnexAdapter mAnnexAdapter;
    //数据源
    private ArrayList<OAAnnexBean> mAnnexDatas;
    //制度详情
    private OAPolicyDetailsBiz mPolicyDetailsBiz;
    //编辑制度
    private OAPolicyModifyBiz mPolicyModifyBiz;
    //碎片布局
    private FragmentManager mFragmentManager;
    //制度id
    private String mId;
    //时间
    private TextView mTvTime;
    //图片
    private UploadPictureFragment mPictureFragment;
    //附件
    private UploadAnnexFragment mAnnexFragment;
    //删除制度
    private OAPolicyDeleteBiz mPolicyDeleteBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_policy_edit);
        // Left "back" and right "save" texts are handled in onClick through the left_tv and
        // right_tv ids.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.company_system_editor)
                .setRightText(R.string.save).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.policy_title);
        mEtContent = (EditText) findViewById(R.id.policy_content);
        mTvTime = (TextView) findViewById(R.id.policy_time);
        mBtnDelete = (TextView) findViewById(R.id.policy_btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        // Each fragment is added in its own transaction into its container. Their lists are read
        // only when saving.
        mFragmentManager.beginTransaction().add(R.id.policy_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.policy_add_annex, mAnnexFragment).commit();
        mId = getIntent().getExtras().getString("extra:id");
        mPolicyDetailsBiz = new OAPolicyDetailsBiz(this);
        // The details request is sent with an empty company id.
        mPolicyDetailsBiz.request(mId, "");
        mPolicyModifyBiz = new OAPolicyModifyBiz(this);
        mPolicyDeleteBiz = new OAPolicyDeleteBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv://保存
                // Both fields are trimmed first, so a title or content made only of spaces is
                // rejected with a toast and no request is sent.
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
                // The picture and attachment lists come from the upload fragments at the moment of
                // saving.
                ArrayList<String> pic = mPictureFragment.getList();
                ArrayList<OAAnnexBean> file = mAnnexFragment.getList();
                mPolicyModifyBiz.request(mId, title, content, pic, file);
                break;
            case R.id.policy_btn_delete://删除
                // Deletes the record by mId. A successful reply goes to onSuccess().
                mPolicyDeleteBiz.request(mId);
                break;
            case R.id.left_tv://返回
                // Closes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(OAPolicyDetailsBean data) {
        String title = data.title;
        if (!TextUtils.isEmpty(title)) {
            mEtTitle.setText(title);
            // Puts the caret at the end of the loaded text. An empty field from the server leaves
            // the EditText unchanged.
            mEtTitle.setSelection(title.length());
        }
        String content = data.content;
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
            mEtContent.setSelection(content.length());
        }
        mTvTime.setText(OATimeUtils.getTime(data.time, "yyyy-MM-dd"));
    }

    @Override
    public void onSuccess() {
        // The class has only one no-argument onSuccess, so it serves as the success handler for
        // any listener interface that declares it.
        ToastUtil.show(this, "操作成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // Prefixing "" turns a null message into the text "null" rather than passing null to the
        // toast.
        ToastUtil.show(this, "" + msg);
    }
}
