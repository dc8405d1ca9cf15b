/*
 * Sets up the shared control editor as the choice control (type 3, result code 2, key
 * "extra:radioinputbox"), with its options edited as one comma-separated line.
 */
package com.app.zsha.oa.activity;

import com.app.zsha.oa.bean.OAAddControlBean;

/**
 * 审批表单的选框控件：标题、提示、是否必填与选项
 */
public class OAApproveCreateRadioInputboxActivity extends OAApproveCreateInputboxActivity {

    @Override
    protected int type() {
        return 3;
    }

    @Override
    protected String name() {
        return "选框";
    }

    @Override
    protected int resultCode() {
        return 2;
    }

    @Override
    protected String resultKey() {
        return "extra:radioinputbox";
    }

    @Override
    protected String extraHint() {
        return "选项，用逗号隔开";
    }

    @Override
    protected void readExtra(OAAddControlBean bean, String extra) {
        bean.options = split(extra);
    }

    @Override
    protected String writeExtra(OAAddControlBean bean) {
        // A control without options shows an empty field.
        return bean.options == null ? "" : join(bean.options);
    }
}
