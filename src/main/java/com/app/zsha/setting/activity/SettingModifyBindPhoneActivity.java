/*
 * Lets the user bind a new phone number: both the number and the SMS code are typed on an in-app
 * digit keypad popup, because the system keyboard is suppressed. findView binds the form views and
 * blocks the soft keyboard, and initialize then builds the title, the keypad popup and the three
 * request objects, so findView must run first. Every click goes through onClick. Tapping a field
 * sets isPhoneNum, which picks whether keypad digits go into mPhoneNum (up to 11) or sb (up to 6),
 * and the chosen field is then redrawn from its buffer. A verified code shows the success panel,
 * and its "complete" action runs loginOut.
 */
package com.app.zsha.setting.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.city.biz.LogoutBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.biz.VcCheckBiz;
import com.app.zsha.setting.biz.VcCodeApplyBiz;
import com.app.zsha.utils.CartUtilZjz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.CountDownButtonHelper;
import com.app.zsha.widget.PopupView;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SettingModifyBindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText mInputPhoneNumber;
    private EditText mInputAuthCode;
    private TextView mGetAuthCode;
    private TextView mInputErrorNotice;
    private TextView mNextTv;
    private TextView mAuthCodeNotice;
    private RelativeLayout mSuccessNoticeRl;
    private LinearLayout mModifyPhoneLl;
    /**
     * Auth code digits typed on the keypad, capped at 6 by the digit cases and sent as the code in
     * vcNewPhoneCheck.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * New phone number digits typed on the keypad, capped at 11; this buffer, not the EditText, is
     * what validation and the requests read.
     */
    private StringBuffer mPhoneNum = new StringBuffer();
    /**
     * Decides which buffer the keypad edits and which field is redrawn after each click; it starts
     * true, so digits go to the phone number until the code field is tapped.
     */
    private boolean isPhoneNum = true;

    private VcCheckBiz mVcCheckBiz;
    private VcCodeApplyBiz mVcCodeApplyBiz;
    private LogoutBiz mLogoutBiz;
    private TitleBuilder mTitleBuilder;
    private ImageView mKeyZero;
    private ImageView mKeyOne;
    private ImageView mKeyTwo;
    private ImageView mKeyThree;
    private ImageView mKeyFour;
    private ImageView mKeyFive;
    private ImageView mKeySix;
    private ImageView mKeySeven;
    private ImageView mKeyEight;
    private ImageView mKeyNine;
    private ImageView mKeyDel;
    private ImageView mKeySpace;
    /**
     * One keypad popup shared by both fields; it is created in showPayPassword and shown anchored
     * to whichever field was tapped.
     */
    private PopupView mPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.setting_modify_bind_phone_activity);

    }

    @Override
    protected void findView() {
        mInputPhoneNumber = (EditText) findViewById(R.id.input_phone_number);
        mInputAuthCode = (EditText) findViewById(R.id.input_auth_code);
        mGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
        mInputErrorNotice = (TextView) findViewById(R.id.input_error_notice);
        mNextTv = (TextView) findViewById(R.id.next_tv);
        mAuthCodeNotice = (TextView) findViewById(R.id.auth_code_notice);
        mSuccessNoticeRl = (RelativeLayout) findViewById(R.id.success_notice_rl);
        mModifyPhoneLl = (LinearLayout) findViewById(R.id.modify_phone_ll);

        // Clicks on the two input fields open the keypad popup instead of a keyboard, so they must
        // route to onClick.
        mInputAuthCode.setOnClickListener(this);
        mGetAuthCode.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        mInputPhoneNumber.setOnClickListener(this);
        //禁止输入法弹出
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mInputPhoneNumber.setInputType(InputType.TYPE_NULL);
            mInputAuthCode.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // If the lookup or the call fails, the stack trace is printed and only the hidden
            // soft-input state set above stays in effect.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(mInputPhoneNumber, false);
                setShowSoftInputOnFocus.invoke(mInputAuthCode, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initialize() {
        // Kept in a field because the success callback in checkSmsCode later adds the right-hand
        // "complete" action to this title.
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.modify_bind_phone)
                .build();
        // Creates the keypad popup and the code-request, code-check and logout objects that
        // onClick and loginOut call, so none of them is null once a click arrives.
        showPayPassword();
        getVerifyCode();
        checkSmsCode();
        initBiz();
        // Lets onFocusChange hide the "wrong code" notice when the code field gains focus again.
        mInputAuthCode.setOnFocusChangeListener(this);
    }
    /**
     * Inflates the keypad layout into the popup and routes all twelve key views to this activity's
     * onClick. The space key has no case there, so tapping it only redraws the active field.
     */
    private void showPayPassword() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View pwdView = inflater.inflate(R.layout.popup_pay_password, null);
        mPasswordView = new PopupView(this, pwdView);
        mKeyZero = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_zero);
        mKeyOne = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_one);
        mKeyTwo = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_two);
        mKeyThree = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_three);
        mKeyFour = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_four);
        mKeyFive = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_five);
        mKeySix = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_six);
        mKeySeven = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_seven);
        mKeyEight = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_eight);
        mKeyNine = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_nine);
        mKeyDel = (ImageView) pwdView.findViewById(R.id.pay_keyboard_number_del);
        mKeySpace = (ImageView) pwdView.findViewById(R.id.pay_keyboard_space);

        mKeyZero.setOnClickListener(this);
        mKeyOne.setOnClickListener(this);
        mKeyTwo.setOnClickListener(this);
        mKeyThree.setOnClickListener(this);
        mKeyFour.setOnClickListener(this);
        mKeyFive.setOnClickListener(this);
        mKeySix.setOnClickListener(this);
        mKeySeven.setOnClickListener(this);
        mKeyEight.setOnClickListener(this);
        mKeyNine.setOnClickListener(this);
        mKeyDel.setOnClickListener(this);
        mKeySpace.setOnClickListener(this);

        // A touch that reaches the keypad's root view closes the popup; returning false leaves the
        // event unconsumed.
        pwdView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View pwdView, MotionEvent arg1) {
                mPasswordView.dismissView();
                return false;
            }
        });

    }
    /**
     * Logout failures are shown as a toast and success does nothing here, since loginOut clears
     * local state before sending this request.
     */
    private void initBiz() {
        mLogoutBiz = new LogoutBiz(new LogoutBiz.OnListener() {
            @Override
            public void onFail(String error, int id) {
                ToastUtil.show(SettingModifyBindPhoneActivity.this, error);
            }

            @Override
            public void onSuccess(String userLoginBean, int id) {

            }
        });
    }

    /**
     * On a successful code request, a toast appears, the code notice is shown and a countdown
     * starts on the "get code" button. When the countdown finishes, the button returns to "重新获取"
     * with white text on the blue background and the notice is hidden.
     */
    private void getVerifyCode() {
        mVcCodeApplyBiz = new VcCodeApplyBiz(new VcCodeApplyBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                ToastUtil.show(SettingModifyBindPhoneActivity.this, "验证码已发送至手机，请注意查收！");
                mAuthCodeNotice.setVisibility(View.VISIBLE);

                //点击发送验证码后，修改发送验证码按钮样式，并开始倒计时
                CountDownButtonHelper helper = new CountDownButtonHelper(mGetAuthCode, "已发送", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        mGetAuthCode.setText("重新获取");
                        mGetAuthCode.setTextColor(0xffffffff);
                        mGetAuthCode.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                        mAuthCodeNotice.setVisibility(View.INVISIBLE);
                    }
                });
                helper.start();
                // Gives the button black text on the gray background while the countdown runs; the
                // finish listener restores the blue style.
                mGetAuthCode.setTextColor(0xff000000);
                mGetAuthCode.setBackgroundResource(R.drawable.gray_btn);
            }

            @Override
            public void onTelCodeFail(String error, int id) {
                ToastUtil.show(SettingModifyBindPhoneActivity.this, error);
            }
        });
    }

    /**
     * On a correct code the form is replaced by the success panel. The title gains a "complete"
     * action, and its click (tv_right) logs the user out.
     */
    private void checkSmsCode() {
        mVcCheckBiz = new VcCheckBiz(new VcCheckBiz.OnTelCodeListener() {
            @Override
            public void onTelCodeSuccess() {
                mSuccessNoticeRl.setVisibility(View.VISIBLE);
                mModifyPhoneLl.setVisibility(View.GONE);
                mTitleBuilder.setRightText(R.string.complete)
                        .setRightOnClickListener(SettingModifyBindPhoneActivity.this);
            }

            @Override
            public void onTelCodeFail(String error, int id) {
                // A rejected code shows the error notice, which stays visible until the code field
                // gains focus (see onFocusChange).
                mInputErrorNotice.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles title, form and keypad clicks together. Unless a case returns early, the method ends
     * by redrawing the field chosen by isPhoneNum from its buffer, so every digit or delete tap is
     * shown at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_right:
                loginOut();
                break;
            case R.id.next_tv:
                // Only an empty code is rejected here; a code shorter than 6 digits is still sent
                // for checking.
                if (sb == null || sb.length() == 0) {
                    ToastUtil.show(SettingModifyBindPhoneActivity.this, "验证码不能为空");
                    return;
                }
                // Sends the current number buffer, so if the number was edited after the code was
                // requested, the edited number is what is checked.
                mVcCheckBiz.vcNewPhoneCheck(sb.toString(), mPhoneNum.toString(), "newPhone");
                break;
            case R.id.get_auth_code:
                // The keypad closes before validation, so it closes whether or not a check below
                // fails.
                mPasswordView.dismissView();
                if (mPhoneNum == null || mPhoneNum.length() == 0) {
                    ToastUtil.show(SettingModifyBindPhoneActivity.this,"手机号不能为空");
                    return;
                }
                // Only the length is checked: a 10-digit entry gets "请输入正确的手机号", while any 11
                // digits pass.
                if (mPhoneNum.length() != 11) {
                    ToastUtil.show(SettingModifyBindPhoneActivity.this,"请输入正确的手机号");
                    return;
                }
                // The stored user's member_name is compared as the old number; an equal entry is
                // rejected before any code is requested.
                if (mPhoneNum.toString().equals(DaoSharedPreferences.getInstance().getUserInfo().member_name)) {
                    ToastUtil.show(SettingModifyBindPhoneActivity.this, "新号码与旧号码相同，请重新输入");
                    return;
                }
                mVcCodeApplyBiz.getNewPhoneVc(mPhoneNum.toString(), "newPhone");
                break;

            case R.id.input_auth_code:
                // Tapping a field switches the keypad's target before the popup opens, so later
                // digits go to that field's buffer.
                isPhoneNum = false;
                mPasswordView.showView(v);
                break;
            case R.id.input_phone_number:
                isPhoneNum = true;
                mPasswordView.showView(v);
                break;
            // Each digit case appends only while the target buffer is under its cap (11 for the
            // number, 6 for the code). For example, a 12th phone digit is ignored and the field
            // still shows 11.
            case R.id.pay_keyboard_number_zero:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("0");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("0");
                    }
                }

                break;
            case R.id.pay_keyboard_number_one:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("1");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("1");
                    }
                }

                break;
            case R.id.pay_keyboard_number_two:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("2");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("2");
                    }
                }

                break;

            case R.id.pay_keyboard_number_three:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("3");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("3");
                    }
                }

                break;
            case R.id.pay_keyboard_number_four:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("4");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("4");
                    }
                }

                break;
            case R.id.pay_keyboard_number_five:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("5");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("5");
                    }
                }

                break;
            case R.id.pay_keyboard_number_six:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("6");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("6");
                    }
                }

                break;
            case R.id.pay_keyboard_number_seven:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("7");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("7");
                    }
                }

                break;
            case R.id.pay_keyboard_number_eight:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("8");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("8");
                    }
                }

                break;
            case R.id.pay_keyboard_number_nine:
                if (isPhoneNum) {
                    if (mPhoneNum.length() < 11) {
                        mPhoneNum.append("9");
                    }
                } else {
                    if (sb.length() < 6) {
                        sb.append("9");
                    }
                }

                break;
            // Removes the last character of the target buffer and does nothing when the buffer is
            // empty.
            case R.id.pay_keyboard_number_del:
                if (isPhoneNum) {
                    if (mPhoneNum.length() > 0) {
                        mPhoneNum.delete(mPhoneNum.length() - 1, mPhoneNum.length());
                    }
                } else {
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                }

                break;
        }
        // The digit cases never grow a buffer past its cap, so this path redraws the field and
        // setSelection puts the cursor after the last digit.
        if (isPhoneNum) {
            if (mPhoneNum.length() > 11) {
                return;
            }
            mInputPhoneNumber.setText(mPhoneNum);
            mInputPhoneNumber.setSelection(mPhoneNum.length());
        } else {
            if (sb.length() > 6) {
                return;
            }
            mInputAuthCode.setText(sb);
            mInputAuthCode.setSelection(sb.length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the auth code field is registered with this listener; gaining focus clears a stale
        // error notice.
        if (v == mInputAuthCode) {
            if (hasFocus) {
                if (mInputErrorNotice.getVisibility() == View.VISIBLE) {
                    mInputErrorNotice.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Clears the stored user id, login name, password, token, RongCloud token, the cart and the
     * master-index flag, then sends broadcast 16, logs out of RongIMClient and opens LoginActivity
     * with request code 35.
     */
    private void loginOut() {
        DaoSharedPreferences.getInstance().setUserId("");
        DaoSharedPreferences.getInstance().setLoginName("");
        DaoSharedPreferences.getInstance().setLoginPwd("");
        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
        DaoSharedPreferences.getInstance().setRongCloudToken("");
        CartUtilZjz.getInstance().clearCartZjz();
        DaoSharedPreferences.getInstance().setShowMasterIndex("");
        sendBroadcast(16);
        RongIMClient.getInstance().logout();
        startActivityForResult(LoginActivity.class, 35);

        // The server logout is sent after local state is already cleared; if it fails, only a
        // toast appears and the local state stays cleared.
        mLogoutBiz.request();

        // Removes this screen so that going back from the login screen does not return to it.
        finish();
    }
}
