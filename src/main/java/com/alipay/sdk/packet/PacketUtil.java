/*
 * Converts a Letter to bytes and back. packet may gzip the body, then may encrypt it with Triple
 * DES under a random 24-character key. That key is made once per instance and also RSA-encrypted
 * into the output. Each part is written as a five-digit decimal length followed by its bytes.
 * unPacket reads an envelope segment and a body segment, then decrypts and gunzips the body as
 * needed, using the same instance key.
 */
package com.alipay.sdk.packet;

import com.alipay.sdk.cons.GlobalConstants;
import com.alipay.sdk.encrypt.GZip;
import com.alipay.sdk.encrypt.Rsa;
import com.alipay.sdk.encrypt.TriDes;
import com.alipay.sdk.util.LogUtils;
import com.alipay.sdk.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public class PacketUtil {
    private boolean isEncrypt;
    private String key;

    public PacketUtil(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
        this.key = Utils.getRandomString(24);
    }

    /**
     * Returns null for a null letter; a null envelope or body throws NullPointerException at
     * getBytes. Strings are encoded with the platform default charset.
     */
    public PackInfo packet(Letter letter, boolean isGzip) {
        if (letter == null)
            return null;

        byte[] envBytes = letter.getEnvelop().getBytes();
        byte[] bodyBytes = letter.getBody().getBytes();
        if (isGzip) {
            try {
                bodyBytes = GZip.toGzip(bodyBytes);
            } catch (Exception e) {
                // If compression fails, the uncompressed body is sent and the returned PackInfo
                // reports false, so the receiver will not gunzip it.
                isGzip = false;
            }
        }

        byte[] headBytes;
        if (isEncrypt) {
            // Segment order is envelope, RSA-encrypted key, encrypted body; a 10-byte envelope
            // makes the output start with the ASCII digits 00010 followed by those 10 bytes.
            byte[] keyBytes = this.encryptKey(key, GlobalConstants.RSA_PUBLIC_KEY);
            bodyBytes = this.encryptBody(key, bodyBytes);
            headBytes = packet(envBytes, keyBytes, bodyBytes);
        } else {
            headBytes = packet(envBytes, bodyBytes);
        }

        return new PackInfo(isGzip, headBytes);
    }

    public Letter unPacket(PackInfo info) {
        String envelop = null;
        String body = null;

        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(info.getBytes());

            // Each segment begins with five ASCII decimal digits giving its byte count, as written
            // by formatLength.
            byte[] tempBytes = new byte[5];
            bais.read(tempBytes);
            int envLen = this.unFormatLength(new String(tempBytes));
            tempBytes = new byte[envLen];
            bais.read(tempBytes);
            envelop = new String(tempBytes);

            tempBytes = new byte[5];
            bais.read(tempBytes);
            int bodyLen = this.unFormatLength(new String(tempBytes));
            // A zero body length leaves body null, but a Letter is still returned when the
            // envelope was read.
            if (bodyLen > 0) {
                tempBytes = new byte[bodyLen];
                bais.read(tempBytes);
                // Decrypts first and then gunzips, which reverses packet, where compression came
                // before encryption.
                if (this.isEncrypt) {
                    tempBytes = this.decryptBody(key, tempBytes);
                }
                if (info.isGzip()) {
                    tempBytes = GZip.unGzip(tempBytes);
                }
                body = new String(tempBytes);
            }
        } catch (Exception e) {
            // Any failure, such as non-digit length text, is logged, and the fields decoded so far
            // are kept.
            LogUtils.printExceptionStackTrace(e);
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception ignored) {
                }
            }
        }
        if ((envelop != null) || (body != null))
            return new Letter(envelop, body);
        return null;
    }

    private byte[] encryptKey(String key, String s) {
        return Rsa.encryptToBytes(key, s);
    }

    private byte[] encryptBody(String key, byte[] bytes) {
        return TriDes.encryptToBytes(key, bytes);
    }

    private byte[] decryptBody(String key, byte[] tempBytes) {
        return TriDes.decryptToBytes(key, tempBytes);
    }

    /**
     * Writes each array as its five-digit length and then its contents; a null element throws
     * inside the try, so the error is logged and null is returned.
     */
    private byte[] packet(byte[]... bytes) {
        if ((bytes == null) || (bytes.length == 0))
            return null;

        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        byte[] tempBytes = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for (int i = 0; i < bytes.length; i++) {
                dos.write(this.formatLength(bytes[i].length).getBytes());
                dos.write(bytes[i]);
            }
            dos.flush();
            tempBytes = baos.toByteArray();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        } finally {
            if (baos != null)
                try {
                    baos.close();
                } catch (Exception ignored) {
                }
            if (dos != null)
                try {
                    dos.close();
                } catch (Exception ignored) {
                }
        }
        return tempBytes;
    }

    /**
     * Lengths must stay below 100000, because a six-digit prefix would not fit the five-byte field
     * that unPacket reads.
     */
    private String formatLength(int length) {
        // 格式化路包的五位长度，若小于五位补零
        return String.format(Locale.US, "%05d", new Object[]{Integer.valueOf(length)});
    }

    private int unFormatLength(String length) {
        return Integer.parseInt(length);
    }
}
