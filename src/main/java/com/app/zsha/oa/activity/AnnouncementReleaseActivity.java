/*
 * Collects a title, a body, a department signature, receivers, pictures and attachments, and
 * submits them through OAAnnouncementReleaseBiz. initialize attaches the picture and attachment
 * fragments and one member-picker fragment, then asks GetDepartmentNameBiz for a default
 * signature. The submit handler checks the three text fields in order and joins the picked members
 * into a comma-separated id string. It sets isrequest so that further taps send nothing until a
 * failure clears it. On success it returns RESULT_OK and closes, which makes the announcement list
 * reload.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAAnnouncementDetailsBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.biz.GetDepartmentNameBiz;
import com.app.zsha.oa.biz.OAAnnouncementReleaseBiz;
import com.app.zsha.oa.fragment.OAAddAvatarFragment;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

public class AnnouncementReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAAnnouncementReleaseBiz.OnCallbackListener {
    private EditText mEtTitle;
    private EditText mEtContent;
    private EditText etDepartmentName;
    /**
     * Member-picker fragments looked up by position; only index 0, the receiver picker, is ever
     * added.
     */
    private ArrayList<OAAddAvatarFragment> mFragments;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private OAAnnouncementReleaseBiz mReleaseBiz;
    private TextView mSubmittv;
    /**
     * Default signature from the department lookup; it only prefills the field, which the user may
     * still edit.
     */
    private String departmentStr;
    /**
     * Blocks double submission: set before the request and reset only in onFailure, since success
     * closes the screen.
     */
    private boolean isrequest=false;
    private int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_announcement_release_activity);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新建公告")
                .build();
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        etDepartmentName = (EditText) findViewById(R.id.etDepartmentName);
        mSubmittv=(TextView)findViewById(2131303264);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Read before addFragment runs, so the receiver picker is created with the same type.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.announcement_add_picture, mPictureFragment)
                .commit();
        // Pictures are attached as picked, without cropping.
        mPictureFragment.setmIsToCrop(false);
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.announcement_add_annex, mAnnexFragment)
                .commit();
        //设置接受范围
        mFragments = new ArrayList<>();
        // Position 0 must match the index that onClick reads back through getID(0).
        addFragment(0, R.id.range_receiver, R.string.receiver, false);
        mReleaseBiz = new OAAnnouncementReleaseBiz(this);
        new GetDepartmentNameBiz(new GetDepartmentNameBiz.OnListener() {
            @Override
            public void onSuccess(OAAnnouncementDetailsBean data) {
                // Prefers the department signature and falls back to the company name when the
                // signature is null or empty.
                departmentStr = TextUtils.isEmpty(data.department_sign) ? data.company_name : data.department_sign;
                etDepartmentName.setText(departmentStr);
            }

            // A failed lookup is ignored, leaving the field empty for the user to fill in.
            @Override
            public void onFail(String message, int status) {

            }
        }).request("");

    }

    /**
     * Builds an OAAddAvatarFragment from a title, a single-choice flag, a not-self flag and the
     * type, appends it and attaches it to the container. position must equal the list size before
     * the call, because the fragment is fetched back by that index.
     */
    private void addFragment(int position, int resID, int titleID, boolean isChoice) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("extra:title", getString(titleID));
        bundle.putBoolean("extra:radio", isChoice);
        bundle.putBoolean("extra:is_self", false);
        bundle.putInt("extra:type_id", institutiontype);
        mFragments.add(OAAddAvatarFragment.newInstance(bundle));
        ft.add(resID, mFragments.get(position));
        ft.commit();
    }

    /**
     * Returns null when no member is picked; otherwise builds the ids with a comma after each one.
     */
    private String getID(int position) {
        ArrayList<OAMemberListBean> list = mFragments.get(position).getList();
        if(list==null||list.size()==0){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).id).append(",");
        }
        sb.substring(0, sb.length() - 1);
        String str = sb.toString().trim();
        // The length is taken from the buffer, which ends in a comma, so the cut drops that comma:
        // ids 5 and 9 build "5,9," and return "5,9".
        return str.substring(0, sb.length() - 1);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.left_tv:
                finish();
                break;
            case 2131303264:
                // Title, content and signature are checked in that order; the first empty one
                // shows its toast and stops the submit.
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
                String departmentName = etDepartmentName.getText().toString().trim();
                if (TextUtils.isEmpty(departmentName)) {
                    ToastUtil.show(this, "请填写部门署名");
                    return;
                }
                // Receivers are optional; with none picked, null is sent as the id list.
                String ids = getID(0);
                ArrayList<String> mPictures = mPictureFragment.getList();
                ArrayList<OAAnnexBean> mAnnex = mAnnexFragment.getList();
                if(!isrequest){
                    isrequest=true;
                    // The third argument is always null from this screen.
                    mReleaseBiz.request(title, content, null, ids, mPictures, mAnnex,departmentName);
                }
                break;
        }

    }

    @Override
    public void onSuccess() {
        // RESULT_OK is set before finishing so the list screen's request-code handler reloads.
        ToastUtil.show(this, "发布成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int code) {
        // Re-enables submission so the user can retry after the error toast.
        isrequest=false;
        ToastUtil.show(this, message + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
