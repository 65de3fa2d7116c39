/*
 * Decrypts Base64 text with Triple DES (ECB mode, PKCS5 padding) into a UTF-8 string. The key
 * comes from a fixed passphrase: its MD5 hex digest is zero-padded to a multiple of 8 bytes and
 * given to DESedeKeySpec. decrypt catches and logs every failure, so it returns an empty string
 * instead of throwing.
 */
package com.jm.android.verifycode.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtils {

    public static String decrypt(String encryptText) {
        String ret = "";
        try {
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            // The key is rebuilt from scratch on every decrypt call.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey());
            byte[] retval = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
            ret = new String(retval, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Key getSecretKey() {
        Key key = null;
        try {
            // The MD5 hex string is 32 ASCII characters, so zeroPad adds a whole block (32 % 8 =
            // 0, so numberToPad = 8), giving 40 bytes; DESedeKeySpec reads only the first 24.
            byte[] keyBinary = zeroPad(md5Hex("VERIFY_CODE_KEY_PLACEHOLDER"));
            KeySpec keySpec = new DESedeKeySpec(keyBinary);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            key = factory.generateSecret(keySpec);
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return key;
    }

    public static byte[] zeroPad(String str) {
        byte[] retval = null;
        try {
            byte[] oldByteArray = str.getBytes("UTF8");
            // At least one byte is always added: a length already on a multiple of 8 gets 8 more
            // (32 becomes 40), while 5 bytes become 8.
            int numberToPad = 8 - oldByteArray.length % 8;
            byte[] newByteArray = new byte[oldByteArray.length + numberToPad];
            System.arraycopy(oldByteArray, 0, newByteArray, 0, oldByteArray.length);
            for (int i = oldByteArray.length; i < newByteArray.length; ++i) {
                newByteArray[i] = 0;
            }
            retval = newByteArray;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return retval;
    }

    public static String md5Hex (String uString) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(uString.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF reads the signed byte as 0–255, so -1 becomes "ff". Values below
            // 16 get a leading 0, so every byte is two digits (0x0A gives "0a").
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
