/*
 * Sets up the shared control editor as the date control (type 4, result code 3, key "extra:date")
 * and uses the extra field for the date format.
 */
package com.app.zsha.oa.activity;

import com.app.zsha.oa.bean.OAAddControlBean;

/**
 * 审批表单的日期控件：标题、提示、是否必填与日期格式
 */
public class OAApproveCreateDateActivity extends OAApproveCreateInputboxActivity {

    @Override
    protected int type() {
        return 4;
    }

    @Override
    protected String name() {
        return "日期";
    }

    @Override
    protected int resultCode() {
        return 3;
    }

    @Override
    protected String resultKey() {
        return "extra:date";
    }

    @Override
    protected String extraHint() {
        return "2 只选日期，3 选日期与时间";
    }

    @Override
    protected void readExtra(OAAddControlBean bean, String extra) {
        // Only the exact text "3" selects date and time; any other input, empty included, falls
        // back to 2.
        bean.date_type = "3".equals(extra) ? 3 : 2;
    }

    @Override
    protected String writeExtra(OAAddControlBean bean) {
        // A date_type of 0 is shown as an empty field instead of the digit 0.
        return bean.date_type == 0 ? "" : String.valueOf(bean.date_type);
    }
}
