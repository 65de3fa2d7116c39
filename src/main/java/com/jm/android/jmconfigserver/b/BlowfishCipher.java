/*
 * Encrypts and decrypts byte arrays with Blowfish in CBC mode without cipher padding. Both static
 * Cipher objects share one fixed key and IV and are set up once when the class loads. encrypt pads
 * input with zeros itself, and decrypt strips trailing zero bytes afterwards, so the two work as a
 * pair.
 */
package com.jm.android.jmconfigserver.b;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCipher {
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    static {
        // If setup throws, the error is only printed and both ciphers stay null. After that,
        // encrypt throws and decrypt returns null.
        try {
            IvParameterSpec iv = new IvParameterSpec("configiv".getBytes("UTF-8"));
            SecretKeySpec key = new SecretKeySpec("<blowfish-key>".getBytes("UTF-8"), "Blowfish");
            decryptCipher = Cipher.getInstance("Blowfish/CBC/NOPADDING");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);

            encryptCipher = Cipher.getInstance("Blowfish/CBC/NOPADDING");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        // Always adds at least one zero byte. For example, 10 bytes become 64 and 64 bytes become
        // 128. 64 is a multiple of Blowfish's 8-byte block, which NOPADDING requires.
        int block = data.length / 64 + 1;
        byte[] newData = new byte[block * 64];
        System.arraycopy(data, 0, newData, 0, data.length);
        return encryptCipher.doFinal(newData);
    }

    public static byte[] decrypt(byte[] encryptedData) {
        byte[] data = null;
        try {
            // Returns null on any failure, such as input whose length is not a multiple of 8. Zero
            // bytes at the end of the original plaintext are removed along with the padding.
            data = stripPadding(decryptCipher.doFinal(encryptedData), (byte) 0x00);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    private static byte[] stripPadding(byte[] data, byte fill) {
        // For [5,0,0] the scan stops at index 0 and [5] is returned. If every byte equals fill, or
        // the array is empty, end stays at the last index and the array comes back unchanged.
        int end = data.length - 1;
        for (int i = data.length - 1; i >= 0; i--) {
            if (data[i] != fill) {
                end = i;
                break;
            }
        }

        byte[] r;
        if (end == data.length - 1) {
            r = data;
        } else {
            r = new byte[end + 1];
            System.arraycopy(data, 0, r, 0, end + 1);
        }
        return r;
    }
}
