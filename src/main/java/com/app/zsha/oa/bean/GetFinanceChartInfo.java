/*
 * Groups six monthly series for finance charts: borrowing, cash, income, outcome, receivables and
 * payables, each a list of TrendChart points. Every point carries a year id, a month id and a
 * float sum. A chart can key on year and month and plot the sum directly, without parsing.
 */
package com.app.zsha.oa.bean;

import java.util.List;

public class GetFinanceChartInfo {
    //借款统计
    private List<TrendChart> borrow;

    private List<TrendChart> cash;

    //收入
    private List<TrendChart> income;

    //支出统计
    private List<TrendChart> outcome;

    //应收
    private List<TrendChart> pre_income;

    //应付
    private List<TrendChart> pre_outcome;

    /**
     * Lists are returned as held, not copied; each getter returns null until its matching setter
     * has run.
     */
    public List<TrendChart> getBorrow() {
        return borrow;
    }

    public List<TrendChart> getCash() {
        return cash;
    }

    public List<TrendChart> getIncome() {
        return income;
    }

    public List<TrendChart> getOutcome() {
        return outcome;
    }

    public List<TrendChart> getPre_income() {
        return pre_income;
    }

    public List<TrendChart> getPre_outcome() {
        return pre_outcome;
    }

    public void setOutcome(List<TrendChart> outcome) {
        this.outcome = outcome;
    }


    public void setIncome(List<TrendChart> income) {
        this.income = income;
    }

    public void setBorrow(List<TrendChart> borrow) {
        this.borrow = borrow;
    }

    public void setCash(List<TrendChart> cash) {
        this.cash = cash;
    }

    public void setPre_income(List<TrendChart> pre_income) {
        this.pre_income = pre_income;
    }

    public void setPre_outcome(List<TrendChart> pre_outcome) {
        this.pre_outcome = pre_outcome;
    }

    /**
     * One chart point: year and month stay strings, while sum_amount is a float that stays 0 if
     * never set, so a missing month plots as zero.
     */
    public static class TrendChart{
        private String month_id;
        private float sum_amount;
        private String year_id;

        public String getMonth_id() {
            return month_id;
        }

        public float getSum_amount() {
            return sum_amount;
        }

        public String getYear_id() {
            return year_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }

        public void setSum_amount(float sum_amount) {
            this.sum_amount = sum_amount;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }
    }


}
