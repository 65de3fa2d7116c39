// Stand-in for TuSDK (org.lasque.tusdk.core.struct.TuSdkSize): a width and height.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public int width;
    public int height;

    public TuSdkSize() {
    }

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
