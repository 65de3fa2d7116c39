// Stand-in for a support-library interface that no support release ships (android.support.v4.view): a switch whose thumb and track can be tinted.
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableSwitch {
    void setSupportThumbTintList(ColorStateList tint);

    ColorStateList getSupportThumbTintList();

    void setSupportThumbTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportThumbTintMode();

    void setSupportTrackTintList(ColorStateList tint);

    ColorStateList getSupportTrackTintList();

    void setSupportTrackTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportTrackTintMode();
}
