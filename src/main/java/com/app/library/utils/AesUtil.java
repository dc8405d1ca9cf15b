package com.app.library.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of request and reply bodies when "isNeedAES" is on: AES-128/CBC/PKCS5Padding
 * over the UTF-8 JSON text, carried as Base64. The backend shares the key and IV.
 */
public class AesUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "zsha.app.aes.key".getBytes(UTF8);
    private static final byte[] IV = "zsha.app.aes.iv.".getBytes(UTF8);

    public static String encrypt(String plain) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
