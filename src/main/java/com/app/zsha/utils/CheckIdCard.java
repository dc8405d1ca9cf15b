/*
 * Validates bank card numbers by length and Luhn checksum.
 */
package com.app.zsha.utils;

/**
 * 证件/卡号校验
 */
public class CheckIdCard {

    /** 银行卡号：16 到 19 位数字且通过 Luhn 校验 */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNo.charAt(i) - '0';
            // Every second digit from the right is doubled, and 9 is taken off when the result
            // passes 9: 7 gives 14, then 5.
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
