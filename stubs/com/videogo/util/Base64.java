/* Stand-in for EZVIZ's Base64 util: decodes with Android's Base64. */
package com.videogo.util;

public class Base64 {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
