/*
 * Limits a numeric text field to a set number of digits before and after the decimal point, where
 * -1 means no limit on that side. After each edit, judge fixes at most one problem and returns.
 * Changing the Editable inside afterTextChanged fires the watcher again, so repeated passes repair
 * the text one character at a time.
 */
package com.app.zsha.oa.util;

import android.text.Editable;
import android.text.TextWatcher;

public class OATextWatcher implements TextWatcher {
    private int beforeDot;
    private int afterDot;


    public OATextWatcher(int beforeDot, int afterDot) {
        this.beforeDot = beforeDot;
        this.afterDot = afterDot;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        judge(s);
    }

    private void judge(Editable editable) {
        String temp = editable.toString();

        int posDot = temp.indexOf(".");

        // A leading dot gets a zero in front, so "." becomes "0.".
        if (posDot == 0) {
            editable.insert(0, "0");//第一个字符是点的话转成0.
            return;
        }
        // 00的情况下，第二个0会被删掉
        if (temp.equals("00")) {
            editable.delete(1, 2);
            return;
        }

        //判断首位
        if (temp.startsWith("0")) {
            //首位为“0”时各种状况
            if (temp.length() > 1) {
                // "05" loses its leading zero, but "0.5" is kept because the dot sits at index 1.
                if (posDot == -1 || posDot > 1) {
                    //首位为“0”，首位后一位不是'.',则删除首位
                    editable.delete(0, 1);
                    return;
                }
            }
        }

        if (posDot < 0 && beforeDot == -1) {
            return;
        } else if (posDot < 0 && beforeDot != -1) {//并且没有小数点
            // With no dot, the character at index beforeDot is removed, so "123456" becomes
            // "12345" when beforeDot is 5.
            if (temp.length() > beforeDot) {
                editable.delete(beforeDot, beforeDot + 1);
            }
            return;
        }

        // With beforeDot 2, "123.4" has its dot at index 3, so index 2 is deleted, giving "12.4".
        if (beforeDot != -1 && posDot > beforeDot) {
            editable.delete(beforeDot, beforeDot + 1);
            return;
        }

        // Counts the digits after the dot: with afterDot 2, "12.345" has 3, so index 2+2+1 is
        // deleted, leaving "12.34".
        int dd = temp.length() - posDot - 1;
        if (dd > afterDot && afterDot != -1) {
            editable.delete(posDot + afterDot + 1, posDot + afterDot + 2);
        }

    }


}
