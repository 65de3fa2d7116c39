/*
 * Decrypts byte arrays with Blowfish in CBC mode, using a fixed key and IV that the static
 * initializer sets up once, then strips the trailing zero bytes that fill out the last block. Both
 * Cipher instances are static fields shared across calls.
 */
package com.jm.android.jmconfigserver.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCipher {

    private static Cipher decryptCipher, encryptCipher;

    static {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec("configiv".getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec("YOUR_BLOWFISH_KEY".getBytes("UTF-8"), "Blowfish");
            // With NOPADDING, doFinal accepts only input whose length is a multiple of the 8-byte
            // Blowfish block. Any other length throws, and decrypt then returns null.
            decryptCipher = Cipher.getInstance("Blowfish/CBC/NOPADDING");
            decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            encryptCipher = Cipher.getInstance("Blowfish/CBC/NOPADDING");
            encryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }


    public static byte[] decrypt(byte[] data) {
        try {
            return stripTrailing(decryptCipher.doFinal(data), (byte) 0x0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Removes the trailing padding bytes equal to trim
    private static byte[] stripTrailing(byte[] src, byte trim) {
        // Scans from the end for the first byte that differs from trim. For example,
        // {0x41,0x42,0,0} gives index 1 and a 2-byte copy. If the last byte already differs, or
        // every byte equals trim, the same array is returned without copying.
        int index = src.length - 1;
        for (int i = src.length - 1; i >= 0; i--) {
            if (src[i] != trim) {
                index = i;
                break;
            }
        }
        if (index != src.length - 1) {
            byte[] result = new byte[index + 1];
            System.arraycopy(src, 0, result, 0, index + 1);
            return result;
        }
        return src;
    }
}
