/*
 * Computes hexadecimal digests: md5 hashes a string's bytes in memory, while fileToMD5 and
 * fileToSHA1 read a file through a MessageDigest in 1024-byte chunks and share convertHashToString
 * to format the result. Every successful result is lowercase hex, and md5, fileToMD5 and
 * fileToSHA1 return null instead of throwing when hashing fails.
 */
package com.selrelor.h5.container.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * MD5 校验类
 */
public class MD5Util {

    /**
     * 字符串的md5 值
     *
     * @param str 输入的字符串
     * @return md5值
     */
    public static String md5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Stays null if any step below throws, so callers get null rather than an exception.
        String buf = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on machines with different defaults; a null str throws here and ends up returning
            // null.
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // Two hex characters per digest byte, so the 16-byte MD5 digest yields 32 characters.
            char strs[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int before shifting, so the mask keeps the index
                // within 0..15. For example, byte 0xA7 gives 'A' and then '7'.
                strs[k++] = hexDigits[byte0 >>> 4 & 0xf];
                strs[k++] = hexDigits[byte0 & 0xf];
            }
            buf = new String(strs);
            // The lookup table is uppercase, so lowering here makes md5 match the lowercase output
            // of convertHashToString.
            buf = buf.toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf;
    }

    /**
     * 获取文件的md5
     *
     * @param path 文件的path
     * @return md5值
     */
    public static String fileToMD5(String path) {
        int i;
        InputStream inputStream = null;
        String md5;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // read returns -1 only at end of file; zero-length reads are skipped, and only the
            // first i bytes of the buffer are hashed.
            while ((i = inputStream.read(buffer)) != -1) {
                if (i > 0) {
                    messagedigest.update(buffer, 0, i);
                }
            }
            md5 = convertHashToString(messagedigest.digest());
        } catch (RuntimeException ex) {
            md5 = null;
        } catch (Exception ex) {
            md5 = null;
        } finally {
            // Closing happens on success and failure alike; inputStream is still null only when
            // opening the file failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return md5;
    }

    /**
     * 获取文件的sha
     *
     * @param path 文件的path
     * @return sha值
     */
    public static String fileToSHA1(String path) {
        int i;
        InputStream inputStream = null;
        String sha;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            // SHA-1 produces a 20-byte digest, which becomes 40 hex characters.
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            while ((i = inputStream.read(buffer)) != -1) {
                if (i > 0) {
                    messagedigest.update(buffer, 0, i);
                }
            }
            sha = convertHashToString(messagedigest.digest());
        } catch (RuntimeException ex) {
            sha = null;
        } catch (Exception ex) {
            sha = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return sha;
    }

    /**
     * 将MessageDigest.digest()方法返回的hash值转换成十六进制字符串格式
     */
    private static String convertHashToString(byte[] hashBytes) {
        String returnVal = "";
        try {
            for (byte hashByte : hashBytes) {
                // Adding 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero. For example, 0x0F becomes 271, then "10f", then "0f", and byte -1 becomes
                // 511, then "1ff", then "ff".
                returnVal += Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1);
            }
            returnVal = returnVal.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            returnVal = "";
        }
        return returnVal;
    }
}
