/*
 * Pricing result for member expansion packs. It holds the total, the company package's expiry and
 * month count, and each chosen pack with its monthly price and number.
 */
package com.app.zsha.mine.bean;

import java.util.List;

/**
 * 人数扩展包计价结果：按月计到公司套餐到期时间
 */
public class MineExpansionPackageAmountBean {
    private String total_amount;
    private String combo_expire_time;
    private int month_num;
    private List<ExtentListBean> extent_list;

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public int getMonth_num() {
        return month_num;
    }

    public List<ExtentListBean> getExtent_list() {
        return extent_list;
    }

    /**
     * GetExpansionPackagePayOrderBiz sends each entry's id and num back unchanged when it builds
     * the order.
     */
    public static class ExtentListBean {
        private String id;
        private String name;
        /**
         * The monthly price is kept as a string, like the total.
         */
        private String mouth_price;
        private int num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMouth_price() {
            return mouth_price;
        }

        public int getNum() {
            return num;
        }
    }
}
