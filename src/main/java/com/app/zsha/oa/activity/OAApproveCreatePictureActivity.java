/*
 * Sets up the shared control editor as the picture control: type 5, returned with result code 4
 * under "extra:picture", with no extra field.
 */
package com.app.zsha.oa.activity;

/**
 * 审批表单的图片控件：标题、提示与是否必填
 */
public class OAApproveCreatePictureActivity extends OAApproveCreateInputboxActivity {

    @Override
    protected int type() {
        return 5;
    }

    @Override
    protected String name() {
        return "图片";
    }

    @Override
    protected int resultCode() {
        return 4;
    }

    @Override
    protected String resultKey() {
        return "extra:picture";
    }
}
