/*
 * Declares four static native methods whose behavior lives in native code; Java fixes only their
 * signatures, taking short PCM arrays and a byte mp3buf array.
 */
package com.jm.android.jumeisdk.recordtools;

public class SimpleLame {

    public static native void init(int inSamplerate, int outChannel, int outSamplerate,
            int outBitrate, int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

}
