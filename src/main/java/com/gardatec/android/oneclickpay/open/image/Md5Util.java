/*
 * Returns the lowercase 32-character hex MD5 of a string's bytes in the platform default charset.
 * Null input gives "", and null comes back if the digest cannot be computed.
 */
package com.gardatec.android.oneclickpay.open.image;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String string) {
        if (string == null) {
            return "";
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        String md5String = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte[] bytes = md5.digest();
            char chars[] = new char[32];
            int j = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = bytes[i];
                // Each byte gives two hex characters, high nibble first, so 0xA3 becomes "a3"; the
                // & 0xf drops the sign bits a negative byte carries into the shift.
                chars[j++] = hexDigits[byte0 >>> 4 & 0xf];
                chars[j++] = hexDigits[byte0 & 0xf];
            }
            md5String = new String(chars);
        } catch (Exception e) {

        }
        return md5String;
    }
}
