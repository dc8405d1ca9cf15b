/*
 * Holds one item's stock row: id, name, stock and unit, all Strings behind getters, so the stock
 * figure must be parsed before use.
 */
package com.app.zsha.oa.bean;

/**
 * 仓库货品库存
 */
public class OAWareHouseStockBean {
    private String id;
    private String name;
    private String stock;
    private String unit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStock() {
        return stock;
    }

    public String getUnit() {
        return unit;
    }
}
