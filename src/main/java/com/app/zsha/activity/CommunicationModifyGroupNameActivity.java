/*
 * Edits a group's name. The field is prefilled from the extra:group_name extra, and the OK button
 * sends the trimmed text with the extra:group_id group id to ModifyGroupNameBiz. On success it
 * shows a toast, calls sendBroadcast(55), returns the name to the caller and closes. On failure it
 * only shows the error. Blank input is rejected before any request.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ModifyGroupNameBiz;
import com.app.zsha.widget.ClearEditText;

/*
 *修改群名称
 */
public class CommunicationModifyGroupNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_title;
    private ImageView img_back;
    private ClearEditText mNameCet;
    private ModifyGroupNameBiz mModiyBiz;
    private String mGroupIdString;
    private String mGroupNameString;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.communication_modify_group_name_activity);
    }

    @Override
    protected void findView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("修改群名称");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        mNameCet = (ClearEditText) findViewById(R.id.name_cet);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGroupIdString = getIntent().getStringExtra("extra:group_id");
        mGroupNameString = getIntent().getStringExtra("extra:group_name");
        mNameCet.setText(mGroupNameString);
        // These callbacks only follow a request made from the OK button, because initialize itself
        // sends nothing.
        mModiyBiz = new ModifyGroupNameBiz(new ModifyGroupNameBiz.OnModifyGroupNameListener() {
            @Override
            public void onModifySuccess() {
                ToastUtil.show(CommunicationModifyGroupNameActivity.this, "修改成功");
                sendBroadcast(55);

                // setResult runs before finish so the caller receives RESULT_OK with the name. The
                // returned name is the trimmed field text, the same text the request sent.
                Intent intent = new Intent();
                intent.putExtra("extra:group_name", mNameCet.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onModifyFail(String error, int errno) {
                // The screen stays open with the entered text, so the user can edit it and submit
                // again.
                ToastUtil.show(CommunicationModifyGroupNameActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ok_btn:
                // Trimming first means input of only spaces, such as "   ", counts as blank and
                // sends no request.
                if (mNameCet.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入群名称");
                } else {
                    // The group id and the trimmed name are sent with an empty string as the third
                    // argument.
                    mModiyBiz.request(mGroupIdString, mNameCet.getText().toString().trim(), "");
                }
                break;
        }
    }
}
