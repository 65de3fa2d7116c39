package com.jm.android.jmtoken;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.getkeepsafe.relinker.ReLinker;

public class DesTool {
    /**
     * 加解密模式
     */
    private static int cipherMode = 2;

    /**
     * 选择加解密模式
     *
     * @param applicationId 应用包名
     */
    public static void selectCipherMode(String applicationId) {
        // 主应用的加解密模式
        if (TextUtils.equals(applicationId, "com.jm.android.selrelor")) {
            cipherMode = 2;
        }
        // 其他应用的加解密模式
        else {
            cipherMode = 1;
        }
    }

    /**
     * 加载 .so 库
     *
     * @param context 上下文
     */
    public static void loadNativeLibrary(Context context) {
        // With no context the library is loaded through System.loadLibrary. The native methods
        // below fail with UnsatisfiedLinkError until one of the two paths has run.
        if (context != null) {
            ReLinker.loadLibrary(context, "DesTool");
        } else {
            System.loadLibrary("DesTool");
        }
    }

    /**
     * Encrypts a byte array with the native cipher
     *
     * @param clear      byte array to encrypt
     * @param key        encryption key
     * @param cipherMode cipher mode
     * @return byte array of encrypted data or null on error
     */
    public static native byte[] encrypt(byte[] clear, byte[] key, int cipherMode);

    /**
     * Decrypts a byte array with the native cipher
     *
     * @param cipher     encrypted byte array to be decrypted
     * @param key        encryption key
     * @param cipherMode cipher mode
     * @return byte array of decrypted data or null on error
     */
    public static native byte[] decrypt(byte[] cipher, byte[] key, int cipherMode);

    /**
     * Transforms the first len bytes natively
     */
    public static native byte[] revertString(byte[] encrypedByte, int len);

    /**
     * The input must be valid Base64, or Base64.decode throws. The key is the raw bytes of p in
     * the platform default charset. A null result from decrypt comes back as an empty string.
     */
    public static String decryptBase64(String decryptPx, String p) {
        byte[] decode = Base64.decode(decryptPx.getBytes(), Base64.DEFAULT);
        byte[] rand = null;
        rand = decrypt(decode, p.getBytes(), cipherMode);
        return rand == null ? "" : new String(rand);
    }

    /**
     * Passes the full byte length, so every byte is transformed. Encoding and decoding both use
     * the platform default charset.
     */
    public static String revertText(String content) {
        byte[] de = content.getBytes();
        byte[] im = revertString(de, de.length);
        String dd = new String(im);
        return dd;
    }
}
