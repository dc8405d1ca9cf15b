/*
 * Adds a member to the current company from a typed name and phone number through OAAddMemberBiz.
 * initialize creates the biz with a listener. On success the listener shows a toast and closes
 * with RESULT_OK; on failure it shows the error and the screen stays open. onClick checks both
 * fields and then calls request.
 */
package com.app.zsha.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.oa.biz.OAAddMemberBiz;
import com.app.zsha.utils.TitleBuilder;

/**
 * 名册“手动添加”：按姓名与手机号把成员加入当前公司，成功后返回 RESULT_OK
 */
public class ContactsListActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mPhoneEt;
    private OAAddMemberBiz mAddMemberBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_contacts_list);
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.name_et);
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("添加成员").build();
        // initialize must run before any submit, since onClick uses the biz created here.
        mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(ContactsListActivity.this, "添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(ContactsListActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.submit_tv) {
            String name = mNameEt.getText().toString().trim();
            String phone = mPhoneEt.getText().toString().trim();
            // Both fields are trimmed first, so a value made only of spaces counts as empty and
            // nothing is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastUtil.show(this, "请输入姓名和手机号");
                return;
            }
            // The phone goes first and the name second, and the third argument is passed as null.
            mAddMemberBiz.request(phone, name, null);
        }
    }
}
