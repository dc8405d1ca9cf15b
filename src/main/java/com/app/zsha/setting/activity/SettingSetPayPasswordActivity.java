/*
 * Collects a six-digit payment password twice through an on-screen digit keypad and submits it
 * once both entries match. While isFirst is true, keys go to parseActionType, which fills mList
 * and boxes 1–6 through updateUi. When box 6 gets text, its watcher shows the second row and
 * clears isFirst, so later keys go through clickActionType into mListAgain and boxes 7–12 through
 * update. The title extra picks the flow: the set and retrieve titles send the joined digits and
 * the verification code through CheckTelCodeBiz with different type strings, and the modify title
 * sends the old and new passwords through ModifyPayPwdBiz. On a mismatch, both lists and all
 * twelve boxes are cleared and the screen goes back to the first row.
 */
package com.app.zsha.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.CheckTelCodeBiz;
import com.app.zsha.biz.ModifyPayPwdBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.widget.KeyboardEnum;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;

/*
* 设置支付密码的界面
* */

public class SettingSetPayPasswordActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{

    /**
     * Its text switches between the first-entry prompt and the confirmation prompt, and goes back
     * to the first prompt on a mismatch reset.
     */
    private TextView mSetPayPassword;//请输入支付密码

    /**
     * Holds boxes 1–6 and is visible only during the first entry.
     */
    private LinearLayout mPayBoxLl1;
    /**
     * Holds boxes 7–12 and is visible only during the confirmation entry.
     */
    private LinearLayout mPayBoxLl2;

    /**
     * Boxes 1–6 mirror mList and boxes 7–12 mirror mListAgain, one digit per box, with empty text
     * for positions not yet typed.
     */
    private TextView mPayBox1;
    private TextView mPayBox2;
    private TextView mPayBox3;
    private TextView mPayBox4;
    private TextView mPayBox5;
    private TextView mPayBox6;
    private TextView mPayBox7;
    private TextView mPayBox8;
    private TextView mPayBox9;
    private TextView mPayBox10;
    private TextView mPayBox11;
    private TextView mPayBox12;

    /**
     * Shown after a mismatch and hidden again when the first entry gets its first digit, when zero
     * is typed in the first phase, or when box 1 gains focus.
     */
    private TextView mErrorNotice;

    /**
     * Visible only in the confirmation phase; the mismatch reset hides it again.
     */
    private TextView mCompleteTv;

    private ImageView mKeyOne;
    private ImageView mKeyTwo;
    private ImageView mKeyThree;
    private ImageView mKeyFour;
    private ImageView mKeyFive;
    private ImageView mKeySix;
    private ImageView mKeySeven;
    private ImageView mKeyEight;
    private ImageView mKeyNine;
    private ImageView mKeyZero;
    private ImageView mKeyDel;

    /**
     * Digits of the first entry in typed order, never more than six.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Digits of the confirmation entry in typed order, never more than six.
     */
    private ArrayList<String> mListAgain = new ArrayList<>();

    private TitleBuilder mTitleBuilder;
    /**
     * Compared with three literal titles to pick the submit flow; with any other title the
     * complete button does nothing.
     */
    private String title;

    private CheckTelCodeBiz mCheckTelCodeBiz;//设置支付密码
    private ModifyPayPwdBiz mModifyPayPwdBiz;//修改支付密码

    private String mVCode;//验证码手机验证后获得的验证码
    private String oldPayPwd;//旧的支付密码。修改支付密码，第一步需要提交;
    /**
     * True while keys feed the first entry; the box 6 watcher sets it false and a mismatch reset
     * sets it back to true.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.setting_set_pay_password_activity);
    }

    @Override
    protected void findView() {
        mSetPayPassword = (TextView) findViewById(R.id.set_pay_password);

        mPayBoxLl1 = (LinearLayout) findViewById(R.id.pay_box_ll1);
        mPayBoxLl2 = (LinearLayout) findViewById(R.id.pay_box_ll2);

        mPayBox1 = (TextView) findViewById(R.id.pay_box1);
        mPayBox2 = (TextView) findViewById(R.id.pay_box2);
        mPayBox3 = (TextView) findViewById(R.id.pay_box3);
        mPayBox4 = (TextView) findViewById(R.id.pay_box4);
        mPayBox5 = (TextView) findViewById(R.id.pay_box5);
        mPayBox6 = (TextView) findViewById(R.id.pay_box6);
        mPayBox7 = (TextView) findViewById(R.id.pay_box7);
        mPayBox8 = (TextView) findViewById(R.id.pay_box8);
        mPayBox9 = (TextView) findViewById(R.id.pay_box9);
        mPayBox10 = (TextView) findViewById(R.id.pay_box10);
        mPayBox11 = (TextView) findViewById(R.id.pay_box11);
        mPayBox12 = (TextView) findViewById(R.id.pay_box12);

        mErrorNotice = (TextView) findViewById(R.id.error_notice);

        mCompleteTv = (TextView) findViewById(R.id.complete_tv);

        mKeyOne = (ImageView) findViewById(R.id.key_one);
        mKeyTwo = (ImageView) findViewById(R.id.key_two);
        mKeyThree = (ImageView) findViewById(R.id.key_three);
        mKeyFour = (ImageView) findViewById(R.id.key_four);
        mKeyFive = (ImageView) findViewById(R.id.key_five);
        mKeySix = (ImageView) findViewById(R.id.key_six);
        mKeySeven = (ImageView) findViewById(R.id.key_seven);
        mKeyEight = (ImageView) findViewById(R.id.key_eight);
        mKeyNine = (ImageView) findViewById(R.id.key_nine);
        mKeyZero = (ImageView) findViewById(R.id.key_zero);
        mKeyDel = (ImageView) findViewById(R.id.key_del);

        // The keypad and the complete button share this activity's onClick; the back arrow is
        // wired separately through TitleBuilder in initialize.
        mCompleteTv.setOnClickListener(this);
        mKeyOne.setOnClickListener(this);
        mKeyTwo.setOnClickListener(this);
        mKeyThree.setOnClickListener(this);
        mKeyFour.setOnClickListener(this);
        mKeyFive.setOnClickListener(this);
        mKeySix.setOnClickListener(this);
        mKeySeven.setOnClickListener(this);
        mKeyEight.setOnClickListener(this);
        mKeyNine.setOnClickListener(this);
        mKeyZero.setOnClickListener(this);
        mKeyDel.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener(this)
                .build();

        // The launching intent must carry extras, because getExtras returns null without them and
        // the next line would throw; absent keys give null strings that are passed on unchanged.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("extra:title");
        mVCode = bundle.getString("extra:code");
        oldPayPwd = bundle.getString("extra:old_paypwd");

        mTitleBuilder.setTitleText(title);//先设置title
        // Both business objects are created whatever the title, so onClick can call whichever one
        // matches the flow.
        uploadNewPayPwd();//设置支付密码
        uploadModifyPayPwd();//修改支付密码
        mSetPayPassword.setText("请输入支付密码");//再设置提示语句
        mPayBox1.setOnFocusChangeListener(this);
        // Box 6 is written only when mList reaches six digits, so non-empty text here means the
        // first entry is complete. Clearing box 6 on delete or reset also fires this watcher, but
        // the empty-text check leaves the phase unchanged.
        mPayBox6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mPayBox6.getText().toString().trim())){
                    mSetPayPassword.setText("请再次输入以确认");
                    mCompleteTv.setVisibility(View.VISIBLE);
                    mPayBoxLl1.setVisibility(View.GONE);
                    mPayBoxLl2.setVisibility(View.VISIBLE);
                    // From here on, delete only removes confirmation digits; the first entry can
                    // be re-typed only after a mismatch reset.
                    isFirst = false;
                }
            }
        });

    }

    private void uploadNewPayPwd() {//设置

        // On success, the set flow marks hasPassWord as "1" and the retrieve flow opens the
        // account security screen; either way the screen then finishes. On failure it only shows a
        // toast, so both entries stay and the screen remains in the confirmation phase.
        mCheckTelCodeBiz = new CheckTelCodeBiz(new CheckTelCodeBiz.OnCheckListener() {
            @Override
            public void onCheckSuccess() {
                if ("设置支付密码".equals(title)){
                    ToastUtil.show(SettingSetPayPasswordActivity.this, "设置密码成功");
                    DaoSharedPreferences.getInstance().setHasPassWord("1");//设置支付密码后，将hasPassWord设为1 表示用户已设置支付密码。
                }else if ("找回支付密码".equals(title)){
                    ToastUtil.show(SettingSetPayPasswordActivity.this, "重置密码成功");
                    startIntent(SettingAccountSecurityActivity.class);
                }
                finish();
            }

            @Override
            public void onCheckFail(String msg,int type) {
                ToastUtil.show(SettingSetPayPasswordActivity.this, msg);
            }
        });
    }

    private void uploadModifyPayPwd() {//修改

        // Success and failure both finish this screen and open the account security screen, so a
        // failed modify does not let the user retry here.
        mModifyPayPwdBiz = new ModifyPayPwdBiz(new ModifyPayPwdBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                ToastUtil.show(SettingSetPayPasswordActivity.this,"修改密码成功");
                finish();
                startIntent(SettingAccountSecurityActivity.class);
            }

            @Override
            public void onModifyFail(String msg, int code) {
                ToastUtil.show(SettingSetPayPasswordActivity.this, msg);
                finish();
                startIntent(SettingAccountSecurityActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_tv:
                // The set and retrieve flows share the match check and differ only in the type
                // string passed to setPayPw.
                if ("设置支付密码".equals(title)
                        || "找回支付密码".equals(title)) {
                    // ArrayList.equals compares element by element, so the lists must match in
                    // both length and order. For example, [1,2,3,4,5,6] against [1,2,3,4,5] fails.
                    // The button appears once the first entry is full, so a short confirmation is
                    // handled as a mismatch.
                    if (mList != null
                            && mListAgain != null
                            && mList.equals(mListAgain)) {
                        // Joins the digits in order; for example, ["1","2","3","4","5","6"]
                        // becomes "123456".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mListAgain.size(); i++) {
                            sb.append(mListAgain.get(i));
                        }

                        if ("设置支付密码".equals(title)){
                            mCheckTelCodeBiz.setPayPw(mVCode, sb.toString(), "setPayPwd");
                        }else if ("找回支付密码".equals(title)){
                            mCheckTelCodeBiz.setPayPw(mVCode, sb.toString(), "resetPayPwd");
                        }

                    } else {
                        // Mismatch reset: it empties both lists and all twelve boxes, restores the
                        // first prompt, hides the complete button, shows the first row again and
                        // returns the keys to the first-entry phase.
                        mErrorNotice.setVisibility(View.VISIBLE);
                        mList.clear();
                        mListAgain.clear();
                        mPayBox1.setText("");
                        mPayBox2.setText("");
                        mPayBox3.setText("");
                        mPayBox4.setText("");
                        mPayBox5.setText("");
                        mPayBox6.setText("");

                        mPayBox7.setText("");
                        mPayBox8.setText("");
                        mPayBox9.setText("");
                        mPayBox10.setText("");
                        mPayBox11.setText("");
                        mPayBox12.setText("");

                        mSetPayPassword.setText("请输入支付密码");
                        mCompleteTv.setVisibility(View.INVISIBLE);
                        mPayBoxLl1.setVisibility(View.VISIBLE);
                        mPayBoxLl2.setVisibility(View.GONE);
                        isFirst = true;
                    }
                }else if ("修改支付密码".equals(title)){
                    if (mList != null
                            && mListAgain != null
                            && mList.equals(mListAgain)) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < mListAgain.size(); i++) {
                            sb.append(mListAgain.get(i));
                        }
                        // The modify flow sends the old password from the extras together with the
                        // new digits; the verification code is not used here.
                        mModifyPayPwdBiz.request(oldPayPwd,sb.toString());
                    } else {
                        // Same reset as in the set and retrieve branch.
                        mErrorNotice.setVisibility(View.VISIBLE);
                        mList.clear();
                        mListAgain.clear();
                        mPayBox1.setText("");
                        mPayBox2.setText("");
                        mPayBox3.setText("");
                        mPayBox4.setText("");
                        mPayBox5.setText("");
                        mPayBox6.setText("");

                        mPayBox7.setText("");
                        mPayBox8.setText("");
                        mPayBox9.setText("");
                        mPayBox10.setText("");
                        mPayBox11.setText("");
                        mPayBox12.setText("");

                        mSetPayPassword.setText("请输入支付密码");
                        mCompleteTv.setVisibility(View.INVISIBLE);
                        mPayBoxLl1.setVisibility(View.VISIBLE);
                        mPayBoxLl2.setVisibility(View.GONE);
                        isFirst = true;
                    }
                }

                break;
            // Either id closes the screen without submitting anything.
            case 2131299954://标题栏返回按钮
            case R.id.left_iv:
                finish();
                break;
            // Each digit key is routed by isFirst: to parseActionType for the first entry or to
            // clickActionType for the confirmation.
            case R.id.key_one:
                if (isFirst){
                    parseActionType(KeyboardEnum.one);
                }else {
                    clickActionType(KeyboardEnum.one);
                }
                break;

            case R.id.key_two:
                if (isFirst){
                    parseActionType(KeyboardEnum.two);
                }else {
                    clickActionType(KeyboardEnum.two);
                }
                break;

            case R.id.key_three:
                if (isFirst){
                    parseActionType(KeyboardEnum.three);
                }else {
                    clickActionType(KeyboardEnum.three);
                }
                break;

            case R.id.key_four:
                if (isFirst){
                    parseActionType(KeyboardEnum.four);
                }else {
                    clickActionType(KeyboardEnum.four);
                }
                break;

            case R.id.key_five:
                if (isFirst){
                    parseActionType(KeyboardEnum.five);
                }else {
                    clickActionType(KeyboardEnum.five);
                }
                break;
            case R.id.key_six:
                if (isFirst){
                    // The six key uses the constant KeyboardEnum.sex.
                    parseActionType(KeyboardEnum.sex);
                }else {
                    clickActionType(KeyboardEnum.sex);
                }
                break;
            case R.id.key_seven:
                if (isFirst){
                    parseActionType(KeyboardEnum.seven);
                }else {
                    clickActionType(KeyboardEnum.seven);
                }
                break;
            case R.id.key_eight:
                if (isFirst){
                    parseActionType(KeyboardEnum.eight);
                }else {
                    clickActionType(KeyboardEnum.eight);
                }
                break;
            case R.id.key_nine:
                if (isFirst){
                    parseActionType(KeyboardEnum.nine);
                }else {
                    clickActionType(KeyboardEnum.nine);
                }
                break;
            case R.id.key_zero:
                if (isFirst){
                    parseActionType(KeyboardEnum.zero);
                    // In the first phase this hides the error notice on every zero press, not only
                    // on the first digit as updateUi does.
                    mErrorNotice.setVisibility(View.INVISIBLE);
                }else {
                    clickActionType(KeyboardEnum.zero);
                }

                break;
            case R.id.key_del:
                if (isFirst){
                    parseActionType(KeyboardEnum.del);
                }else {
                    clickActionType(KeyboardEnum.del);
                }
                break;
        }
    }

    /**
     * An add key appends only while fewer than six digits are stored, so a seventh press is
     * ignored. Delete removes the last digit only if the list is not empty. updateUi runs only
     * when the list actually changed, and action types other than add and delete are ignored.
     */
    private void parseActionType(KeyboardEnum keyboardEnum) {
        if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.add) {
            if (mList.size() < 6){
                mList.add(keyboardEnum.getValue());
                updateUi();
            }
        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mList.size() > 0) {
                mList.remove(mList.size() - 1);
                updateUi();
            }
        }
    }

    /**
     * Fills the first n boxes from mList and blanks the rest; for example, size 3 gives digits in
     * boxes 1–3 and empty boxes 4–6. Only size 6 writes box 6, which is what triggers the phase
     * switch.
     */
    private void updateUi() {

        if (mList.size() == 0){
            mPayBox1.setText("");
            mPayBox2.setText("");
            mPayBox3.setText("");
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
        }else if (mList.size() == 1){
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText("");
            mPayBox3.setText("");
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");

            // The notice is hidden when the first digit of a new first entry appears.
            mErrorNotice.setVisibility(View.INVISIBLE);
        }else if (mList.size() == 2){
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText("");
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
        }else if (mList.size() == 3){
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText("");
            mPayBox5.setText("");
            mPayBox6.setText("");
        }else if (mList.size() == 4) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText(mList.get(3));
            mPayBox5.setText("");
            mPayBox6.setText("");
        } else if (mList.size() == 5) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText(mList.get(3));
            mPayBox5.setText(mList.get(4));
            mPayBox6.setText("");
        } else if (mList.size() == 6) {
            mPayBox1.setText(mList.get(0));
            mPayBox2.setText(mList.get(1));
            mPayBox3.setText(mList.get(2));
            mPayBox4.setText(mList.get(3));
            mPayBox5.setText(mList.get(4));
            mPayBox6.setText(mList.get(5));
        }
    }

    /**
     * Same add and delete rules as parseActionType, applied to mListAgain, with the result drawn
     * by update.
     */
    private void clickActionType(KeyboardEnum keyboardEnum) {

        if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.add) {
            if (mListAgain.size() < 6){
                mListAgain.add(keyboardEnum.getValue());
                update();
            }
        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete) {
            if (mListAgain.size() > 0) {
                mListAgain.remove(mListAgain.size() - 1);
                update();
            }
        }
    }


    /**
     * Draws boxes 7–12 from mListAgain the same way updateUi draws boxes 1–6. It never touches the
     * error notice or the phase.
     */
    private void update() {

        if (mListAgain.size() == 0){
            mPayBox7.setText("");
            mPayBox8.setText("");
            mPayBox9.setText("");
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        }else if (mListAgain.size() == 1){
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText("");
            mPayBox9.setText("");
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        }else if (mListAgain.size() == 2){
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText("");
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        }else if (mListAgain.size() == 3){
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText("");
            mPayBox11.setText("");
            mPayBox12.setText("");
        }else if (mListAgain.size() == 4) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText(mListAgain.get(3));
            mPayBox11.setText("");
            mPayBox12.setText("");
        } else if (mListAgain.size() == 5) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText(mListAgain.get(3));
            mPayBox11.setText(mListAgain.get(4));
            mPayBox12.setText("");
        } else if (mListAgain.size() == 6) {
            mPayBox7.setText(mListAgain.get(0));
            mPayBox8.setText(mListAgain.get(1));
            mPayBox9.setText(mListAgain.get(2));
            mPayBox10.setText(mListAgain.get(3));
            mPayBox11.setText(mListAgain.get(4));
            mPayBox12.setText(mListAgain.get(5));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener is registered only on box 1, and only a gain of focus hides the notice.
        if (v == mPayBox1 && hasFocus){
            if (mErrorNotice.getVisibility() == View.VISIBLE){
                mErrorNotice.setVisibility(View.INVISIBLE);
            }
        }
    }
}
