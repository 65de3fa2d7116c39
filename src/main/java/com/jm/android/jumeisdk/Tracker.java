package com.jm.android.jumeisdk;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES cipher of the texts the app sends protected (passwords, phone numbers, identity numbers):
 * DES/ECB/PKCS5 with the first 8 bytes of the key, the cipher text in Base64.
 */
public class Tracker {
    private static final String KEY = "DES_KEY_PLACEHOLDER";

    private final SecretKey secretKey;

    public Tracker(String key) {
        SecretKey k = null;
        try {
            byte[] raw = new byte[8];
            byte[] bytes = key.getBytes("UTF-8");
            System.arraycopy(bytes, 0, raw, 0, Math.min(bytes.length, raw.length));
            k = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(raw));
        } catch (Exception e) {
            e.printStackTrace();
        }
        secretKey = k;
    }

    public static String getKey() {
        return KEY;
    }

    public static String getDefaultKey() {
        return KEY;
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }
}
