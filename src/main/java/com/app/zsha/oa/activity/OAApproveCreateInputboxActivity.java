/*
 * Edits one control of an approval form and hands it back to the form page. initialize either
 * takes the control passed as "extra:approve_create" (edit mode, with delete shown) or builds a
 * new one of type(). save copies the inputs into that bean and posts an add or a modify request.
 * back then returns the bean under resultKey() with resultCode(). Subclasses change only the type,
 * name, resultCode, resultKey, extraHint, readExtra and writeExtra hooks; in each of the six shown
 * pages the type is one more than the result code.
 */
package com.app.zsha.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAddControlBean;
import com.app.zsha.oa.biz.OADeleteApproveControlBiz;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 审批表单的输入框控件：标题、提示文字、是否必填；新建（"extra:id" 为控件种类）或修改、删除
 * （"extra:approve_create"）后把控件交回表单页。其余五种控件页只换类型、结果码与附加项
 */
public class OAApproveCreateInputboxActivity extends BaseActivity {

    /**
     * The control being edited. It is filled from the inputs on save, flagged on delete, and is
     * the object returned to the form page.
     */
    private OAAddControlBean mBean;
    private EditText mTitleEdt, mPromptEdt, mExtraEdt;
    private CheckBox mRequiredCb;

    protected int type() {
        return 1;
    }

    protected String name() {
        return "输入框";
    }

    /** 结果码，也是表单页打开本页的请求码 */
    protected int resultCode() {
        return 0;
    }

    protected String resultKey() {
        return "extra:inputbox";
    }

    /** 附加项的提示（选框的选项、数字的单位、日期的格式），为空时不显示 */
    protected String extraHint() {
        return null;
    }

    /**
     * Copies the trimmed extra text into the bean field of the subclass; the base input box has no
     * extra field, so this does nothing.
     */
    protected void readExtra(OAAddControlBean bean, String extra) {
    }

    protected String writeExtra(OAAddControlBean bean) {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_create_control);
        new TitleBuilder(this).setTitleText(name()).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText(R.string.save).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleEdt = (EditText) findViewById(R.id.control_title_edt);
        mPromptEdt = (EditText) findViewById(R.id.control_prompt_edt);
        mExtraEdt = (EditText) findViewById(R.id.control_extra_edt);
        mRequiredCb = (CheckBox) findViewById(R.id.control_required_cb);
        findViewById(R.id.control_delete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBean = getIntent().getParcelableExtra("extra:approve_create");
        boolean edit = mBean != null;
        if (!edit) {
            mBean = new OAAddControlBean();
            mBean.type = type();
        }
        // With a null hint the extra field is hidden and holds the empty text from writeExtra, so
        // readExtra then receives an empty string.
        mExtraEdt.setVisibility(extraHint() == null ? View.GONE : View.VISIBLE);
        mExtraEdt.setHint(extraHint());
        // Delete appears only in edit mode, where mBean.id comes from the passed control.
        findViewById(R.id.control_delete_tv).setVisibility(edit ? View.VISIBLE : View.GONE);
        mTitleEdt.setText(mBean.title);
        mPromptEdt.setText(mBean.prompt);
        mRequiredCb.setChecked(mBean.check == 1);
        mExtraEdt.setText(writeExtra(mBean));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
            case R.id.control_delete_tv:
                // The deletion is sent to the server first. Only on success is the bean flagged
                // isDelete and returned with the usual result code and key. A failure only shows
                // the message and the page stays open.
                new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener() {
                    @Override
                    public void onDeleteOk() {
                        mBean.isDelete = true;
                        back();
                    }

                    @Override
                    public void onDeleteFail(String msg, int code) {
                        ToastUtil.show(OAApproveCreateInputboxActivity.this, msg);
                    }
                }).request(mBean.id);
                break;
        }
    }

    private void save() {
        String title = mTitleEdt.getText().toString().trim();
        // Only the title is required; the prompt is stored untrimmed and the extra text trimmed.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入标题");
            return;
        }
        mBean.title = title;
        mBean.prompt = mPromptEdt.getText().toString();
        mBean.check = mRequiredCb.isChecked() ? 1 : 0;
        readExtra(mBean, mExtraEdt.getText().toString().trim());
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // The bean's isEdit flag chooses between modify and add. Modify sends the control's
            // id; add sends the control kind from "extra:id", which is 0 when absent.
            if (mBean.isEdit) {
                params.put("id", mBean.id);
            } else {
                params.put("control_id", getIntent().getIntExtra("extra:id", 0));
            }
            params.put("type", mBean.type);
            params.put("title", mBean.title);
            params.put("prompt", mBean.prompt);
            params.put("check", mBean.check);
            // unit, date_type and options are sent for every type, so each page posts the same
            // body shape whichever fields it uses.
            params.put("unit", mBean.unit);
            params.put("date_type", mBean.date_type);
            params.put("options", new JSONArray(mBean.options));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SaveBiz().post(mBean.isEdit ? HttpConstants.MODIFY_APPROVE_CONTROL : HttpConstants.ADD_APPROVE_CONTROL, params);
    }

    private void back() {
        setResult(resultCode(), new Intent().putExtra(resultKey(), mBean));
        finish();
    }

    private class SaveBiz extends HttpBiz {
        void post(String url, JSONObject params) {
            doOAPost(url, params);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // A new control takes its id from the response's "id" field, which is empty if
            // missing; when the body is not JSON, the whole body is used as the id.
            if (!mBean.isEdit) {
                try {
                    mBean.id = new JSONObject(result).optString("id");
                } catch (JSONException e) {
                    mBean.id = result;
                }
            }
            back();
        }

        @Override
        public void onFailure(String message, int errorCode, int requestCode) {
            ToastUtil.show(OAApproveCreateInputboxActivity.this, message);
        }
    }

    /**
     * Joins the options with ASCII commas, the inverse of split for options that contain no comma.
     */
    static String join(Iterable<String> items) {
        return TextUtils.join(",", items);
    }

    static java.util.ArrayList<String> split(String text) {
        // Splits on either the ASCII or the full-width comma, so "红,蓝，绿" gives three options.
        // Empty text gives an empty list, and String.split drops trailing empty pieces.
        return TextUtils.isEmpty(text) ? new java.util.ArrayList<String>() : new java.util.ArrayList<>(Arrays.asList(text.split("[,，]")));
    }
}
