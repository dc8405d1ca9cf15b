/*
 * Account and security screen. It routes to the pay-password, bind-phone and login-device screens
 * and asks for the old login password in a popup before opening the modify-password screen.
 * Account cancellation needs two confirmations before `CancelAccountBiz` is called. In debug
 * builds, a hidden tap counter on the title reveals a switch stored as "isNeedAES" in
 * `DaoSharedPreferences`. `mHasPayPw` is refreshed in `initialize` and `onResume` and decides both
 * the pay-password label and which screen that row opens.
 */
package com.app.zsha.setting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.MyPersonModifyPasswordActivity;
import com.app.zsha.app.App;
import com.app.zsha.biz.CancelAccountBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.mine.author.ui.AuthorDeviceActivity;
import com.app.zsha.setting.biz.VerifyOldLoginPwdBiz;
import com.app.zsha.utils.ApkUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.PopupView;

import kotlin.jvm.functions.Function0;

/**
 * 账号与安全
 */
public class SettingAccountSecurityActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView mModifyPayPassword;

    private TextView mBindPhoneNumber;

    /**
     * "0" means no pay password is set and "1" means one exists. Any other value leaves the label
     * unchanged and makes the row do nothing.
     */
    private String mHasPayPw;

    private TextView mLoginSureTv;

    private TextView mLoginCancelTv;

    private PopupView mLoginPasswordView;

    private EditText mLoginEdt;

    private TextView mLoginNotice;
    /**
     * Row holding the encryption switch, visible only while the "isDebug" preference is true.
     */
    private RelativeLayout isNeedASELayout;

    @Override
    protected void onCreate(Bundle savedInstanceState, String uid) {
        setContentView(R.layout.setting_account_security_activity);
    }

    private VerifyOldLoginPwdBiz mVerifyOldLoginPwdBiz;

    @Override
    protected void findView() {
        isNeedASELayout = (RelativeLayout) findViewById(R.id.isNeedASELayout);
        if (DaoSharedPreferences.getInstance().getBoolean("isDebug"))
            isNeedASELayout.setVisibility(View.VISIBLE);
        CheckBox isNeedASECheckBox = (CheckBox) findViewById(R.id.isNeedASECheckBox);
        // The checkbox is checked here before its listener is attached further down, so restoring
        // the saved state writes nothing back.
        isNeedASECheckBox.setChecked(DaoSharedPreferences.getInstance().getBoolean("isNeedAES"));
        findViewById(R.id.change_login_password_rela).setOnClickListener(this);
        findViewById(R.id.change_pay_password_rela).setOnClickListener(this);
        findViewById(R.id.change_bind_phone_rela).setOnClickListener(this);
        findViewById(R.id.deleteAccountLayout).setOnClickListener(this);
        findViewById(R.id.loginDeviceManagerLayout).setOnClickListener(this);
        mModifyPayPassword = (TextView) findViewById(R.id.modify_pay_password);
        mBindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
        findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap counter works only when `ApkUtil.isAppInDebug` reports a debug build.
                if (!ApkUtil.isAppInDebug(mContext))
                    return;
                long clickTime = SystemClock.uptimeMillis();
                // A gap of over 3000 ms after a recorded tap restarts the count at 1 and clears
                // `lastClickTime`. Because of that, the following tap always counts, whatever its
                // timing. For example, taps at 0, 1, 2, 3 and 4 s reach 5 and enable the switch.
                if (clickTime - lastClickTime > CLICK_INTERVER_TIME && lastClickTime != 0
                        ) {
                    clickNum = 1;
                    lastClickTime = 0;
                    return;
                } else
                {
                    lastClickTime = clickTime;
                    clickNum++;
                }
                // After the fifth tap, the count and timestamp are zeroed so the sequence can
                // start over.
                if (clickNum == CLICK_NUM)
                {
                    clickNum = 0;
                    lastClickTime = 0;
                    DaoSharedPreferences.getInstance().putBoolean("isDebug", true);
                    isNeedASELayout.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "加密模式按钮已开启", Toast.LENGTH_SHORT).show();
                }

            }
        });
        isNeedASECheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DaoSharedPreferences.getInstance().putBoolean("isNeedAES", isChecked);
            }
        });
        // A long press clears "isDebug" and hides the row. The stored "isNeedAES" value is left as
        // it was.
        isNeedASELayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DaoSharedPreferences.getInstance().putBoolean("isDebug", false);
                isNeedASELayout.setVisibility(View.GONE);
                Toast.makeText(mContext, "已关闭测试按钮", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * State for the title tap counter: the time of the previous counted tap, the required count,
     * the maximum gap in milliseconds and the taps so far.
     */
    private long lastClickTime = 0;
    private final int CLICK_NUM = 5;
    private final int CLICK_INTERVER_TIME = 3000;
    private int clickNum = 0;

    @Override
    protected void initialize() {
        mHasPayPw = DaoSharedPreferences.getInstance().getHasPassWord();
        if ("0".equals(mHasPayPw))
            mModifyPayPassword.setText(R.string.set_pay_password);
        else if ("1".equals(mHasPayPw))
            mModifyPayPassword.setText(R.string.modify_pay_password);

        // The bind-phone row displays `member_name` from the stored user info.
        mBindPhoneNumber.setText(DaoSharedPreferences.getInstance().getUserInfo().member_name);
        // The popup must exist before `initBiz`, since both verify callbacks use its field and
        // notice views.
        setLoginPasswordView();

        initBiz();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the label and row target follow a pay password set or changed
        // on another screen.
        mHasPayPw = DaoSharedPreferences.getInstance().getHasPassWord();
        if ("0".equals(mHasPayPw))
            mModifyPayPassword.setText(R.string.set_pay_password);
        else if ("1".equals(mHasPayPw))
            mModifyPayPassword.setText(R.string.modify_pay_password);
    }

    private void initBiz() {
        // On success, the modify screen opens, the popup closes and the field clears. On failure,
        // a toast and the inline notice appear and the field clears for another try.
        mVerifyOldLoginPwdBiz = new VerifyOldLoginPwdBiz(new VerifyOldLoginPwdBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                startIntent(MyPersonModifyPasswordActivity.class);
                mLoginPasswordView.dismissView();
                mLoginEdt.setText("");
            }

            @Override
            public void onVerifyFail(String error, int code) {
                ToastUtil.show(SettingAccountSecurityActivity.this, error);
                mLoginNotice.setVisibility(View.VISIBLE);
                mLoginEdt.setText("");
            }
        });
    }

    /**
     * The popup's cancel and sure buttons use this activity as listener and are told apart in
     * `onClick` by the ids `R.id.cancel` and `R.id.sure`.
     */
    private void setLoginPasswordView() {
        View popView = LayoutInflater.from(this).inflate(R.layout.setting_popup_modify_login_password, null);
        mLoginPasswordView = new PopupView(this, popView);
        mLoginCancelTv = (TextView) popView.findViewById(R.id.cancel);
        mLoginSureTv = (TextView) popView.findViewById(R.id.sure);
        mLoginEdt = (EditText) popView.findViewById(R.id.edit_login_password);
        mLoginNotice = (TextView) popView.findViewById(R.id.error_notice);
        mLoginEdt.setOnFocusChangeListener(this);
        mLoginCancelTv.setOnClickListener(this);
        mLoginSureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built on every click, though only the pay-password and bind-phone cases
        // fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.change_login_password_rela:
                mLoginPasswordView.showView(v);
                break;
            case R.id.change_pay_password_rela:
                if ("0".equals(mHasPayPw)) {
                    bundle.putString("extra:title", "设置支付密码");
                    startIntent(SettingPayPasswordActivity.class, bundle);
                } else if ("1".equals(mHasPayPw))
                    startIntent(SettingModifyPayPasswordActivity.class);
                break;
            // The bind-phone flow reuses `SettingPayPasswordActivity`, telling the cases apart
            // only by the title extra.
            case R.id.change_bind_phone_rela:
                bundle.putString("extra:title", "修改绑定手机");
                startIntent(SettingPayPasswordActivity.class, bundle);
                break;
            case R.id.cancel:
                mLoginPasswordView.dismissView();
                mLoginEdt.setText("");
                break;
            case R.id.sure:
                // The input is trimmed, so whitespace-only input counts as empty and sends no
                // request.
                String loginPwd = mLoginEdt.getText().toString().trim();
                if (TextUtils.isEmpty(loginPwd)) {
                    ToastUtil.show(this, "密码不能为空");
                    return;
                }
                mVerifyOldLoginPwdBiz.request(loginPwd);
                break;
            case R.id.deleteAccountLayout:
                unRegisterAccountDialog();
                break;
            case R.id.loginDeviceManagerLayout:
                AuthorDeviceActivity.Companion.launch(this);
                break;
        }
    }

    /**
     * Confirmation helper. Positive dismisses and then runs `callback`, while negative only
     * dismisses.
     */
    private void showDialog(String title, String message, String positiveStr, Function0 callback) {
        new CustomDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.invoke();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * The second, stronger warning shows only after the first is confirmed, and the cancellation
     * request is sent only after both.
     */
    private void unRegisterAccountDialog() {
        showDialog("注销提醒", "是否确认注销当前账号？", "确定", new Function0() {
            @Override
            public Object invoke() {
                showDialog("确认注销提醒", "您现在可确认是否注销该账号, 注销之后将无法找回当前的数据, 是否确认？", "确认", new Function0() {
                    @Override
                    public Object invoke() {
                        unRegisterAccount();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private void unRegisterAccount() {
        // On success, the "nextToDo" flag is cleared, the user is logged out and the screen
        // finishes. On failure, only the error toast is shown.
        new CancelAccountBiz(new CancelAccountBiz.OnCancelAccountListener() {
            @Override
            public void onSuccess() {
                SPUtils.put(SettingAccountSecurityActivity.this, "nextToDo", false);
                ToastUtil.show(SettingAccountSecurityActivity.this, "账号已成功注销");
                App.getInstance().loginOut();
                finish();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(SettingAccountSecurityActivity.this, error);
            }
        }).request();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the password field hides the previous failure notice. `INVISIBLE` keeps its
        // space, so the popup layout does not shift.
        if (v == mLoginEdt && hasFocus) {
            if (mLoginNotice.getVisibility() == View.VISIBLE)
                mLoginNotice.setVisibility(View.INVISIBLE);
        }
    }
}
