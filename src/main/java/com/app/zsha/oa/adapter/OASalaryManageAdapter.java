/*
 * Salary details list bound to one month. setMonth forwards the month together with mYear, and
 * because mYear is not assigned anywhere in this class, null is forwarded as the year.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.oa.salary.adapter.OASalaryDetailsAdapter;

/**
 * 薪资管理首页的部门薪资列表：即发薪明细列表，点成员看其工资条。
 */
public class OASalaryManageAdapter extends OASalaryDetailsAdapter {

    private String mYear;

    public OASalaryManageAdapter(Context context, String month) {
        super(context, 0, 0, 0);
        setMonth(month);
    }

    /**
     * The constructor also calls this, so the month is in place before the first bind.
     */
    public void setMonth(String month) {
        setYearMonth(mYear, month);
    }
}
