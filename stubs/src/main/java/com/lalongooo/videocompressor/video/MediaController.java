// Stand-in for the video compressor library (com.lalongooo.videocompressor, obfuscated names):
// a transcoder, not rebuilt. b(path) writes the input unchanged to the cache file a and reports
// that file, or failure when the input can't be read.
package com.lalongooo.videocompressor.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaController {
    /** The compression output (cache) file. */
    public static File a = new File(System.getProperty("java.io.tmpdir"), "video_compress_cache.mp4");

    private static volatile MediaController instance;

    /** The result of one compression: a success flag and the output path. */
    public static class a_2 {
        public boolean a;
        public String b;

        @Override
        public String toString() {
            return "result{" + a + ", " + b + "}";
        }
    }

    public static MediaController a() {
        if (instance == null) {
            synchronized (MediaController.class) {
                if (instance == null) {
                    instance = new MediaController();
                }
            }
        }
        return instance;
    }

    public a_2 b(String sourcePath) {
        a_2 result = new a_2();
        if (sourcePath == null || !new File(sourcePath).isFile()) {
            return result;
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(a)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            result.a = true;
            result.b = a.getAbsolutePath();
        } catch (IOException e) {
            result.a = false;
        }
        return result;
    }
}
