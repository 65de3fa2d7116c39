// Stand-in for EasyAndroid (com.haoge.easyandroid): a length given in dp, read back in pixels.
package com.haoge.easyandroid.easy;

public final class d {
    private final float pixels;

    private d(float pixels) {
        this.pixels = pixels;
    }

    /** The length of dp density-independent pixels. */
    public static d a(float dp) {
        return new d(dp * com.haoge.easyandroid.a_2.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /** The length in pixels. */
    public float a() {
        return pixels;
    }
}
