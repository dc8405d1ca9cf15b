/*
 * Shows one roster member's details. initialize reads the member id and a department label from
 * the intent extras, shows the label straight away and requests the rest through
 * OARosterDetailsBiz. onSuccess fills the views and keeps the address for the address row. Tapping
 * that row either opens OAEditTextActivity with the address and status 4, or shows a toast when no
 * address is known.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OARosterDetailsBean;
import com.app.zsha.oa.biz.OARosterDetailsBiz;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.TitleBuilder;

/**
 * 花名册详情
 */

public class OARosterDetailsActivity extends BaseActivity implements View.OnClickListener, OARosterDetailsBiz.OnCallbackListener {
    private ImageView mAvatar;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvMobile;
    private TextView mTvDepartment;
    private TextView mTvAddress;
    private LinearLayout mPrivacy;
    private OARosterDetailsBiz mDetailsBiz;
    private TextView mTvBirth;
    private TextView mTvGraduation;
    private TextView mTvContact;
    private TextView mTvEntry;
    /**
     * Address from the latest successful reply. It is null until then, so an early tap on the
     * address row shows the toast.
     */
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_roster_details);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.view_staff)
                .build();
    }

    @Override
    protected void findView() {
        mAvatar = (ImageView) findViewById(R.id.roster_avatar);
        mTvName = (TextView) findViewById(R.id.roster_tv_name);
        mTvSex = (TextView) findViewById(R.id.roster_tv_sex);
        mTvMobile = (TextView) findViewById(R.id.roster_tv_mobile);
        mTvDepartment = (TextView) findViewById(R.id.roster_tv_department);
        mTvAddress = (TextView) findViewById(R.id.roster_tv_address);
        mPrivacy = (LinearLayout) findViewById(R.id.roster_privacy);
        mTvBirth = (TextView) findViewById(R.id.roster_tv_birthday);
        mTvContact = (TextView) findViewById(R.id.roster_tv_contact);
        mTvEntry = (TextView) findViewById(R.id.roster_tv_entry);
        mTvGraduation = (TextView) findViewById(R.id.roster_tv_graduation);
        findViewById(R.id.address_fl).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Expects the activity to be started with extras carrying "extra:id" and
        // "extra:department".
        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("extra:id");
        String department = bundle.getString("extra:department");
        // The department text comes from the caller, not from the detail reply. A missing extra
        // shows as an empty field.
        mTvDepartment.setText(TextUtils.isEmpty(department) ? "" : department);
        mDetailsBiz = new OARosterDetailsBiz(this);
        mDetailsBiz.request(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_fl:
                // Both null and an empty address produce the toast instead of opening the editor.
                if (mAddress == null || mAddress.length() == 0){
                    ToastUtil.show(this, "该用户尚未填写地址");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra:content",mAddress);
                bundle.putInt("extra:status", 4);
                startIntent(OAEditTextActivity.class,bundle);
                break;

            case R.id.left_tv:
                this.finish();
                break;
        }
    }

    @Override
    public void onSuccess(OARosterDetailsBean bean) {
        OAImageLoader.displayImage(bean.avatar, mAvatar);
        mTvName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // "1" shows 男 and "2" shows 女. Anything else, including null, shows 保密; comparing against
        // the constant avoids a null dereference.
        if ("1".equals(bean.gender)) {
            mTvSex.setText("男");
        } else if ("2".equals(bean.gender)) {
            mTvSex.setText("女");
        } else {
            mTvSex.setText("保密");
        }
        // is_admin equal to "1" hides the privacy section; any other value, including null, shows
        // it.
        if ("1".equals(bean.is_admin)) {
            mPrivacy.setVisibility(View.GONE);
        } else {
            mPrivacy.setVisibility(View.VISIBLE);
        }
        // Null or empty strings become "" so the fields show blank text.
        mTvMobile.setText(TextUtils.isEmpty(bean.telephone) ? "" : bean.telephone);
        mTvAddress.setText(TextUtils.isEmpty(bean.address) ? "" : bean.address);
        mAddress = bean.address;
        // The raw date fields go to OATimeUtils.getTime with the yyyy-MM-dd pattern.
        mTvBirth.setText(OATimeUtils.getTime(bean.birthday, "yyyy-MM-dd"));
        // Unlike the fields above, the emergency contact is set without the empty check.
        mTvContact.setText(bean.urgent_contact);
        mTvEntry.setText(OATimeUtils.getTime(bean.work_time, "yyyy-MM-dd"));
        mTvGraduation.setText(OATimeUtils.getTime(bean.graduate_time, "yyyy-MM-dd"));
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }
}
