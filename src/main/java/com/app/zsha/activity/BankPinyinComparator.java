/*
 * Sorts banks by their index string so that "#" goes after every letter and all other strings keep
 * natural String order. Equal strings give 0, which keeps each letter's banks together.
 */
package com.app.zsha.activity;

import com.app.zsha.oa.vault.bean.BankInit;

import java.util.Comparator;

/**
 * Orders banks by their index letter ("chart"), "#" last.
 */
public class BankPinyinComparator implements Comparator<BankInit.BankInitItem> {

    @Override
    public int compare(BankInit.BankInitItem o1, BankInit.BankInitItem o2) {
        if (o1.getChart().equals(o2.getChart())) {
            return 0;
        }
        // The check on o1 comes first, so it only decides when the strings differ.
        if ("#".equals(o1.getChart())) {
            return 1;
        }
        if ("#".equals(o2.getChart())) {
            return -1;
        }
        return o1.getChart().compareTo(o2.getChart());
    }
}
