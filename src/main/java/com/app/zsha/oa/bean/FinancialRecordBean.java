/*
 * One total plus entries typed as FinancePreRecordBean.DataBean, so each entry also carries a
 * status string.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 某月的收支记录：合计与记录列表
 */
public class FinancialRecordBean {
    public String total_amount;
    public List<FinancePreRecordBean.DataBean> data;

    public String getTotal_amount() {
        return total_amount;
    }

    public List<FinancePreRecordBean.DataBean> getData() {
        return data;
    }
}
