package com.alipay.sdk.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stand-in for the Alipay SDK's triple-DES helper (DESede/ECB/PKCS5 with the key's bytes); null
 * on failure.
 */
public class TriDes {
    public static byte[] encryptToBytes(String key, byte[] bytes) {
        return run(Cipher.ENCRYPT_MODE, key, bytes);
    }

    public static byte[] decryptToBytes(String key, byte[] bytes) {
        return run(Cipher.DECRYPT_MODE, key, bytes);
    }

    private static byte[] run(int mode, String key, byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            return null;
        }
    }
}
