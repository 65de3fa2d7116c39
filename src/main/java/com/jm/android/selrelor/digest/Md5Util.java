/*
 * Hex-encoding and MD5 helpers. toHexString turns each byte into two lowercase digits from
 * HEX_DIGITS. md5Hex digests a string's GBK bytes into lowercase hex. fileMd5 streams a file
 * through a DigestInputStream and uppercases the result. Failures give null from md5Hex and an
 * empty string from fileMd5.
 */
package com.jm.android.selrelor.digest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 将字节数组转换成16进制字符串
     */
    public static String toHexString(byte[] data) {
        return toHexStringWithSeparator(data, null);
    }

    /**
     * 将字节数组转换成16进制字符串，字节之间可插入分隔符
     */
    public static String toHexStringWithSeparator(byte[] data, Character separator) {
        // Reserves two chars per byte, or three when a separator may be inserted.
        StringBuffer stringBuffer = new StringBuffer((separator == null ? 2 : 3) * data.length);
        int index;
        for (int i = 0; i < data.length; i++) {
            // The byte is sign-extended before the shift, so the mask keeps only the upper nibble.
            // For example, {0x1F, 0xA0} with ':' gives "1f:a0".
            index = (data[i] >>> 4) & 0x0F;
            index &= 0x0F;
            // A separator goes before every byte except the first.
            if (i > 0 && separator != null) {
                stringBuffer.append(separator);
            }
            stringBuffer.append(HEX_DIGITS[index]);
            index = data[i] & 0x0F;
            index &= 0x0F;
            stringBuffer.append(HEX_DIGITS[index]);
        }
        return stringBuffer.toString();
    }

    /**
     * MD5 HexString
     */
    public static String md5Hex(String data) {
        try {
            if (data != null) {
                // The digest depends on the charset: non-ASCII text hashes differently here than
                // it would as UTF-8. Null input returns null.
                return md5Digest(data.getBytes("GBK"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算MD5摘要并以小写16进制字符串返回
     */
    private static synchronized String md5Digest(byte[] data) {
        MessageDigest md = null;
        String md5String = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] hash = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hash.length; ++i) {
                // Or-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) keeps the last
                // two with any leading zero. For example, 0x0A gives "ffffff0a" and then "0a".
                sb.append(Integer.toHexString((0x000000FF & hash[i]) | 0xFFFFFF00).substring(6));
            }
            md5String = sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return md5String;
    }

    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算文件的MD5（大写16进制），失败时返回空串
     */
    public static String fileMd5(String filePath) {
        DigestInputStream dis = null;
        FileInputStream fis = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filePath);
            dis = new DigestInputStream(fis, messageDigest);
            byte[] buffer = new byte[256 * 1024];
            while (dis.read(buffer) > 0) ;
            // Uppercase, unlike the lowercase result of md5Hex.
            return toHexString(dis.getMessageDigest().digest()).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // MD5 不可用时静默返回空串
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, since the success path returns inside try.
        return "";
    }
}
