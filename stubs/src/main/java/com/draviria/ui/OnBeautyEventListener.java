// Stand-in for the beauty-camera UI kit (com.draviria.ui): told when the user changes a beauty setting.
package com.draviria.ui;

public interface OnBeautyEventListener {
    void onAdjustFaceBeauty(int id, int value);

    void onSwitchFaceBeauty(boolean enabled);

    void onSwitchEyeAndThin(boolean enabled);
}
