/*
 * Sets up the shared control editor as the number input control (type 2, result code 1, key
 * "extra:numberinputbox"), using the extra field for the unit.
 */
package com.app.zsha.oa.activity;

import com.app.zsha.oa.bean.OAAddControlBean;

/**
 * 审批表单的数字输入框控件：标题、提示、是否必填与单位
 */
public class OAApproveCreateNumberInputboxActivity extends OAApproveCreateInputboxActivity {

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected String name() {
        return "数字输入框";
    }

    @Override
    protected int resultCode() {
        return 1;
    }

    @Override
    protected String resultKey() {
        return "extra:numberinputbox";
    }

    @Override
    protected String extraHint() {
        return "单位（如 元）";
    }

    @Override
    protected void readExtra(OAAddControlBean bean, String extra) {
        // The trimmed text is stored as the unit unchanged, empty included.
        bean.unit = extra;
    }

    @Override
    protected String writeExtra(OAAddControlBean bean) {
        return bean.unit;
    }
}
