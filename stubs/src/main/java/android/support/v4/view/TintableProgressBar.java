// Stand-in for a support-library interface that no support release ships (android.support.v4.view): a progress bar whose drawables can be tinted.
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableProgressBar {
    void setSupportIndeterminateTintList(ColorStateList tint);

    ColorStateList getSupportIndeterminateTintList();

    void setSupportIndeterminateTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportIndeterminateTintMode();

    void setSupportProgressBackgroundTintList(ColorStateList tint);

    ColorStateList getSupportProgressBackgroundTintList();

    void setSupportProgressBackgroundTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportProgressBackgroundTintMode();

    void setSupportProgressTintList(ColorStateList tint);

    ColorStateList getSupportProgressTintList();

    void setSupportProgressTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportProgressTintMode();

    void setSupportSecondaryProgressTintList(ColorStateList tint);

    ColorStateList getSupportSecondaryProgressTintList();

    void setSupportSecondaryProgressTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportSecondaryProgressTintMode();
}
