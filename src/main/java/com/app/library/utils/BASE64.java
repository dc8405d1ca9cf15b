/*
 * Encodes and decodes Base64 with Android's NO_WRAP flag, so encoded output contains no line
 * breaks.
 */
package com.app.library.utils;

import android.util.Base64;

public class BASE64 {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
