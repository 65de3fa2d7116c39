// Stand-in for a support-library interface that no support release ships (android.support.v4.view): a seek bar whose thumb can be tinted.
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableSeekBar {
    void setSupportThumbTintList(ColorStateList tint);

    ColorStateList getSupportThumbTintList();

    void setSupportThumbTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportThumbTintMode();
}
