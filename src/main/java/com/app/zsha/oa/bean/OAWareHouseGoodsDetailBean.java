/*
 * Holds one warehouse item with its name, category, stock, unit and price, plus two histories:
 * change_log_list for edits and stock_log_list for stock movements. Every field is private and
 * read through getters only, so the object is filled by a parser that sets fields by reflection.
 * Stock and price are Strings, so any calculation needs parsing first.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 仓库货品详情，及其修改记录与出入库记录
 */
public class OAWareHouseGoodsDetailBean {
    private String id;
    private String name;
    private String category_name;
    private String stock;
    private String unit;
    private String price;
    /**
     * Both lists stay null if the JSON leaves them out, so callers must check before iterating.
     */
    private List<ChangeLogListBean> change_log_list;
    private List<StockLogListBean> stock_log_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStock() {
        return stock;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public List<ChangeLogListBean> getChange_log_list() {
        return change_log_list;
    }

    public List<StockLogListBean> getStock_log_list() {
        return stock_log_list;
    }

    public static class ChangeLogListBean {
        private String id;
        private String operator;
        private String content;
        private String time;

        public String getId() {
            return id;
        }

        public String getOperator() {
            return operator;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }

    public static class StockLogListBean {
        private String id;
        /**
         * Each movement row keeps type, num, surplus_stock, recipient and remark as Strings
         * exactly as received, with no conversion here.
         */
        private String type;
        private String num;
        private String operator;
        private String surplus_stock;
        private String recipient;
        private String remark;
        private String time;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        public String getOperator() {
            return operator;
        }

        public String getSurplus_stock() {
            return surplus_stock;
        }

        public String getRecipient() {
            return recipient;
        }

        public String getRemark() {
            return remark;
        }

        public String getTime() {
            return time;
        }
    }
}
