/*
 * Runs a screen where the user requests an SMS verification code and types it on a six-key-limited
 * popup number pad instead of the system keyboard, for setting a pay password, recovering a pay
 * password or changing the bound phone. The "extra:title" string picks the mode, and that same
 * string is compared again in initialize, onClick and the check callbacks to choose the label, the
 * scene name sent with each request and the next screen. The typed digits live in sb, and every
 * onClick copies them into the read-only-looking EditText. findView must run before initialize,
 * because initialize writes into the views that findView looks up, and the three biz objects are
 * built in initialize before any click can use them.
 */
package com.app.zsha.setting.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.biz.VcCheckBiz;
import com.app.zsha.setting.biz.VcCodeApplyBiz;
import com.app.zsha.setting.biz.VcCodeBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.CountDownButtonHelper;
import com.app.zsha.widget.PopupView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener
{


    private TitleBuilder mTitleBuilder;
    private String       title;
    /**
     * Sends the request for an SMS code, and its listener starts the resend countdown on success.
     */
    private VcCodeApplyBiz mVcCodeApplyBiz;
    /**
     * Verifies the code in change-bound-phone mode; mVcCodeBiz does this for the two pay-password
     * modes.
     */
    private VcCheckBiz     mVcCheckBiz;
    private VcCodeBiz mVcCodeBiz;
    private EditText  mInputAuthCode;
    private TextView  mGetAuthCode;
    private TextView  mInputErrorNotice;
    private PopupView mPasswordView;
    /**
     * Holds the digits typed on the popup keypad and is the only source of the code that is
     * submitted and passed on; the EditText only mirrors it.
     */
    private StringBuffer sb = new StringBuffer();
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
    private TextView  mBindPhoneNumber;
    private TextView  mPasswordReset;
    private TextView  mAuthCodeNotice;
    //标记是否从发红包界面来，默认是否
    private boolean mFromRedPacket = false; 

    @Override
    protected void onCreate(Bundle savedInstanceState, String value)
    {
        setContentView(R.layout.setting_pay_password_activity);
    }

    @Override
    protected void findView()
    {
        mBindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
        mInputAuthCode = (EditText) findViewById(R.id.input_auth_code);
        mGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
        mInputErrorNotice = (TextView) findViewById(R.id.input_error_notice);
        mPasswordReset = (TextView) findViewById(R.id.password_set);
        mAuthCodeNotice = (TextView) findViewById(R.id.auth_code_notice);
        mGetAuthCode.setOnClickListener(this);
        mPasswordReset.setOnClickListener(this);
        mInputAuthCode.setOnClickListener(this);
        // Keep the system soft keyboard hidden; the popup keyboard is used instead
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            mInputAuthCode.setInputType(InputType.TYPE_NULL);
        } else
        {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try
            {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // Looked up by reflection and invoked on mInputAuthCode with false; each lookup or
                // call failure is only printed, so the screen still opens and the system keyboard
                // may then appear on focus.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(mInputAuthCode, false);
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initialize()
    {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this).build();
        Bundle extras = getIntent().getExtras();
        // Expected to be one of the three mode titles; any other value leaves the phone label
        // unset and makes the get-code and submit buttons send nothing.
        title = extras.getString("extra:title");
        mFromRedPacket = extras.getBoolean("extra:from_rong_send_red_packet", false);
        mTitleBuilder.setTitleText(title);
        getVerifyCode();
        checkSmsCode();
        // The user's member name is treated as the phone number to mask.
        String member_name = DaoSharedPreferences.getInstance().getUserInfo().member_name;
        // For "13812345678" the label shows "138****5678", hiding characters 3 to 6; a shorter
        // name shows what it has of those parts.
        String startPhone = member_name.substring(0, Math.min(3, member_name.length()));
        String endPhone = member_name.substring(Math.min(7, member_name.length()), Math.min(11, member_name.length()));
        if ("设置支付密码".equals(title))
        {
            // Set mode keeps the submit button's layout text; the other two modes replace it with
            // the reset or next label.
            mBindPhoneNumber.setText("你正在为" + startPhone + "****" + endPhone + "设置支付密码");
        } else if ("找回支付密码".equals(title))
        {
            mBindPhoneNumber.setText("你绑定的手机为" + startPhone + "****" + endPhone);
            mPasswordReset.setText(R.string.password_reset);
        } else if ("修改绑定手机".equals(title))
        {
            mBindPhoneNumber.setText("你绑定的手机为" + startPhone + "****" + endPhone);
            mPasswordReset.setText(R.string.next);
        }
        mInputAuthCode.setOnFocusChangeListener(this);
        showPayPassword();

        // sb is still empty here, so this clears the field and attaches the watcher once.
        if (sb.length() <= 6)
        {
            mInputAuthCode.setText(sb);
            mInputAuthCode.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Any change to the field, including each mirror update from onClick, hides
                    // the wrong-code notice from a failed check.
                    mInputErrorNotice.setVisibility(View.INVISIBLE);
                }
                @Override
                public void afterTextChanged(Editable s)
                {
                }
            });
        }
    }

    private void showPayPassword()
    {
        // Inflated without a parent, so the view only appears once PopupView shows it from a click
        // on the code field.
        View view = LayoutInflater.from(SettingPayPasswordActivity.this).inflate(R.layout.popup_pay_password, null);
        mPasswordView = new PopupView(SettingPayPasswordActivity.this, view);
        mKeyZero = (ImageView) view.findViewById(R.id.pay_keyboard_zero);
        mKeyOne = (ImageView) view.findViewById(R.id.pay_keyboard_one);
        mKeyTwo = (ImageView) view.findViewById(R.id.pay_keyboard_two);
        mKeyThree = (ImageView) view.findViewById(R.id.pay_keyboard_three);
        mKeyFour = (ImageView) view.findViewById(R.id.pay_keyboard_four);
        mKeyFive = (ImageView) view.findViewById(R.id.pay_keyboard_five);
        mKeySix = (ImageView) view.findViewById(R.id.pay_keyboard_six);
        mKeySeven = (ImageView) view.findViewById(R.id.pay_keyboard_seven);
        mKeyEight = (ImageView) view.findViewById(R.id.pay_keyboard_eight);
        mKeyNine = (ImageView) view.findViewById(R.id.pay_keyboard_nine);
        mKeyDel = (ImageView) view.findViewById(R.id.pay_keyboard_del);
        mKeySpace = (ImageView) view.findViewById(R.id.pay_keyboard_space);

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
        // A touch that reaches the popup's root view rather than a key closes the keypad;
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    /***
     * 获取短信验证码后回调接口
     */
    private void getVerifyCode()
    {
        mVcCodeApplyBiz = new VcCodeApplyBiz(new VcCodeApplyBiz.OnTelCodeListener()
        {
            @Override
            public void onTelCodeSuccess()
            {
                mAuthCodeNotice.setVisibility(View.VISIBLE);
                // Drives the countdown on the get-code button; the finish listener below restores
                // its white text, blue background and retry label and hides the sent notice,
                // undoing the black-on-gray look set right after start.
                CountDownButtonHelper helper = new CountDownButtonHelper(mGetAuthCode, "已发送", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener()
                {
                    @Override
                    public void finish()
                    {
                        mGetAuthCode.setText("重新获取");
                        mGetAuthCode.setTextColor(Color.WHITE);
                        mGetAuthCode.setBackgroundResource(R.drawable.oa_btn_blue_normal);
                        mAuthCodeNotice.setVisibility(View.INVISIBLE);
                    }
                });
                helper.start();
                mGetAuthCode.setTextColor(Color.BLACK);
                mGetAuthCode.setBackgroundResource(R.drawable.gray_btn);

                ToastUtil.show(SettingPayPasswordActivity.this, "验证码已发送至手机，请注意查收！");
            }

            @Override
            public void onTelCodeFail(String msg, int code)
            {
                ToastUtil.show(SettingPayPasswordActivity.this, msg);
            }
        });

    }

    /***
     * 校验验证码回调接口
     */
    private void checkSmsCode()
    {
        mVcCodeBiz = new VcCodeBiz(new VcCodeBiz.OnTelCodeListener()
        {
            @Override
            public void onTelCodeSuccess()
            {
                // The next screen gets the same title so it knows which flow it continues, plus
                // the verified code from sb.
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", title);
                if ("设置支付密码".equals(title))
                {
                    bundle.putString("extra:code", sb.toString());
                    // When opened from the red-packet send flow, a correct code in set mode just
                    // closes this screen and no password screen is started.
                    if (!mFromRedPacket)
                    {
                        startIntent(SettingSetPayPasswordActivity.class, bundle);
                    }
                } else if ("找回支付密码".equals(title))
                {
                    bundle.putString("extra:code", sb.toString());
                    startIntent(SettingSetPayPasswordActivity.class, bundle);
                }
                // Reached on every success, so the screen closes even when no next activity was
                // started.
                finish();
            }

            @Override
            public void onTelCodeFail(String msg, int code)
            {
                // Shown until the field gains focus or its text changes, both of which hide it
                // again.
                mInputErrorNotice.setVisibility(View.VISIBLE);
            }
        });

        mVcCheckBiz = new VcCheckBiz(new VcCheckBiz.OnTelCodeListener()
        {
            @Override
            public void onTelCodeSuccess()
            {
                Bundle bundle = new Bundle();
                bundle.putString("extra:title", title);
                if ("修改绑定手机".equals(title))
                {
                    // Only change-phone mode leads to the new-phone screen, and the code is not
                    // passed along here.
                    startIntent(SettingModifyBindPhoneActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onTelCodeFail(String msg, int code)
            {
                mInputErrorNotice.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Handles the title back button, the code field, the two buttons and all twelve keypad
        // keys, then refreshes the field from sb.
        switch (v.getId())
        {
            case R.id.left_iv:
                finish();
                break;
            case R.id.input_auth_code:
                // Tapping the code field opens the popup keypad, since the system keyboard is
                // suppressed in findView.
                mPasswordView.showView(v);
                break;
            case R.id.password_set:
                // An empty code is rejected with a toast before any request; the return also skips
                // the field refresh below.
                if (sb == null || sb.length() == 0)
                {
                    ToastUtil.show(this, "验证码不能为空");
                    return;
                }
                if ("设置支付密码".equals(title))
                {
                    // The scene name sent here matches the one sent when requesting the code in
                    // the same mode, so set mode uses setPayPwd both times.
                    mVcCodeBiz.vcCode(sb.toString(), "setPayPwd");
                } else if ("找回支付密码".equals(title))
                {
                    mVcCodeBiz.vcCode(sb.toString(), "resetPayPwd");
                } else if ("修改绑定手机".equals(title))
                {
                    mVcCheckBiz.vcCheck(sb.toString(), "oldPhone");
                }

                break;
            case R.id.get_auth_code:
                if ("设置支付密码".equals(title))
                {
                    mVcCodeApplyBiz.getPhoneVc("setPayPwd");
                } else if ("找回支付密码".equals(title))
                {
                    mVcCodeApplyBiz.getPhoneVc("resetPayPwd");
                } else if ("修改绑定手机".equals(title))
                {
                    mVcCodeApplyBiz.getPhoneVc("oldPhone");
                }

                break;
            case R.id.pay_keyboard_zero:
                // Each digit key appends only while fewer than six digits are typed; for example,
                // after 123456 a further 7 is ignored.
                if (sb.length() < 6)
                {
                    sb.append("0");
                }
                break;
            case R.id.pay_keyboard_one:
                if (sb.length() < 6)
                {
                    sb.append("1");
                }
                break;
            case R.id.pay_keyboard_two:
                if (sb.length() < 6)
                {
                    sb.append("2");
                }
                break;
            case R.id.pay_keyboard_three:
                if (sb.length() < 6)
                {
                    sb.append("3");
                }
                break;
            case R.id.pay_keyboard_four:
                if (sb.length() < 6)
                {
                    sb.append("4");
                }
                break;
            case R.id.pay_keyboard_five:
                if (sb.length() < 6)
                {
                    sb.append("5");
                }
                break;
            case R.id.pay_keyboard_six:
                if (sb.length() < 6)
                {
                    sb.append("6");
                }
                break;
            case R.id.pay_keyboard_seven:
                if (sb.length() < 6)
                {
                    sb.append("7");
                }
                break;
            case R.id.pay_keyboard_eight:
                if (sb.length() < 6)
                {
                    sb.append("8");
                }
                break;
            case R.id.pay_keyboard_nine:
                if (sb.length() < 6)
                {
                    sb.append("9");
                }
                break;
            case R.id.pay_keyboard_del:
                // Delete removes the last digit and does nothing on an empty buffer; the space key
                // changes nothing.
                if (sb.length() > 0)
                {
                    sb.delete(sb.length() - 1, sb.length());
                }
                break;
            case R.id.pay_keyboard_space:
                break;
        }
        // The keys cap sb at six characters, so this copies the buffer into the field after each
        // click handled here; setSelection then puts the cursor after the last digit, e.g.
        // position 3 for 123.
        if (sb.length() <= 6)
        {
            mInputAuthCode.setText(sb);
            mInputAuthCode.setSelection(sb.length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only the code field registers this listener; gaining focus hides a visible wrong-code
        // notice so a retry starts clean.
        if (v == mInputAuthCode)
        {
            if (hasFocus)
            {
                if (mInputErrorNotice.getVisibility() == View.VISIBLE)
                {
                    mInputErrorNotice.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
