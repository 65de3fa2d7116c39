/*
 * Reads an InputStream to its end and wraps the collected bytes in an in-memory
 * ByteArrayInputStream that can be read independently of the source. The source stream is not
 * closed here.
 */
package com.selrelor.h5.container.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {


    public static ByteArrayInputStream getByteArrayInputStream(InputStream inputStream) {
        ByteArrayInputStream  bis = null;
        try {
            byte[] buffer = new byte[1024];
            int len = 0;

            //将读取的输入流写入到该流中
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Only the len bytes actually read are copied each pass, and copying stops when read
            // returns -1.
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            byte[] data = baos.toByteArray();
            bis = new ByteArrayInputStream(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when reading failed, so callers must check before use.
        return bis;
    }

}
