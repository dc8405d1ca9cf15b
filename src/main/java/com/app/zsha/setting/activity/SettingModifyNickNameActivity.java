/*
 * Edits the user's nickname. The field is prefilled from the "extra:nickname" extra, and saving
 * trims the text, rejects an empty value and sends it through ModifyNickNameBiz. tempNickName
 * carries the value sent from the click to the asynchronous success callback. That callback writes
 * the value into the cached user info in App and in preferences, posts an update event, returns
 * the value as the activity result, finishes and sends broadcast 48.
 */
package com.app.zsha.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.ModifyNickNameBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.json.PJsonUtils;

public class SettingModifyNickNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditNickName;
    private ModifyNickNameBiz mModifyNickNameBiz;
    private ImageView mCancelIcon;

    // 备份新设置的昵称，如果用户修改成功，要同时修改其他地方的昵称
    private String tempNickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.setting_modify_nick_name_activity);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.modify_nickname)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mEditNickName = (EditText) findViewById(R.id.edit_nickname);
        mCancelIcon = (ImageView) findViewById(R.id.cancel_icon);
        mCancelIcon.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The caller must start this screen with extras; if the "extra:nickname" key is missing,
        // the field is set to null and starts empty.
        Bundle extras = getIntent().getExtras();
        String nickname = extras.getString("extra:nickname");
        mEditNickName.setText(nickname);
        modifyNickName();
        // Called after setText, so the cursor lands after the prefilled nickname.
        setLast(mEditNickName);
    }
    private void modifyNickName() {
        mModifyNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {

            @Override
            public void onModifySuccess() {
                // The stored user info is read, given the new nickname, and written both to App
                // and back to preferences as JSON, so the in-memory copy and the stored copy
                // agree.
                UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
                userInfo.nickname = tempNickName;
                App.getInstance().setUserInfo(userInfo);
                DaoSharedPreferences.getInstance().setUserInfo(PJsonUtils.INSTANCE.toJsonData(userInfo));
                // 网络请求成功后，发送修改信息事件，更新所有界面用户的昵称
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                ToastUtil.show(SettingModifyNickNameActivity.this, "修改昵称成功");
                Intent intent = new Intent();
                // The result carries the trimmed value that was sent and stored.
                intent.putExtra("extra:nickname", tempNickName);
                setResult(RESULT_OK, intent);
                finish();
                // The broadcast is sent after finish() and setResult, so the result is already set
                // when other receivers react.
                sendBroadcast(48);
            }

            @Override
            public void onModifyFail(String error, int id) {
                ToastUtil.show(SettingModifyNickNameActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_right:
                // Trimming turns "  Tom " into "Tom", and text made only of spaces becomes empty
                // and is rejected below.
                String nickName = mEditNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(SettingModifyNickNameActivity.this, "昵称不能为空");
                    return;
                }

                // 保存用户新设置的昵称，如果修改昵称成功，要保存修改昵称
                tempNickName = nickName;
                // If save is tapped again before a response arrives, tempNickName is overwritten,
                // so a success stores the most recently sent value.
                mModifyNickNameBiz.request(nickName);
                break;
            case R.id.cancel_icon:
                // The clear icon empties only the field; nothing is sent until save is tapped.
                mEditNickName.setText("");
                break;
        }
    }

    /**
     * 将光标移动到最后输入的字符处
     *
     */
    private void setLast(EditText editText) {
        // An EditText's text is normally Spannable; the instanceof check skips moving the cursor
        // when it is not.
        CharSequence tempText = editText.getText();
        if (tempText instanceof Spannable) {
            Spannable spanText = (Spannable) tempText;
            Selection.setSelection(spanText, tempText.length());
        }
    }
}
