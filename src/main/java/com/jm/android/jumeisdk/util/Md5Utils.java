/*
 * Reads whole files into byte arrays and builds lowercase hex MD5 digests of strings. md5 hashes
 * the string's bytes with MessageDigest and turns the 16-byte result into 32 hex characters
 * through toHexString.
 */
package com.jm.android.jumeisdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 将文件读取为字节数据
     *
     * @param path
     * @return
     * @throws java.io.IOException
     */
    public static byte[] readBytesFromPath(String path) throws IOException {
        return readBytes(new File(path));
    }

    /**
     * 将文件读取为字节数据
     *
     * @param file
     * @return
     * @throws java.io.IOException
     */
    public static byte[] readBytes(File file) throws IOException {
        // Returns null rather than throwing when the file does not exist; read errors still
        // propagate after the stream is closed.
        byte[] data = null;
        if (file.exists()) {
            FileInputStream ins = new FileInputStream(file);
            try {
                ByteArrayOutputStream bl = new ByteArrayOutputStream();
                int len = -1;
                byte[] buf = new byte[1024];
                while ((len = ins.read(buf)) != -1) {
                    bl.write(buf, 0, len);
                }
                data = bl.toByteArray();
            } finally {
                ins.close();
            }
        }
        return data;
    }

    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f' };

    /**
     * 将byte数据转换为16进制的String表示
     *
     * @param b
     * @return
     */
    public static String toHexString(byte[] b) {
        // Each byte becomes two characters, high nibble first. Masking before the shift stops sign
        // extension, so byte -1 (0xFF) gives "ff" and 0x3A gives "3a".
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * md5摘要
     *
     * @param string
     * @return
     */
    public static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            md5.update(string.getBytes());
            String swStr = Md5Utils.toHexString(md5.digest());
            return swStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no MD5 provider exists, in which case the input string is returned
        // unhashed.
        return string;
    }

}
