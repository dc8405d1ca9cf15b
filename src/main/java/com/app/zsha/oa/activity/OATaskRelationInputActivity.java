/*
 * Collects one target value for a relation of a given type. startAct launches the screen for a
 * result with typeId and inputType. initialize turns that pair into the title and the field hint,
 * and uses a decimal keyboard for money amounts. Saving rejects an empty entry by showing the hint
 * as a toast. Money amounts are normalized through Double, and the text is returned under "TEXT"
 * with RESULT_OK.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

public class OATaskRelationInputActivity extends BaseActivity implements View.OnClickListener {

    private EditText et;
    /**
     * Set by initialize and reused as the toast shown when saving with an empty field.
     */
    private String hint = "";
    private int typeId;
    private int inputType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.activity_oa_task_relation_input);
    }

    public static void startAct(BaseActivity activity, int typeId, int inputType) {
        Intent intent = new Intent(activity, OATaskRelationInputActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("inputType", inputType);
        // The caller's onActivityResult must check request code 102 to receive "TEXT".
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void findView() {
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // With the defaults, typeId 0 matches no case, so the title and hint stay empty strings.
        typeId = getIntent().getIntExtra("typeId", 0);
        inputType = getIntent().getIntExtra("inputType", 0);

        String title = "";
        switch (typeId) {
            case 1:
                // For type 1 the hint is the same for every inputType. Only inputType 0 to 4 set a
                // title.
                hint = "请输入篇数";
                switch (inputType) {
                    case 0:
                        title = "发布公告";
                        break;
                    case 1:
                        title = "发布新闻";
                        break;
                    case 2:
                        title = "发布制度";
                        break;
                    case 3:
                        title = "发起会议";
                        break;
                    case 4:
                        title = "发起投票";
                        break;
                }
                break;
            case 2:
                switch (inputType) {
                    case 1:
                        title = "迟到";
                        hint = "请输入迟到不超过次数";
                        break;
                    case 2:
                        hint = "请输入缺卡不超过次数";
                        title = "缺卡";
                        break;
                    case 3:
                        hint = "请输入旷工不超过次数";
                        title = "旷工";
                        break;
                }
                break;
            case 3:
                // Type 3 ignores inputType.
                title = "联络";
                hint = "请输入发起联络次数";
                break;
            case 4:
                switch (inputType) {
                    case 0:
                        title = "日志";
                        hint = "发起日志篇数";
                        break;
                    case 1:
                        title = "周志";
                        hint = "发起周志篇数";
                        break;
                    case 2:
                        title = "月志";
                        hint = "发起月志篇数";
                        break;
                }
                break;
            case 5:
                switch (inputType) {
                    case 0:
                        title = "建立客户档案";
                        hint = "请输入所需建立客户的档案数";
                        break;
                    case 1:
                        title = "建立业务单";
                        hint = "请输入所需建立的业务单数值";
                        break;
                    case 2:
                        title = "营业额";
                        hint = "请输入所需达到指定营业额数值（单位：元）";
                        // Within type 5, only the revenue case (inputType 2) switches to the
                        // decimal keyboard.
                        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                }
                break;
            case 6:
                // Every inputType under type 6 uses the decimal keyboard, even ones that set no
                // title.
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                switch (inputType) {
                    case 0:
                        title = "录入收入";
                        hint = "请输入所需录入的收入数值（单位：元）";
                        break;
                    case 1:
                        title = "录入支出";
                        hint = "请输入录入支出需控制在指定数值内（单位：元）";
                        break;
                }
                break;
        }

        et.setHint(hint);

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_save:
                String text = et.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // For a type pair with no hint, this toast shows empty text.
                    ToastUtil.show(mContext, hint);
                } else {

                    //小数精确度
                    if (typeId == 6 || (typeId == 5 && inputType == 2)) {
                        // A lone "." would make Double.parseDouble throw NumberFormatException, so
                        // it is rejected here.
                        if (text.length() == 1 && text.equals(".")) {
                            ToastUtil.show(mContext, "请输入正确的数值");
                            return;
                        } else {
                            // Normalizes through Double.toString. For example, "12" gives "12.0",
                            // ".5" gives "0.5", "3." gives "3.0", and 20000000 gives "2.0E7".
                            text = "" + Double.parseDouble(text);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("TEXT", text);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
