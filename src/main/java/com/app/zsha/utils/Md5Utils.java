/*
 * MD5 of the UTF-8 bytes of text, as lowercase hex.
 */
package com.app.zsha.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 支付密码等提交前的 MD5（32 位小写十六进制）
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the value non-negative, and %032x restores the leading zeros that
            // BigInteger drops, so a digest starting 0x0a keeps "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
