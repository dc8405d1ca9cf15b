/*
 * Sets up the shared control editor as the explanatory text control: type 6, returned with result
 * code 5 under "extra:comment", with no extra field.
 */
package com.app.zsha.oa.activity;

/**
 * 审批表单的说明文字控件：标题与说明文字
 */
public class OAApproveCreateCommentActivity extends OAApproveCreateInputboxActivity {

    @Override
    protected int type() {
        return 6;
    }

    @Override
    protected String name() {
        return "说明文字";
    }

    @Override
    protected int resultCode() {
        return 5;
    }

    @Override
    protected String resultKey() {
        return "extra:comment";
    }
}
