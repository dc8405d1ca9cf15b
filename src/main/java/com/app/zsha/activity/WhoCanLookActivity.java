/*
 * Lets the user pick who can see a post and returns the choice to the calling screen. The choices
 * are public (1), private (2), or partly visible (3), which opens a panel of three checkboxes:
 * friends, fans and strangers. Every click comes to onClick. Row clicks set type and move the
 * single visible check mark. Checkbox clicks rebuild type_part and typePartStr from the current
 * box states, allowing at most two boxes at once. The finish button puts type, type_part and
 * typePartStr into the result Intent as TYPE, TYPE_PART and TYPE_PARTSTR, then closes the screen.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.utils.TitleBuilder;

/**
 * 请选择可见范围，部分可见时最多选择2个选项
 */
public class WhoCanLookActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox cbFans;
    private CheckBox cbFriend;
    private CheckBox cbStranger;
    private LinearLayout llPartiallyVisible;
    private int type = 1;//1公开，2私密，3部分可见
    /**
     * Comma-joined codes of the checked boxes in ascending order: friends 1, fans 2, strangers 3.
     * For example, fans and strangers gives "2,3", and no boxes gives an empty string.
     */
    private String type_part = "";
    /**
     * Display label that matches type_part, set in the same branch so the two never disagree after
     * a checkbox click.
     */
    private String typePartStr = "";
    /**
     * The three check marks ivOpen, ivPrivate and ivPartiallyVisible act as one single-choice
     * indicator: each row click shows exactly one of them and hides the other two.
     */
    private ImageView ivOpen;
    private ImageView ivPrivate;
    private ImageView ivPartiallyVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.acitivity_who_can_look);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener
                (this).setTitleText("请选择可见范围").build();


    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void findView() {
        findViewById(R.id.rlOpen).setOnClickListener(this);//公开
        findViewById(R.id.rlPrivate).setOnClickListener(this);//私密
        findViewById(R.id.rlPartiallyVisible).setOnClickListener(this);//部分可见
        findViewById(R.id.btn_finish).setOnClickListener(this);//完成
        llPartiallyVisible = (LinearLayout) findViewById(R.id.llPartiallyVisible);
        cbFriend = (CheckBox) findViewById(R.id.cbFriend);
        cbFans = (CheckBox) findViewById(R.id.cbFans);
        cbStranger = (CheckBox) findViewById(R.id.cbStranger);
        cbFriend.setOnClickListener(this);
        cbFans.setOnClickListener(this);
        cbStranger.setOnClickListener(this);
        ivOpen = (ImageView) findViewById(R.id.ivOpen);
        ivPrivate = (ImageView) findViewById(R.id.ivPrivate);
        ivPartiallyVisible = (ImageView) findViewById(R.id.ivPartiallyVisible);
        // 默认公开
        ivOpen.setVisibility(View.VISIBLE);
        ivPartiallyVisible.setVisibility(View.GONE);
        ivPrivate.setVisibility(View.GONE);
        llPartiallyVisible.setVisibility(View.GONE);//隐藏部分可见选项

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the fields as they stand now, so the result reflects the last row and
            // checkbox clicks.
            case R.id.btn_finish:
                Intent intent = new Intent();
                intent.putExtra("TYPE", type);
                intent.putExtra("TYPE_PART", type_part);
                intent.putExtra("TYPE_PARTSTR", typePartStr);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rlOpen:
                type = 1;
                ivOpen.setVisibility(View.VISIBLE);
                ivPartiallyVisible.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.GONE);
                llPartiallyVisible.setVisibility(View.GONE);
                break;
            // Only this row shows the checkbox panel. The other rows hide it without unchecking
            // the boxes, so earlier ticks reappear if the user comes back to this row.
            case R.id.rlPartiallyVisible:
                type = 3;
                ivOpen.setVisibility(View.GONE);
                ivPartiallyVisible.setVisibility(View.VISIBLE);
                ivPrivate.setVisibility(View.GONE);
                llPartiallyVisible.setVisibility(View.VISIBLE);
                break;
            case R.id.rlPrivate:
                type = 2;
                ivOpen.setVisibility(View.GONE);
                ivPartiallyVisible.setVisibility(View.GONE);
                ivPrivate.setVisibility(View.VISIBLE);
                llPartiallyVisible.setVisibility(View.GONE);
                break;
            case R.id.left_tv:
                finish();
                break;
            // A CheckBox toggles itself before its click listener runs, so isChecked() here
            // already gives the state after this click.
            case R.id.cbFriend://好友
                // If both other boxes are checked, this click has just made a third, so it is
                // undone and the result is reset to the two boxes still checked.
                if (cbFans.isChecked()&&cbStranger.isChecked()) {//选中两个之后就不能再选第三个
                    cbFriend.setChecked(false);
                    ToastUtil.show(this,"最多选择2个选项");
                    type_part = "2,3";
                    typePartStr = "仅粉丝、陌生人可见";
                } else if (!cbFriend.isChecked()) {
                    // An unticked box leaves only the other box still checked, if any.
                    type_part = cbFans.isChecked() ? "2" : cbStranger.isChecked() ? "3" : "";
                    typePartStr = cbFans.isChecked() ? "仅粉丝可见" : cbStranger.isChecked() ? "仅陌生人可见" : "";
                } else {
                    if (cbFans.isChecked()){
                        type_part = "1,2";
                        typePartStr = "仅好友、粉丝可见";
                    }else if (cbStranger.isChecked()){
                        type_part = "1,3";
                        typePartStr = "仅好友、陌生人可见";
                    }
                    else {
                        type_part = "1";
                        typePartStr = "仅好友可见";
                    }
                }

                break;
            // Same three cases as the friends box, with fans as code 2. Unchecking fans while
            // strangers stays checked gives "3".
            case R.id.cbFans://粉丝
                if (cbFriend.isChecked()&&cbStranger.isChecked()) {//选中两个之后就不能再选第三个
                    cbFans.setChecked(false);
                    ToastUtil.show(this,"最多选择2个选项");
                    type_part = "1,3";
                    typePartStr = "仅好友、陌生人可见";
                } else if (!cbFans.isChecked()) {
                    type_part = cbFriend.isChecked() ? "1" : cbStranger.isChecked() ? "3" : "";
                    typePartStr = cbFriend.isChecked() ? "仅好友可见" : cbStranger.isChecked() ? "仅陌生人可见" : "";
                } else {
                    if (cbFriend.isChecked()){
                        type_part = "1,2";
                        typePartStr = "仅好友、粉丝可见";
                    }else if (cbStranger.isChecked()){
                        type_part = "2,3";
                        typePartStr = "仅粉丝、陌生人可见";
                    }
                    else {
                        type_part = "2";
                        typePartStr = "仅粉丝可见";
                    }
                }
                break;
            // Same logic for strangers, code 3. With friends and fans both checked, a stranger
            // tick is undone and "1,2" is kept.
            case R.id.cbStranger://陌生人
                if (cbFriend.isChecked()&&cbFans.isChecked()) {//选中两个之后就不能再选第三个
                    cbStranger.setChecked(false);
                    ToastUtil.show(this,"最多选择2个选项");
                    type_part = "1,2";
                    typePartStr = "仅好友、粉丝可见";
                } else if (!cbStranger.isChecked()) {
                    type_part = cbFriend.isChecked() ? "1" : cbFans.isChecked() ? "2" : "";
                    typePartStr = cbFriend.isChecked() ? "仅好友可见" : cbFans.isChecked() ? "仅粉丝可见" : "";
                } else {
                    if (cbFriend.isChecked()){
                        type_part = "1,3";
                        typePartStr = "仅好友、陌生人可见";
                    }else if (cbFans.isChecked()){
                        type_part = "2,3";
                        typePartStr = "仅粉丝、陌生人可见";
                    }
                    else {
                        type_part = "3";
                        typePartStr = "仅陌生人可见";
                    }
                }
                break;

        }
    }

}
