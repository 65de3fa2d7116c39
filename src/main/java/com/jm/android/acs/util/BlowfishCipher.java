/*
 * Encrypts and decrypts byte arrays with Blowfish in CBC mode without cipher padding. One key and
 * IV are shared through two static Cipher instances, which are set up when the class loads.
 * Encryption zero-fills its input up to a 64-byte boundary and decryption strips trailing zero
 * bytes, so the two methods work as a pair.
 */
package com.jm.android.acs.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCipher {

    private static Cipher dencryptor;
    private static Cipher encryptor;

    static {
        try {
            AlgorithmParameterSpec param = new IvParameterSpec("configiv".getBytes("UTF-8"));

            SecretKeySpec keySpec = new SecretKeySpec("BLOWFISH_KEY_PLACEHOLDER".getBytes("UTF-8"), "Blowfish");
            dencryptor = Cipher.getInstance("Blowfish/CBC/NOPADDING");
            dencryptor.init(Cipher.DECRYPT_MODE, keySpec, param);

            encryptor = Cipher.getInstance("Blowfish/CBC/NOPADDING");
            encryptor.init(Cipher.ENCRYPT_MODE, keySpec, param);

        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    public static byte[] encrypt(byte[] raw) throws Exception {

        // Always rounds up to the next whole multiple of 64, which is also a multiple of
        // Blowfish's 8-byte block. For example, 10 bytes become 64, and exactly 64 bytes become
        // 128, so at least one zero byte is always added.
        int numFullBlocks = (raw.length / 64 + 1) * 64;
        byte[] data2 = new byte[numFullBlocks];
        System.arraycopy(raw, 0, data2, 0, raw.length);
        byte[] stringBytes = data2;

        return encryptor.doFinal(stringBytes);
    }

    /**
     * Returns null instead of throwing when decryption fails.
     */
    public static byte[] decrypt(byte[] raw) {

        try {
            byte[] decrypted = dencryptor.doFinal(raw);
            return stripPadding(decrypted, (byte) 0x00);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scans back from the end for the last byte that is not padding. For a 64-byte block holding
     * 10 data bytes, i stops at 9 and a 10-byte copy is returned. Any trailing zero bytes of the
     * original data are removed as well, because they cannot be told apart from padding.
     */
    private static byte[] stripPadding(byte[] raw, byte padding) {
        int len = raw.length - 1;
        for (int i = raw.length - 1; i >= 0; i--) {
            if (raw[i] == padding) {
                continue;
            }
            len = i;
            break;
        }

        if (len == raw.length - 1) {
            return raw;
        } else {
            byte[] ret = new byte[len + 1];
            System.arraycopy(raw, 0, ret, 0, len + 1);
            return ret;
        }
    }
}
