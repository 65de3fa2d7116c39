package com.jm.android.selrelor.zxing.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes a code from a YUV frame (the luminance plane first, as ScanHelper.toYuv writes it).
 */
public class MultiFormatDecoder {

    public static Reader createReader() {
        return new MultiFormatReader();
    }

    /** Returns null when no code is found in the frame. */
    public static Result decode(Reader reader, byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
