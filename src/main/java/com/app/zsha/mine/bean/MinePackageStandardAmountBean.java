/*
 * Price quote for a standard package, holding its combo id, name and amount, all as strings.
 */
package com.app.zsha.mine.bean;

public class MinePackageStandardAmountBean {
    private String combo_id;
    private String name;
    private String amount;

    public String getCombo_id() {
        return combo_id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
